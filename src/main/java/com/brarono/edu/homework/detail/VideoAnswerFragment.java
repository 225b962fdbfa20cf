/*
 * Lets a teacher grade every student's answer to one homework question, one student at a time,
 * inside a page of a pager. The arguments carry the student answers, the question and this page's
 * index; showAnswer shows the current student's image, video or audio answer and restores any
 * correction already made. With score type 0 a typed score is checked and saved at once; otherwise
 * a PaintView collects a handwritten mark whose image is uploaded and sent for recognition, and
 * applyAiScore turns a recognition result into a saved score. Per-student state lives in maps
 * keyed by the student's position as a string, and moving past either end posts an AnswerEvent
 * with this page's index.
 */
package com.brarono.edu.homework.detail;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.AiModeBean;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.AnswerBean;
import com.brarono.edu.bean.CorrectBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.bean.StuanswersBean;
import com.brarono.edu.bean.TchWorkBean;
import com.brarono.edu.bean.UpImgOfHomeworkBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.homework.detail.type.BannerImageHolder;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.media.audio.AudioRecorder;
import com.brarono.edu.media.video.TempVideoPreviewActivity;
import com.brarono.edu.presenter.VideoAnswerPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.image.ImageUtils;
import com.brarono.edu.util.widget.PaintView;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;
import com.brarono.edu.widget.convenientbanner.HolderCreator;
import com.brarono.edu.widget.convenientbanner.OnBannerItemClickListener;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Acts as the view for VideoAnswerPresenter, which reports back through showData,
 * loadDataOKWithCode and loadDataFailureWithCode.
 */
public class VideoAnswerFragment extends ViewPagerFragment implements IObjModeView, AudioRecorder.RecordingListener {

    private static final String TAG = "VideoAnswerFragment";

    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;

    @BindView(R.id.home_banner)
    ConvenientBanner homeBanner;

    @BindView(R.id.flo_as_audio)
    AudioPlayerView floAsAudio;

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.rel_video)
    RelativeLayout relVideo;

    @BindView(R.id.edt_sore)
    EditText edtSore;

    @BindView(R.id.tv_pre_1)
    TextView tvPre1;
    @BindView(R.id.rdb_left)
    RadioButton rdbLeft;
    @BindView(R.id.rdb_right)
    RadioButton rdbRight;
    @BindView(R.id.rg_an)
    RadioGroup rgAn;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_next_1)
    TextView tvNext1;
    @BindView(R.id.ll_control_1)
    LinearLayout llControl1;

    @BindView(R.id.lin_content)
    RelativeLayout linContent;

    @BindView(R.id.bt_score)
    Button btScore;
    @BindView(R.id.bt_clear)
    Button btClear;

    @BindView(R.id.bt_see)
    Button btSee;


    /**
     * The question being graded: getScoreType picks typed (0) or handwritten grading and getScore
     * is the highest score allowed; it must be present in the arguments, since onCreateView and
     * initViews read it without a null check.
     */
    private TchWorkBean workBean;


    /**
     * This fragment's page in the pager, -1 until onCreate reads the arguments; it tags uploads so
     * the shared upload notifications can be filtered, and it is sent in the boundary
     * AnswerEvents.
     */
    private int pageIndex = -1;

    private File tempFile;
    private File mediaDir;


    private AudioRecorder audioRecorder;
    private String mediaPath;

    private String extraText;

    private Uri videoUri;

    private Bitmap videoFrame;//视频截图的图片

    //每位学生手写批改保存的图片路径
    private Map<String, String> pageImagePaths = new HashMap<>();

    private Map<String, String> uploadedUrls = new HashMap<>();//上传成功之后返回的图片路径

    private PopupWindow popupWindow;

    /**
     * How many successes end an upload pass; uploadPendingImages sets it to 1 whenever at least
     * one path is pending, not to the number of paths.
     */
    private int needUploadImgSize;


    /**
     * Successes counted in the current pass; reset when a pass starts and again when it reaches
     * needUploadImgSize.
     */
    private int uploadedImgSize;
    /**
     * Failures resent so far, shared by every upload of one pass and reset when the pass starts.
     */
    private int uploadRetries;
    private static final int MAX_UPLOAD_RETRIES = 3;


    private View rootView2;


    private TextView tvTitle;

    private TextView tvSubtitle;
    private TextView tvScoreHint;
    private RelativeLayout relTitle;

    /**
     * Created only when the score type is not 0, so every use sits behind a score-type check.
     */
    private PaintView paintView;

    /**
     * Passed as workId in every saved correction map.
     */
    private int stuWorkId = -1;


    /**
     * May become null when the arguments lack the list, which is why readers check it; showData
     * can replace it with server data.
     */
    private List<StuanswersBean> answerList = new ArrayList<>();

    /**
     * Position of the shown student in answerList, held between 0 and size - 1 by the navigation
     * code; its string form keys correctBeans and pageImagePaths.
     */
    private int currentPageIndex = 0;

    /**
     * Last correction made for each student position, used to refill the score, marks and radio
     * buttons when that student is shown again and to receive the uploaded image URL.
     */
    private Map<String, CorrectBean> correctBeans = new HashMap<>();

    /**
     * Recreated on each onCreateView and told to finish in onDetach.
     */
    private VideoAnswerPresenter correctPresenter;

    private StuanswersBean currentAnswer;

    /**
     * mediaDir is resolved when the fragment object is built, before any lifecycle call.
     */
    public VideoAnswerFragment() {
        // Required empty public constructor
        mediaDir = MediaFileUtil.getMediaDir();
    }


    /**
     * These keys are read back in onCreate(). The list is cast to ArrayList, so callers must pass an
     * ArrayList.
     */
    public static VideoAnswerFragment newInstance(List<StuanswersBean> answerList, TchWorkBean workBean, int pageIndex, int stuWorkId) {

        VideoAnswerFragment fragment = new VideoAnswerFragment();
        Bundle args = new Bundle();
        args.putInt("index", pageIndex);
        args.putInt("stuWorkId", stuWorkId);
        args.putParcelable("data", workBean);
        args.putParcelableArrayList("answer", (ArrayList) answerList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 for an absent key, so the -1 default survives only when there are no
            // arguments at all.
            pageIndex = bundle.getInt("index");
            workBean = bundle.getParcelable("data");
            stuWorkId = bundle.getInt("stuWorkId");

            // getParcelableArrayList returns null for an absent key, replacing the empty list set
            // at declaration.
            answerList = bundle.getParcelableArrayList("answer");

        }
        Log.d(TAG, "onCreateBundle =  page=" + pageIndex);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView rootView=" + rootView + " ，page=" + pageIndex);
        // The presenter is replaced even when a held view is returned unchanged, so later
        // callbacks come from the presenter made on this call.
        correctPresenter = new VideoAnswerPresenter(this);
        // This registers on every call, including when the cached view is reused; onDestroyView() is where it
        // is unregistered.
        EventBus.getDefault().register(this);
        // Inflation, binding and initViews run only while rootView is null; when a view is still
        // held it is returned as is, keeping its state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_v_answer, parent, false);
            ButterKnife.bind(this, rootView);

            Map<String, Object> params = new HashMap<>();
            params.put("questionId", workBean.getQuestionId());
            params.put("memberId", AppUtils.getActiveSignInfo().getUserid());

            initViews();
        }
        return rootView;
    }


    private void initViews() {

        // Type 0 shows the score box and hides the clear button; any other type hides the box,
        // shows clear and overlays a drawing canvas.
        if (workBean.getScoreType() == 0) {
            edtSore.setVisibility(View.VISIBLE);

            btScore.setVisibility(View.VISIBLE);
            btClear.setVisibility(View.GONE);

        } else {

            edtSore.setVisibility(View.GONE);
            btScore.setVisibility(View.VISIBLE);
            btClear.setVisibility(View.VISIBLE);

            paintView = new PaintView(getContext());

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The canvas fills linContent between the title bar and the score button so it covers
            // neither.
            params1.addRule(RelativeLayout.ABOVE, R.id.bt_score);

            params1.addRule(RelativeLayout.BELOW, R.id.rel_title);
            linContent.addView(paintView, params1);
        }


        // Upload outcomes arrive on this shared channel for every page, each carrying a key, the
        // student pos, a result code, the URL and the local file name.
        EventTracker.getInstance().with("up_img_of_teach_homework", UpImgOfHomeworkBean.class)
                .observe(this, new Observer<UpImgOfHomeworkBean>() {
                    @Override
                    public void onChanged(@Nullable UpImgOfHomeworkBean bean) {


                        if (bean != null) {
                            if (bean.getKey().equals(pageIndex + "")) {//只接收自己发出的通知
                                if (bean.getCode() == 0) {//表明成功了
                                    uploadedUrls.put(bean.getKey(), bean.getUrl());

                                    uploadedImgSize += 1;
                                    Log.d(TAG, "UP_IMG_OF_TEACH_HOMEWORK uploadedImgSize=" + uploadedImgSize
                                            + " needUpImgSize=" + needUploadImgSize + " index=" + pageIndex
                                            + " currentPageIndex=" + currentPageIndex);
                                    // With one pending image needUploadImgSize is 1, so the first
                                    // success makes the counts equal: the dialog closes, the
                                    // counter resets and the URL is copied into the correction of
                                    // student pos, e.g. correctBeans.get("2") when pos is 2.
                                    if (uploadedImgSize == needUploadImgSize) {

                                        DialogUtil.getInstance().dismissLoadingDialog();

                                        //说明全部图片都上传完成了
                                        uploadedImgSize = 0;

                                        // submitScore stored the correction under pos before the
                                        // upload started, so a null here means nothing was
                                        // submitted for that student.
                                        CorrectBean correctBean = correctBeans.get("" + bean.getPos());
                                        if (correctBean != null) {
                                            correctBean.setScorePath(uploadedUrls.get(bean.getKey()));
                                        }
                                    }
                                } else if (uploadRetries < MAX_UPLOAD_RETRIES) {//上传失败了，需要重传
                                    uploadRetries++;
                                    //重新上传
                                    File file = new File(bean.getFileName());
                                    // A failed upload is sent again with the same key and pos
                                    // under a fresh random name, at most MAX_UPLOAD_RETRIES times
                                    // an upload pass.
                                    correctPresenter.uploadHomeworkImage(file, bean.getKey(), UUID.randomUUID().toString() + ".jpg", bean.getPos());
                                } else {
                                    // uploadRetries starts at 0 each pass, so failures one to
                                    // three are resent and the fourth closes the dialog and shows
                                    // a toast.
                                    DialogUtil.getInstance().dismissLoadingDialog();
                                    AppUtils.showToast(getContext(), "上传失败，请重试");
                                }
                            } else {
                                Log.e(TAG, "是另外页面图片的通知");
                            }
                        }
                    }
                });

        // With no answers the views keep their inflated state.
        if (answerList != null && answerList.size() > 0) {

            currentPageIndex = 0;

            // The counter is one-based, e.g. index 0 of 5 students reads 第1/5位同学.
            tvIndex.setText("第" + (currentPageIndex + 1) + "/" + answerList.size() + "位同学");
            currentAnswer = answerList.get(currentPageIndex);
            tvName.setText(currentAnswer.getNickname());


            // LitePal lookup of the first local QuestionTypeBean whose questionType equals the
            // task type id as text; without a row the type name stays empty.
            QuestionTypeBean typeBean = DataSupport.where("questionType=?", workBean.getTaskTypeId() + "").findFirst(QuestionTypeBean.class);
            String questionType = "";
            if (typeBean != null) {
                questionType = typeBean.getTypeName();
            }
            // Without a category the title reads questionNo、type; with one it reads
            // category、type-questionNo.
            if (TextUtils.isEmpty(workBean.getCategory())) {
                tvAnswerTitle.setText(workBean.getQuestionNo() + "、" + questionType);
            } else {
                tvAnswerTitle.setText(workBean.getCategory() + "、" + questionType + "-" + workBean.getQuestionNo());
            }
            showAnswer(currentAnswer);

        }
    }


    /**
     * Receives AnswerEvents on the main thread only while registered between onCreateView and
     * onDestroyView; an event of type 2 for this page returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent answerEvent) {
        if (answerEvent.getPage() == pageIndex && answerEvent.getType() == 2) {
            return;
        }

        if (answerEvent.getPage() == pageIndex) {//是当前页的消息
            int type = answerEvent.getType();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Local paths get a frame taken from the file as the background; paths starting with http keep
     * the current background, and the play icon opens the preview in both cases.
     */
    private void showVideoThumbnail(final String path) {
        relVideo.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(path)) {
            if (!path.startsWith("http")) {
                //不是在线预览，需要取截图
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(path);// 本地视频的路径
                videoFrame = media.getFrameAtTime();
                try {
                    // release sits in its own try so a failure there does not stop the frame from
                    // being shown.
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imgBg.setBackground(ImageUtils.getInstance().bitmapToDrawable(videoFrame));
            }
        }


        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoPreview(path);
            }
        });
    }

    /**
     * The same path goes into both the url and img extras.
     */
    private void openVideoPreview(String path) {
        Intent intent = new Intent(getContext(), TempVideoPreviewActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("img", path);
        startActivity(intent);
    }

    /**
     * 上传图片
     */
    private void uploadPendingImages() {

        // A new pass resets all three counters, so failures or successes from an earlier pass do
        // not carry over.
        needUploadImgSize = 0;
        uploadedImgSize = 0;
        uploadRetries = 0;
        // Every stored path with text is uploaded again, including those of earlier students;
        // cleared entries hold an empty string and are skipped.
        for (Map.Entry<String, String> entry : pageImagePaths.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            if (!TextUtils.isEmpty(val)) {


                // A blank entry marks a key whose URL is still awaited.
                if (TextUtils.isEmpty(uploadedUrls.get(key))) {
                    uploadedUrls.put(key, "");
                }

                needUploadImgSize = 1;
                // Keys are positions written from currentPageIndex, so parseInt turns them back
                // into the pos the notification returns, while the page index is the key the
                // observer filters on.
                uploadImage(val, "" + pageIndex, Integer.parseInt(key));
            }
        }
    }

    //pos 为学生答案的序号，上传结果按它找回对应的批改数据
    private void uploadImage(String path, String fromPageIndex, int pos) {
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file != null) {
            // Each attempt gets a new random .jpg name.
            correctPresenter.uploadHomeworkImage(file, fromPageIndex, UUID.randomUUID().toString() + ".jpg", pos);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, which runs again whenever the view is
        // created again.
        EventBus.getDefault().unregister(this);
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
        }
        if (floAsAudio != null) {
            floAsAudio.release();
        }
        Log.d(TAG, "onDestroyView =  page=" + pageIndex);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (correctPresenter != null) {
            correctPresenter.onFinish();
        }
    }


    private void sendAnswer(int type, String path) {
        AnswerBean answerBean = new AnswerBean();
        answerBean.setQuestionId(workBean.getQuestionId());
        answerBean.setMyAnswer(path);
        answerBean.setAnswerFormate(type);
        answerBean.setStuWorkId(stuWorkId);
        EventBus.getDefault().post(new AnswerEvent(7, answerBean));
    }

    /**
     * Receives clicks for all six bound ids; lin_content has no case and falls through to default.
     */
    @OnClick({R.id.tv_pre_1, R.id.tv_next_1, R.id.lin_content, R.id.bt_score, R.id.bt_clear, R.id.flo_as_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flo_as_audio:
                floAsAudio.play();
                break;
            // Only for handwritten grading: blanks the canvas, the stored image path and URL, and
            // resets the stored correction's score to 0 so a revisit restores nothing drawn.
            case R.id.bt_clear:
                if (workBean.getScoreType() == 1) {
                    paintView.clearPaint();

                    //清除当前图片
                    pageImagePaths.put("" + currentPageIndex, "");
                    uploadedUrls.put("" + currentPageIndex, "");
                    CorrectBean bean = correctBeans.get(currentPageIndex + "");
                    if (bean != null) {
                        bean.setScorePath("");
                        bean.setStuSore(0);
                    }
                }

                break;
            case R.id.bt_score:
                submitScore();
                break;
            // Stepping back from the first student keeps index 0 and posts AnswerEvent 9 with this
            // page's index instead of showing an answer.
            case R.id.tv_pre_1:
                currentPageIndex--;
                if (currentPageIndex < 0) {
                    currentPageIndex = 0;
                    EventBus.getDefault().post(new AnswerEvent(9, pageIndex));
                } else {
                    if (answerList != null && answerList.size() > 0) {
                        currentAnswer = answerList.get(currentPageIndex);
                        showAnswer(currentAnswer);
                    }
                }
                break;
            // Next saves the current grade first and submitScore does the advance, so an invalid
            // score or an empty drawing keeps the teacher on the same student.
            case R.id.tv_next_1:
                submitScore();
                break;
            default:
                break;
        }
    }

    /** Whether the text parses as a float; empty text does not. */
    private boolean isValidScore(String text) {
        try {
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Builds a one-item correction list for the current student, keyed by answer id, inside a map
     * with isOver 0 and workId stuWorkId.
     */
    private void submitScore() {


        //先去做提交页面数据的整理
        List<CorrectBean> list = new ArrayList<>();
        CorrectBean correctBean = new CorrectBean();

        Map<String, Object> map = new HashMap<>();
        map.put("isOver", 0);
        map.put("workId", stuWorkId);
        correctBean.setStuAnswerId(currentAnswer.getAnswerId());


        if (workBean.getScoreType() == 0) {
            boolean isValid = true;
            // The text is trimmed before checking, so blank or non-numeric input shows a toast and
            // returns without saving or moving on.
            if (!isValidScore(edtSore.getText().toString().trim())) {
                isValid = false;
                AppUtils.showToast(getContext(), "请填写分数!");
            } else if (Float.parseFloat(edtSore.getText().toString().trim()) > workBean.getScore()) {
                isValid = false;
                AppUtils.showToast(getContext(), "本题最多给" + workBean.getScore() + "分");
            } else {
                correctBean.setStuSore(Float.parseFloat(edtSore.getText().toString().trim()));
            }
            if (!isValid) {
                return;
            }
            // Left radio maps to answer type 1, right to 2 and neither to 0; showAnswer and
            // onVisibilityChanged map these back.
            if (rgAn.getCheckedRadioButtonId() == R.id.rdb_left) {
                correctBean.setAnswerType(1);
            } else if (rgAn.getCheckedRadioButtonId() == R.id.rdb_right) {
                correctBean.setAnswerType(2);
            } else {
                correctBean.setAnswerType(0);
            }
            list.add(correctBean);
            map.put("correctingDTOS", list);

            // Stored before saving so a revisit can restore it from memory.
            correctBeans.put(currentPageIndex + "", correctBean);
            correctPresenter.saveCorrection(map);
            // Moving past the last student stays on it and posts AnswerEvent 8: with 3 students
            // index 2 becomes 3, which is greater than 2, so it returns to 2.
            currentPageIndex++;
            if (currentPageIndex > answerList.size() - 1) {
                currentPageIndex = answerList.size() - 1;
                EventBus.getDefault().post(new AnswerEvent(8, pageIndex));
            } else {
                if (answerList != null && answerList.size() > 0) {
                    currentAnswer = answerList.get(currentPageIndex);
                    showAnswer(currentAnswer);
                }
            }


        } else if (workBean.getScoreType() == 1) {//手写阅卷


            edtSore.setVisibility(View.GONE);
            List<String> imgList = paintView.saveImg(1);
            if (imgList == null || imgList.size() == 0) {
                AppUtils.showToast(getContext(), "请进行手势打分!");
            } else {

                //此时先不提交,先去上传,同时去识别
                correctBean.setIsWrong(-1);//是手写阅卷

                if (rgAn.getCheckedRadioButtonId() == R.id.rdb_left) {
                    correctBean.setAnswerType(1);
                } else if (rgAn.getCheckedRadioButtonId() == R.id.rdb_right) {
                    correctBean.setAnswerType(2);
                } else {
                    correctBean.setAnswerType(0);
                }

                // The first saved path is the mark to upload and the second goes to recognition;
                // it is stored before uploadPendingImages so the pass includes it, and the canvas
                // cleared below is redrawn from it if this student is shown again.
                pageImagePaths.put(currentPageIndex + "", imgList.get(0));
                correctBeans.put(currentPageIndex + "", correctBean);
                uploadPendingImages();


                paintView.clearPaint();

                //然后去识别
                correctPresenter.recognizeImage(imgList.get(1), currentPageIndex);

                // No saveCorrection call happens in this branch; applyAiScore saves this student's
                // stored correction when given a recognition result for the same position.
                currentPageIndex++;
                if (currentPageIndex > answerList.size() - 1) {
                    currentPageIndex = answerList.size() - 1;
                    EventBus.getDefault().post(new AnswerEvent(8, pageIndex));
                } else {
                    if (answerList != null && answerList.size() > 0) {
                        currentAnswer = answerList.get(currentPageIndex);
                        showAnswer(currentAnswer);
                    }
                }
            }

        }
    }


    /**
     * On code "0" the list is replaced with the server data and display restarts at the first
     * student, as in initViews; another code shows the message and a null bean only closes the
     * dialog.
     */
    @Override
    public void showData(ObjModeBean bean) {

        DialogUtil.getInstance().dismissLoadingDialog();
        if (bean != null && bean.getCode().equals("0")) {

            answerList = (List<StuanswersBean>) bean.getData();
            if (answerList != null && answerList.size() > 0) {

                currentPageIndex = 0;

                tvIndex.setText("第" + (currentPageIndex + 1) + "/" + answerList.size() + "位同学");
                currentAnswer = answerList.get(currentPageIndex);
                tvName.setText(currentAnswer.getNickname());


                QuestionTypeBean typeBean = DataSupport.where("questionType=?", workBean.getTaskTypeId() + "").findFirst(QuestionTypeBean.class);
                String questionType = "";
                if (typeBean != null) {
                    questionType = typeBean.getTypeName();
                }
                if (TextUtils.isEmpty(workBean.getCategory())) {
                    tvAnswerTitle.setText(workBean.getQuestionNo() + "、" + questionType);
                } else {
                    tvAnswerTitle.setText(workBean.getCategory() + "、" + questionType + "-" + workBean.getQuestionNo());
                }


                showAnswer(currentAnswer);
            }

        } else if (bean != null) {
            AppUtils.showToast(getContext(), bean.getMsg());
        }
    }


    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // When the page comes back into view the stored correction for the current student is
        // restored; unlike showAnswer nothing is cleared when none is stored.
        if (isVisible) {


            CorrectBean bean = correctBeans.get(currentPageIndex + "");
            if (bean != null) {
                if (workBean.getScoreType() == 0) {
                    edtSore.setText(bean.getStuSore() + "");
                } else if (workBean.getScoreType() == 1) {
                    paintView.reDrawPaint(pageImagePaths.get(currentPageIndex + ""));
                }
                if (bean.getAnswerType() == 0) {
                    rdbLeft.setChecked(false);
                    rdbRight.setChecked(false);
                } else if (bean.getAnswerType() == 1) {
                    // Checking one button of a RadioGroup unchecks the other, so only the unset
                    // case needs both calls.
                    rdbLeft.setChecked(true);
                } else if (bean.getAnswerType() == 2) {
                    rdbRight.setChecked(true);
                }
            }
        }
        Log.d(TAG, "onFragmentVisibleChange = " + isVisible + " page=" + pageIndex);
    }

    /**
     * pageIndex here is a student position, not this fragment's page; without a stored correction
     * for it nothing is saved.
     */
    public void applyAiScore(AiModeBean modeBean, int pageIndex) {
        CorrectBean correctBean = correctBeans.get(pageIndex + "");
        if (correctBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("isOver", 0);
            map.put("workId", stuWorkId);
            List<CorrectBean> list = new ArrayList<>();

            //计算分数占比
            float points = 0;
            List<AiModeBean.Rels> results = modeBean.getResults();
            if (results == null || results.size() == 0) {
                correctBean.setStuSore(0);
            } else {
                for (AiModeBean.Rels bean : results) {
                    Log.d("showAiData", "showAiData = " + bean.getName() + " getScore=" + bean.getScore());
                    // Name 1 counts as a full point, 2 as half and 0 as none; any other name adds
                    // nothing but still counts in the divisor.
                    if (bean.getName().equals("1")) {
                        points += 1;
                    } else if (bean.getName().equals("2")) {
                        points += 0.5;
                    } else if (bean.getName().equals("0")) {
                        points += 0;
                    }
                }
                Log.d("showAiData", "score1 = " + points);
                try {
                    // The mean is rounded half up to one decimal and scales the maximum: results
                    // 1, 2, 0 give 1.5/3 = 0.5, so a 10-point question scores 5.0; results 1, 1, 2
                    // give 0.83, rounded to 0.8, so 8.0. An exception leaves the previous score in
                    // place.
                    float ratio = new BigDecimal(points / (results.size())).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                    Log.d("showAiData", "tempScore = " + ratio);
                    correctBean.setStuSore(this.workBean.getScore() * ratio);
                } catch (Exception e) {
                }
            }


            list.add(correctBean);
            map.put("correctingDTOS", list);
            correctPresenter.saveCorrection(map);
        }

    }

    /**
     * Refreshes the counter and name, refills the grading controls from the stored correction or
     * clears them, then shows the answer by format: 1 images, 2 video, 3 audio; any other format
     * leaves the media views as they were.
     */
    private void showAnswer(final StuanswersBean bean) {


        tvIndex.setText("第" + (currentPageIndex + 1) + "/" + answerList.size() + "位同学");
        tvName.setText(bean.getNickname());

        CorrectBean correctBean = correctBeans.get(currentPageIndex + "");
        if (correctBean != null) {
            if (workBean.getScoreType() == 0) {
                edtSore.setText(correctBean.getStuSore() + "");
            } else if (workBean.getScoreType() == 1) {
                paintView.reDrawPaint(pageImagePaths.get(currentPageIndex + ""));
            }
            if (correctBean.getAnswerType() == 0) {
                rdbLeft.setChecked(false);
                rdbRight.setChecked(false);
            } else if (correctBean.getAnswerType() == 1) {
                rdbLeft.setChecked(true);
            } else if (correctBean.getAnswerType() == 2) {
                rdbRight.setChecked(true);
            }
        } else {
            if (workBean.getScoreType() == 0) {
                edtSore.setText("");
            }
            rdbLeft.setChecked(false);
            rdbRight.setChecked(false);
        }

        if (bean.getStuAnFormate() == 1) {//图片回显
            floAsAudio.setVisibility(View.GONE);
            relVideo.setVisibility(View.GONE);
            homeBanner.setVisibility(View.VISIBLE);
            // Image answers are comma-separated, so "a.jpg,b.jpg" becomes two banner pages and two
            // URIs for the full-screen viewer.
            String[] split = bean.getStuAnswer().split(",");
            final ArrayList<Uri> uris = new ArrayList<>();
            if (split != null) {
                for (String str : split) {
                    uris.add(Uri.parse(str));
                }
            }
            // The banner pages by swipe, shows its indicator at the right, turns every 4000 ms and
            // does not loop.
            homeBanner.setManualPageable(true);
            homeBanner.setPointViewVisible(true);
            homeBanner.setPageIndicator(new int[]{R.drawable.img_slid_indicate_normal, R.drawable.img_slid_indicate_sel});
            homeBanner.startTurning(4000L);
            homeBanner.setCanLoop(false);
            homeBanner.setPages(new HolderCreator() {
                        @Override
                        public Object createHolder() {
                            return newHolder();
                        }

                        public BannerImageHolder newHolder() {
                            return new BannerImageHolder();
                        }
                    }, Arrays.asList(split))
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

            homeBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });

            btSee.setText("查看图片");
            // btSee gets a new listener on each call, so it always acts on the answer now shown.
            btSee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.startActivity(getContext(), "学生答案", 0, uris);
                }
            });

        } else if (bean.getStuAnFormate() == 2) {
            homeBanner.setVisibility(View.GONE);
            floAsAudio.setVisibility(View.GONE);
            relVideo.setVisibility(View.VISIBLE);
            showVideoThumbnail(bean.getStuAnswer());
            btSee.setText("查看视频");
            btSee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideoPreview(bean.getStuAnswer());
                }
            });
        } else if (bean.getStuAnFormate() == 3) {
            homeBanner.setVisibility(View.GONE);
            floAsAudio.setVisibility(View.VISIBLE);
            relVideo.setVisibility(View.GONE);
            // Both the audio view's own click and btSee play this URL.
            floAsAudio.setUrl(bean.getStuAnswer());
            btSee.setText("收听语音");
            btSee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floAsAudio.play();
                }
            });
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (code == 1 && bean != null) {
            bean.getCode().equals("0");
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // Failures close the dialog and show the message as given.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(getContext(), msg);
    }

    @Override
    public void onRecordComplete() {
    }
}
