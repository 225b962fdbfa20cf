// Retrofit interface of the app's server: every call posts a Request as JSON and gets an ObjModeBean back.
package com.brarono.edu.api;

import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.ClassGroupInfo;
import com.brarono.edu.bean.ClassInfo;
import com.brarono.edu.bean.CommonListBean;
import com.brarono.edu.bean.FileUpload;
import com.brarono.edu.bean.GradeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.GroupListBean;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.bean.GroupssumBean;
import com.brarono.edu.bean.HisHomeworkBean;
import com.brarono.edu.bean.HomeworkStuBean;
import com.brarono.edu.bean.HomeworkTeacherBean;
import com.brarono.edu.bean.LessonesBean;
import com.brarono.edu.bean.MessageCountBean;
import com.brarono.edu.bean.MessageListBean;
import com.brarono.edu.bean.MyinfoBean;
import com.brarono.edu.bean.NewsBean;
import com.brarono.edu.bean.NewsContentBean;
import com.brarono.edu.bean.PointBean;
import com.brarono.edu.bean.QrBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.bean.StuListScoreBean;
import com.brarono.edu.bean.StuMessageListBean;
import com.brarono.edu.bean.StuStuListScoreBean;
import com.brarono.edu.bean.StuZuoScoreBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.bean.StuquestiontypeBean;
import com.brarono.edu.bean.StusumbmitBean;
import com.brarono.edu.bean.SubjectBean;
import com.brarono.edu.bean.SugtypeBean;
import com.brarono.edu.bean.TchcheckBean;
import com.brarono.edu.bean.TeaMessageListBean;
import com.brarono.edu.bean.TeaWorkListScoreBean;
import com.brarono.edu.bean.TeasumbmitBean;
import com.brarono.edu.bean.TocorrectCountBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.bean.UpStudentList;
import com.brarono.edu.bean.WorkDetailBean;
import com.brarono.edu.bean.WorkscalerBean;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds this interface's implementation at run time; each method returns a fresh Call
 * that runs once, through execute or enqueue, and can be cancelled. Paths have no leading slash,
 * so they resolve beneath the base URL's path, which must end with a slash. ApiCallback checks
 * only the HTTP status, so an answer with HTTP 200 and a non-zero code still reaches onSuccess,
 * and callers have to test getCode themselves.
 */
public interface EduService {
    // Account: sign in, register, password
    @POST("user/login")
    Call<ObjModeBean<SignInfo>> login(@Body Request request);

    /**
     * Answers with the same ObjModeBean<SignInfo> as login and loginBySms, so one success path can
     * handle all three.
     */
    @POST("user/register")
    Call<ObjModeBean<SignInfo>> register(@Body Request request);

    /**
     * A raw ObjModeBean gives data no declared type, so Gson fills it with generic maps, lists,
     * strings or doubles rather than a bean; for these calls, code and msg carry the result.
     */
    @POST("user/register/code")
    Call<ObjModeBean> sendRegisterCode(@Body Request request);

    /**
     * Each verification code has its own endpoint: this one, sendRegisterCode and sendLoginCode
     * post separate requests and all get the same raw answer.
     */
    @POST("user/password/code")
    Call<ObjModeBean> sendChangeCode(@Body Request request);

    @POST("user/password/change")
    Call<ObjModeBean> changePassword(@Body Request request);

    // Profile, children and points
    @POST("user/info")
    Call<ObjModeBean<MyinfoBean>> getMyInfo(@Body Request request);

    /**
     * Returns a raw answer, so any profile in data is not parsed as MyinfoBean; getMyInfo is the
     * call that returns the typed profile.
     */
    @POST("user/info/update")
    Call<ObjModeBean> updateMyInfo(@Body Request request);

    @POST("user/child/delete")
    Call<ObjModeBean> deleteChild(@Body Request request);

    @POST("user/parent/delete")
    Call<ObjModeBean> deleteParent(@Body Request request);

    /**
     * Retrofit hands the converter the full generic type ObjModeBean<List<StudBean>>, so each
     * element is parsed as a StudBean rather than a map.
     */
    @POST("user/children")
    Call<ObjModeBean<List<StudBean>>> listChildren(@Body Request request);

    @POST("user/points")
    Call<ObjModeBean<PointBean>> listPoints(@Body Request request);

    // QR codes
    @POST("qr/content")
    Call<ObjModeBean<QrBean>> getQrContent(@Body Request request);

    /**
     * The answer is ClassInfo, the Parcelable bean, so the scanned class can be put into an Intent
     * or Bundle as it is.
     */
    @POST("qr/scan")
    Call<ObjModeBean<ClassInfo>> scanQr(@Body Request request);

    // Class groups
    @POST("classgroup/list")
    Call<ObjModeBean<List<GroupListBean>>> listGroups(@Body Request request);

    @POST("classgroup/mine")
    Call<ObjModeBean<List<GroupItemBean>>> listMyGroups(@Body Request request);

    /**
     * getGroupInfo and copyGroup both parse into ClassGroupInfo, which carries the member lists.
     */
    @POST("classgroup/info")
    Call<ObjModeBean<ClassGroupInfo>> getGroupInfo(@Body Request request);

    @POST("classgroup/update")
    Call<ObjModeBean> updateGroup(@Body Request request);

    @POST("classgroup/delete")
    Call<ObjModeBean> deleteGroup(@Body Request request);

    @POST("classgroup/copy")
    Call<ObjModeBean<ClassGroupInfo>> copyGroup(@Body Request request);

    /**
     * Like updateGroup and deleteGroup, these calls give a raw answer; getGroupInfo is the call
     * that returns the group's typed details.
     */
    @POST("classgroup/upgrade")
    Call<ObjModeBean> upgradeClass(@Body Request request);

    @POST("classgroup/teacher/change")
    Call<ObjModeBean> changeTeacher(@Body Request request);

    /**
     * listGrades and listGradeBooks return plain lists under data, not a CommonListBean page.
     */
    @POST("classgroup/grade/list")
    Call<ObjModeBean<List<GradeBean>>> listGrades(@Body Request request);

    @POST("classgroup/grade/books")
    Call<ObjModeBean<List<SubjectBean>>> listGradeBooks(@Body Request request);

    // Class group members and notices
    @POST("classgroup/member/children")
    Call<ObjModeBean<List<GroupStuSimBean>>> listChildInfo(@Body Request request);

    @POST("classgroup/member/delete")
    Call<ObjModeBean> deleteStudents(@Body Request request);

    @POST("classgroup/member/relation")
    Call<ObjModeBean> setRelation(@Body Request request);

    @POST("classgroup/member/public")
    Call<ObjModeBean> setStudentPublicAccount(@Body Request request);

    @POST("classgroup/notice/send")
    Call<ObjModeBean> sendMessage(@Body Request request);

    // Homework for teachers
    @POST("homework/units")
    Call<ObjModeBean<List<LessonesBean>>> listUnits(@Body Request request);

    /**
     * listChildInfo, this call and searchGroupStudents all parse into List<GroupStuSimBean>, so
     * one row bean serves group members, homework students and search hits.
     */
    @POST("homework/students")
    Call<ObjModeBean<List<GroupStuSimBean>>> listWorkStudents(@Body Request request);

    /**
     * Returns a single count bean rather than the homework, so the number can be read without
     * loading any list.
     */
    @POST("homework/tocorrect/count")
    Call<ObjModeBean<TocorrectCountBean>> getToCorrectCount(@Body Request request);

    @POST("homework/detail")
    Call<ObjModeBean<HomeworkTeacherBean>> getHomeworkDetail(@Body Request request);

    @POST("homework/delete")
    Call<ObjModeBean> deleteWork(@Body Request request);

    @POST("homework/submit/info")
    Call<ObjModeBean<UpStudentList>> getSubmitInfo(@Body Request request);

    @POST("homework/set/detail")
    Call<ObjModeBean<WorkDetailBean>> getWorkSetDetail(@Body Request request);

    @POST("homework/check")
    Call<ObjModeBean> setCheck(@Body Request request);

    /**
     * Returns a plain List under data, whereas listMyWorks, listChildWorks and listTeacherWorks
     * wrap their rows in CommonListBean, where the rows sit one level deeper, under data.list.
     */
    @POST("homework/history")
    Call<ObjModeBean<List<HisHomeworkBean>>> listHisHomework(@Body Request request);

    // Homework for students and parents
    @POST("homework/mine")
    Call<ObjModeBean<CommonListBean<HomeworkStuBean>>> listMyWorks(@Body Request request);

    /**
     * Uses the same page type as listMyWorks; the two differ only in endpoint.
     */
    @POST("homework/child")
    Call<ObjModeBean<CommonListBean<HomeworkStuBean>>> listChildWorks(@Body Request request);

    /**
     * Returns the topics as a List<TopicBean>; answers go back through submitAnswer or
     * saveAnswers, and both of those answer raw.
     */
    @POST("homework/student/detail")
    Call<ObjModeBean<List<TopicBean>>> getStuWorksDetail(@Body Request request);

    @POST("homework/answer/submit")
    Call<ObjModeBean> submitAnswer(@Body Request request);

    @POST("homework/questiontypes")
    Call<ObjModeBean<List<QuestionTypeBean>>> listQuestionTypes(@Body Request request);

    // News
    @POST("news/list")
    Call<ObjModeBean<List<NewsBean>>> listNews(@Body Request request);

    @POST("news/detail")
    Call<ObjModeBean<NewsContentBean>> getNewsDetail(@Body Request request);

    // Messages
    @POST("message/unread/count")
    Call<ObjModeBean<MessageCountBean>> getUnreadCount(@Body Request request);

    /**
     * Gives no count back; getUnreadCount is the only call here that returns MessageCountBean.
     */
    @POST("message/read")
    Call<ObjModeBean> markMessageRead(@Body Request request);

    @POST("message/list")
    Call<ObjModeBean<MessageListBean>> listMessages(@Body Request request);

    // Feedback
    @POST("suggest/types")
    Call<ObjModeBean<List<SugtypeBean>>> listSuggestTypes(@Body Request request);

    @POST("suggest/submit")
    Call<ObjModeBean> submitSuggestion(@Body Request request);

    // File upload (WEB_HOST, through createBackupService)
    @Multipart
    @POST("file/upload")
    Call<ObjModeBean<FileUpload>> uploadFile(@Part MultipartBody.Part file);

    // Statistics: summaries
    @POST("statistics/groups/sum")
    Call<ObjModeBean<GroupssumBean>> getGroupsSum(@Body Request request);

    /**
     * getGroupsSum and getStuRadar parse into the same GroupssumBean; Gson leaves any key an
     * answer lacks at its default, 0 or null.
     */
    @POST("statistics/student/radar")
    Call<ObjModeBean<GroupssumBean>> getStuRadar(@Body Request request);

    /**
     * Shares WorkscalerBean with getWorkScalerDetail under the homework analysis path.
     */
    @POST("statistics/work/scaler")
    Call<ObjModeBean<WorkscalerBean>> getWorkScaler(@Body Request request);

    // Statistics: submissions
    @POST("statistics/teacher/submit")
    Call<ObjModeBean<TeasumbmitBean>> getTeaSubmitSummary(@Body Request request);

    /**
     * Teacher and student submission summaries use separate beans, TeasumbmitBean and
     * StusumbmitBean, and separate paths.
     */
    @POST("statistics/student/submit")
    Call<ObjModeBean<StusumbmitBean>> getStuSubmitSummary(@Body Request request);

    // Statistics: messages
    @POST("statistics/teacher/messages")
    Call<ObjModeBean<TeaMessageListBean>> listTeaMessages(@Body Request request);

    @POST("statistics/student/messages")
    Call<ObjModeBean<StuMessageListBean>> listStuMessages(@Body Request request);

    // Statistics: question types and marking
    @POST("statistics/teacher/questiontype")
    Call<ObjModeBean<StuquestiontypeBean>> getTeaQuestionType(@Body Request request);

    /**
     * Teacher and student question-type statistics both parse into StuquestiontypeBean.
     */
    @POST("statistics/student/questiontype")
    Call<ObjModeBean<StuquestiontypeBean>> getStuQuestionType(@Body Request request);

    @POST("statistics/teacher/check")
    Call<ObjModeBean<TchcheckBean>> getTeaCheck(@Body Request request);

    // Statistics: scores
    @POST("statistics/student/score")
    Call<ObjModeBean<StuListScoreBean>> getStuListScore(@Body Request request);

    /**
     * Shares StuListScoreBean with getStuListScore, so one bean holds both the teacher's and the
     * student's score list.
     */
    @POST("statistics/teacher/score")
    Call<ObjModeBean<StuListScoreBean>> getTeaListScore(@Body Request request);

    /**
     * Returns a plain list of StuZuoScoreBean, whereas the teacher score calls below each return a
     * single wrapper bean.
     */
    @POST("statistics/student/workscores")
    Call<ObjModeBean<List<StuZuoScoreBean>>> listStuZuoScores(@Body Request request);

    @POST("statistics/teacher/studentscores")
    Call<ObjModeBean<StuStuListScoreBean>> getTeaStuListScore(@Body Request request);

    @POST("statistics/teacher/workscores")
    Call<ObjModeBean<TeaWorkListScoreBean>> getTeaWorkListScore(@Body Request request);

    // Account and class-group presenters
    @POST("user/login/code")
    Call<ObjModeBean> sendLoginCode(@Body Request request);

    /**
     * Returns SignInfo like login, so an SMS sign-in ends in the same payload as a password
     * sign-in.
     */
    @POST("user/login/sms")
    Call<ObjModeBean<SignInfo>> loginBySms(@Body Request request);

    @POST("user/password/reset")
    Call<ObjModeBean> resetPassword(@Body Request request);

    @POST("classgroup/create")
    Call<ObjModeBean<com.brarono.edu.bean.GroupCteateBean>> createGroup(@Body Request request);

    @POST("classgroup/student/search")
    Call<ObjModeBean<List<GroupStuSimBean>>> searchGroupStudents(@Body Request request);

    /**
     * Joining as a student and joining as a parent are separate endpoints with the same raw
     * answer; the role follows from which method is called.
     */
    @POST("classgroup/join/student")
    Call<ObjModeBean> joinGroupAsStudent(@Body Request request);

    @POST("classgroup/join/parent")
    Call<ObjModeBean> joinGroupAsParent(@Body Request request);

    @POST("user/child/bind")
    Call<ObjModeBean> bindChild(@Body Request request);

    @POST("school/mine")
    Call<ObjModeBean<List<com.brarono.edu.bean.SchoolBean>>> listMySchools(@Body Request request);

    /**
     * listMySchools and listSchools both parse into List<SchoolBean>; addSchool returns one
     * SchoolBean, so the added school comes back typed.
     */
    @POST("school/list")
    Call<ObjModeBean<List<com.brarono.edu.bean.SchoolBean>>> listSchools(@Body Request request);

    @POST("school/add")
    Call<ObjModeBean<com.brarono.edu.bean.SchoolBean>> addSchool(@Body Request request);

    // Homework presenters
    @POST("homework/teacher/list")
    Call<ObjModeBean<CommonListBean<HomeworkTeacherBean>>> listTeacherWorks(@Body Request request);

    @POST("homework/create")
    Call<ObjModeBean> createHomework(@Body Request request);

    @POST("homework/answer/save")
    Call<ObjModeBean> saveAnswers(@Body Request request);

    /**
     * listCorrectTopics and listStudentAnswers return typed lists; the saveCorrection and
     * submitCorrection calls below give only a raw answer.
     */
    @POST("homework/correct/topics")
    Call<ObjModeBean<List<com.brarono.edu.bean.TchWorkBean>>> listCorrectTopics(@Body Request request);

    @POST("homework/correct/answers")
    Call<ObjModeBean<List<com.brarono.edu.bean.StuanswersBean>>> listStudentAnswers(@Body Request request);

    @POST("homework/correct/count")
    Call<ObjModeBean<com.brarono.edu.bean.WorkCountBean>> getWorkCount(@Body Request request);

    @POST("homework/correct/save")
    Call<ObjModeBean> saveCorrection(@Body Request request);

    @POST("homework/correct/submit")
    Call<ObjModeBean> submitCorrection(@Body Request request);

    @POST("homework/analysis/scaler")
    Call<ObjModeBean<WorkscalerBean>> getWorkScalerDetail(@Body Request request);

    /**
     * listAnalysisTopics and listAnalysisResults parse into the same List<AnalyTopicBean> and
     * differ only in path.
     */
    @POST("homework/analysis/topics")
    Call<ObjModeBean<List<com.brarono.edu.bean.AnalyTopicBean>>> listAnalysisTopics(@Body Request request);

    @POST("homework/analysis/results")
    Call<ObjModeBean<List<com.brarono.edu.bean.AnalyTopicBean>>> listAnalysisResults(@Body Request request);

    // Image recognition service (DETECTION_URL, through createServiceForUrl): token, then detection
    @POST("oauth/2.0/token")
    Call<com.brarono.edu.api.bean.AiTokenBean> getAiToken(@retrofit2.http.Query("grant_type") String grantType,
            @retrofit2.http.Query("client_id") String clientId, @retrofit2.http.Query("client_secret") String clientSecret);

    @POST("ai/detection")
    Call<com.brarono.edu.api.bean.AiModeBean> detectImage(@retrofit2.http.Query("access_token") String accessToken,
            @Body java.util.Map<String, Object> body);
}
