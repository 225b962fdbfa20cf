/*
 * Builds the homework-assignment screen from the topic list passed in the Intent: each top-level
 * topic gets an inflated card, and its sub-topics and their children get rows, each registered in
 * topicViews under a slot key "i", "i_k" or "i_k_j". Camera or album picks are stored per slot key
 * in imageUris and shown as thumbnails. The add button uploads the images of slots set to image
 * input, and counts the results that arrive over the event bus. It then copies typed text or
 * joined URLs into the topics and submits the whole list through the presenter, which reports back
 * through the IObjModeView callbacks.
 */
package com.brarono.edu.homework.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.bean.UpImgOfHomeworkBean;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.presenter.HomeWorkPreviewPresenter;
import com.brarono.edu.uiadpter.QuestionItemGridAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.FilePathUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.SelectPhotoActivity;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.widget.FlowLayout;
import com.brarono.edu.util.widget.GridViewForScroll;
import com.brarono.edu.widget.AnswerChoiceView;
import com.teyou.commonlib.util.FileProvider7;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

/**
 * 类描述：布置作业页面
 */
public class HomeWorkPreViewActivity extends TranSlucentActivity implements IObjModeView{
    private final static String TAG = HomeWorkPreViewActivity.class.getName();
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.btn_add)
    Button btnAdd;
    private HomeWorkPreviewPresenter presenter;
    /**
     * Filled by loadDataOKWithCode when code is 0. The question-type dialog reads it, so it stays
     * null until the presenter answers.
     */
    private List<QuestionTypeBean> questionTypes;
    /*题目布局*/
    private Map<String, View> topicViews;
    private List<TopicBean> topicList;
    /**
     * Maps a slot key to the URIs picked for that slot. addImageView's delete button removes
     * entries from this same list instance, so the map and the thumbnails on screen change
     * together.
     */
    private Map<String,List<Uri>> imageUris;
    //接收布置作业页面传递过来的参数
    private int groupId;
    private String workName;
    private String submitLine;
    private int pubType;
    private String pubTime;
    /**
     * Maps a slot key to an array sized to that slot's image count. Each successful upload writes
     * its URL at its own pos index, so URLs keep pick order even if results arrive out of order.
     */
    private Map<String,String[]> uploadedUrls;
    private int[] studentsIds;
    private String unitId;


    /** 选项字母 */
    private String[] optionLetters = {"A", "B", "C", "D",
                                        "E", "F", "G", "H",
                                        "I", "j", "K"};
    /**
     * Joins indices into slot keys, e.g. topic 2, sub-topic 0, child 1 gives "2_0_1". uploadImages
     * splits on it to find the depth, and fillSubTopicContent builds the same keys with a literal
     * "_".
     */
    private final String separator = "_";  //切割字符串的分隔符
    /** 弹框 **/
    private PopupWindow popupWindow;
    private View popupView;
    private TextView cameraText;
    private TextView albumText;
    private TextView cancelText;
    private RelativeLayout popupLayout;    //弹框布局

    /**
     * Replaced by openCamera before each capture. The camera branch of onActivityResult builds its
     * URI from this field, so it must still point at the last capture target.
     */
    private File imageFile = MediaFileUtil.createImageFile();
    private Uri imageUri;
    /**
     * Set by an add-image button just before the popup opens. onActivityResult uses it to pick the
     * card and list that receive the images.
     */
    private String currentSlotKey;
    /**
     * submitHomework runs once uploadedCount reaches pendingUploadCount. Failed uploads are
     * retried, up to MAX_UPLOAD_RETRIES times a batch, and are not counted.
     */
    private int pendingUploadCount;
    private int uploadedCount;
    private int uploadRetries;
    private static final int MAX_UPLOAD_RETRIES = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_work);
        ButterKnife.bind(this);
        commonTitleText.setText("布置作业");
        // Defaults to -1 when the extra is absent and is passed to the submit call unchanged.
        groupId = getIntent().getIntExtra("groupId", -1);
        pubType = getIntent().getIntExtra("pubType", 0);
        workName = getIntent().getStringExtra("workName");
        // Read from the "submiteLine" extra and sent back under the same key in submitHomework.
        submitLine = getIntent().getStringExtra("submiteLine");
        pubTime = getIntent().getStringExtra("pubTime");
        studentsIds = getIntent().getIntArrayExtra("studentsIds");
        // May be null. buildTopicViews then returns early and topicViews stays null.
        topicList = getIntent().getParcelableArrayListExtra("topicBeanList");
        unitId = getIntent().getStringExtra("unitId");

        presenter = new HomeWorkPreviewPresenter(this);
        // The question types arrive later in loadDataOKWithCode with code 0.
        loadData();
        // Both maps must exist before buildTopicViews, because addSubTopicView reads imageUris
        // while building rows.
        imageUris = new HashMap<>();
        uploadedUrls = new HashMap<>();
        buildTopicViews();
        // Upload results arrive here, tied to this activity's lifecycle. Code 0 stores the URL at
        // the reported key and position. Any other code retries the same file under a new random
        // name, so one image may be attempted several times but is counted once; past
        // MAX_UPLOAD_RETRIES the batch stops until the next submit.
        EventTracker.getInstance().with("up_img_of_create_homework", UpImgOfHomeworkBean.class).observe(this, new Observer<UpImgOfHomeworkBean>() {
            @Override
            public void onChanged(@Nullable UpImgOfHomeworkBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        String[] urls = uploadedUrls.get(bean.getKey());
                        // A key with no prepared array is still counted below, so the batch can
                        // still reach its total.
                        if (urls!=null){
                            urls[bean.getPos()] = bean.getUrl();
                        }
                        uploadedCount++;
                        // The check is equality, so a result past the expected count cannot start
                        // a second submit.
                        if (uploadedCount == pendingUploadCount){
                            submitHomework();
                        }
                    } else if (uploadRetries < MAX_UPLOAD_RETRIES) {
                        uploadRetries++;
                        // The bean carries the path of the file that failed, so the retry re-reads
                        // it from disk under a fresh random name and the same key and position.
                        File file = new File(bean.getFileName());
                        String otherName = UUID.randomUUID().toString() + ".jpg";
                        presenter.uploadImage( file, bean.getKey(),otherName,bean.getPos());
                    } else {
                        DialogUtil.getInstance().dismissLoadingDialog();
                        AppUtils.showToast(HomeWorkPreViewActivity.this, "上传失败，请重试");
                    }
                }
            }
        });
    }


    /**
     * Asks the presenter for the question-type list. The answer comes back through
     * loadDataOKWithCode.
     */
    private void loadData() {
        presenter.loadQuestionTypes(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // topicViews is null when no topics were passed in.
        if (topicViews!=null){
            topicViews.clear();
            topicViews = null;
        }
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    /******************************** 以下是题目中的控件 ******************************************/

    private void buildTopicViews() {
        // With no topics, no cards are built and btnAdd gets no click listener.
        if (topicList==null||topicList.size()<=0){
            return;
        }
        topicViews = new HashMap<>();
        for (int i = 0; i < topicList.size(); i++) {
            final TopicBean topic = topicList.get(i);
            final int position = i;
            // Inflating against llTopic's parent without attaching gives the card proper layout
            // params. The card is added to llTopic at the end of the loop body.
            final View topicFirstItemView = getLayoutInflater().inflate(R.layout.topic_big_first_item, (ViewGroup) llTopic.getParent(), false);
            final  LinearLayout son_view  = (LinearLayout) topicFirstItemView.findViewById(R.id.son_view);//大题下面的小题
            final TextView tv_title_no = (TextView) topicFirstItemView.findViewById(R.id.tv_title_no);
            final TextView tv_title = (TextView) topicFirstItemView.findViewById(R.id.tv_title);
            final Switch inputTypeSwitch = (Switch) topicFirstItemView.findViewById(R.id.swbt);//大题的开关选择
            final FlowLayout fo_img = topicFirstItemView.findViewById(R.id.flo_img);//大题上传的图片
            final ImageView iv_add = topicFirstItemView.findViewById(R.id.iv_add);

             final  EditText edt_titles = topicFirstItemView.findViewById(R.id.edt_titles);
             final  LinearLayout ll_vg = topicFirstItemView.findViewById(R.id.ll_vg);

            tv_title_no.setText(topic.getQuestionNo() + "、");
            // Looks up the type name in the local LitePal table by question type. If no row
            // matches, the title keeps its layout default.
            QuestionTypeBean bean = DataSupport.where("questionType=?", "" + topic.getQuestionType()).findFirst(QuestionTypeBean.class);
            if (bean != null) {
                tv_title.setText(bean.getTypeName());
            }
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestionTypeDialog(topic, position);
                }
            });
            final TextView tv_choive = topicFirstItemView.findViewById(R.id.tv_choive);
            // Shows the current option count, e.g. selectCnt 4 reads "4个选项".
            tv_choive.setText(topic.getSelectCnt()+"个选项");
            tv_choive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectCountDialog(topic, position);
                }
            });
            final TextView tv_one_many = topicFirstItemView.findViewById(R.id.tv_one_many);
            tv_one_many.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label text is the state. "按小题布置" means per-sub-topic mode (bigFlag 0),
                    // and tapping switches to whole-topic mode (bigFlag 1) with the topic-level
                    // input area and switch shown. Rows are rebuilt because addSubTopicView shows
                    // their switches only when bigFlag is 0.
                    if (tv_one_many.getText().toString().equals("按小题布置")){
                        ll_vg.setVisibility(View.VISIBLE);
                        inputTypeSwitch.setVisibility(View.VISIBLE);
                        tv_one_many.setText("按大题布置");
                        topic.setBigFlag(1);
                    }else{
                        inputTypeSwitch.setVisibility(View.GONE);
                        ll_vg.setVisibility(View.GONE);
                        tv_one_many.setText("按小题布置");
                        topic.setBigFlag(0);
                    }
                    //先移除所有子视图
                    son_view.removeAllViews();
                    addSubTopicViews(son_view, topic, position);
                }
            });

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A top-level slot key is just the topic index, e.g. "3".
                    currentSlotKey = "" + position;
                    showImagePopup();
                }
            });
            // Checked means a typed answer (inputType 0) and unchecked means images (inputType 1).
            // uploadImages only uploads top-level slots whose inputType is 1 and whose topic is in
            // whole-topic mode.
            inputTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        fo_img.setVisibility(View.GONE);
                        edt_titles.setVisibility(View.VISIBLE);
                        topic.setInputType(0);
                    } else {
                        fo_img.setVisibility(View.VISIBLE);
                        edt_titles.setVisibility(View.GONE);
                        topic.setInputType(1);
                    }
                }
            });
            //题型为1或2时才显示选项个数和布置方式
            if (topic.getQuestionType() == 1 || topic.getQuestionType() == 2) {
                tv_choive.setVisibility(View.VISIBLE);
                tv_one_many.setVisibility(View.VISIBLE);
            } else {
                tv_choive.setVisibility(View.GONE);
                tv_one_many.setVisibility(View.GONE);
            }
            List<TopicBean> sonTopicList = topic.getSubTopicList();

            //大题如果有子题，则添加子题
            if (sonTopicList != null && sonTopicList.size() > 0) {
                // A topic with sub-topics starts in per-sub-topic mode, is marked isCategory 0,
                // and can be toggled.
                inputTypeSwitch.setVisibility(View.GONE);
                ll_vg.setVisibility(View.GONE);
                tv_one_many.setText("按小题布置");
                topic.setBigFlag(0);

                topic.setIsCategory(0);

                tv_one_many.setClickable(true);
                addSubTopicViews(son_view, topic, position);
            } else  {
                // A leaf topic is forced into whole-topic mode and marked isCategory 1. Its toggle
                // label is made unclickable after its listener was set, so its mode cannot change.
                topic.setIsCategory(1);

                ll_vg.setVisibility(View.VISIBLE);
                inputTypeSwitch.setVisibility(View.VISIBLE);
                topic.setBigFlag(1);
                tv_one_many.setText("按大题布置");
                tv_one_many.setClickable(false);
            }
            llTopic.addView(topicFirstItemView);
            // Key "i" must match the lookups in refreshTopicView, onActivityResult and submitHomework.
            topicViews.put(position + "", topicFirstItemView);
        }
        // Set once after all cards are built. It starts the upload-then-submit chain.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImages();
            }
        });
    }


    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Code 0 is the question-type list response. Code 1 is submit success: it posts "success"
        // on the "create_homwork" channel, returns RESULT_OK with the starting Intent, and closes
        // the screen.
        if (code == 0) {
            questionTypes = (List<QuestionTypeBean>) objModeBean.getData();
        }else if (code == 1){
            EventTracker.getInstance().with("create_homwork").postValue("success");
            AppUtils.showToast(this, "布置作业成功！");
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }



    /**
     * Hides the loading dialog and shows the server message. The upload counters are reset only
     * when btnAdd is tapped again.
     */
    @Override
    public void loadDataFailureWithCode(int code, String errorInfo) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, errorInfo);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {

    }

    /**
     * Shows questionTypes in a grid, so it relies on the type list having loaded. Picking a type
     * writes its type and name to the topic, each sub-topic and each child one level further down,
     * then rebuilds the card through refreshTopicView.
     */
    private void showQuestionTypeDialog(final TopicBean topic, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View selView = View.inflate(this, R.layout.sel_question_dialog, null);

        GridViewForScroll gridView = (GridViewForScroll) selView.findViewById(R.id.gridview);
        builder.setView(selView);

        final AlertDialog dialog = builder.create();

        gridView.setAdapter(new QuestionItemGridAdapter(this, questionTypes));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position1 indexes questionTypes, the same list given to the adapter. The outer
                // position is the topic index.
                QuestionTypeBean bean = questionTypes.get(position1);
                topic.setQuestionType(bean.getQuestionType());
                topic.setTopicName(bean.getTypeName());
                List<TopicBean> sonTopicList = topic.getSubTopicList();
                if (sonTopicList != null && sonTopicList.size() > 0) {
                    for (int k = 0; sonTopicList != null && sonTopicList.size() > 0 && k < sonTopicList.size(); k++) {
                        final TopicBean sonTopic = sonTopicList.get(k);
                        List<TopicBean> sonChildTopicList = sonTopic.getSubTopicList();
                        sonTopic.setQuestionType(bean.getQuestionType());
                        sonTopic.setTopicName(bean.getTypeName());
                        if (sonChildTopicList != null && sonChildTopicList.size() > 0) {
                            for (int j = 0; j < sonChildTopicList.size(); j++) {
                                final TopicBean sonChildTopic = sonChildTopicList.get(j);
                                sonChildTopic.setQuestionType(bean.getQuestionType());
                                sonChildTopic.setTopicName(bean.getTypeName());
                            }
                        }

                    }
                }

                refreshTopicView(position);
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * 选择几个选项
     *
     * @param topic   包装类
     * @param postion 题目的位置
     */
    private void showSelectCountDialog(final TopicBean topic, final int postion) {
        String title = "设置答案选项个数";
        final String[] items = {"3个选项", "4个选项", "5个选项", "6个选项", "7个选项"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 弹出的是列表选择框
        builder.setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item index plus 3 gives the count, e.g. "5个选项" at index 2 gives
                        // selectCnt 5.
                        topic.setSelectCnt((which + 3));
                        refreshTopicView(postion);

                    }
                });

        AlertDialog listDialog = builder.create();
        listDialog.show();

    }


    /**
     * 遍历子题
     *
     * @param topic     题目对象
     * @param son_view  子题
     * @param postion   题目的位置
     */

    private void addSubTopicViews(LinearLayout son_view, final TopicBean topic, final int postion) {
        // Flattens two levels. A sub-topic with children gets one row per child and is marked
        // isCategory 0. A sub-topic without children gets its own row, with child index -1, and is
        // marked isCategory 1.
        final List<TopicBean> sonTopicList = topic.getSubTopicList();
        for (int i = 0; sonTopicList != null && sonTopicList.size() > 0 && i < sonTopicList.size(); i++) {
            final TopicBean sonTopic = sonTopicList.get(i);
            List<TopicBean> sonChildTopicList = sonTopic.getSubTopicList();
            if (sonChildTopicList != null && sonChildTopicList.size() > 0) {
                sonTopic.setIsCategory(0);
                for (int j = 0; j < sonChildTopicList.size(); j++) {
                    final TopicBean sonChildTopic = sonChildTopicList.get(j);
                    sonChildTopic.setIsCategory(1);

                    // Child rows are numbered sub-topic then child, e.g. sub-topic "2" and child
                    // "1" read "2-1".
                    String no = sonTopic.getQuestionNo() + "-" + sonChildTopic.getQuestionNo();
                    addSubTopicView(son_view,topic,postion,i,sonChildTopic,no,j);
                }
            } else {
                sonTopic.setIsCategory(1);
                String no = sonTopic.getQuestionNo();
                addSubTopicView(son_view,topic,postion,i,sonTopic,no,-1);
            }
        }
    }

    /**
     * 添加子题目view
     */
    private void addSubTopicView(LinearLayout son_view, final TopicBean topic, final int postion, final int sonIndex, final TopicBean sonChildTopic, String no, final int sonChildIndex){
        final View topicSecondItemView = getLayoutInflater().inflate(R.layout.topic_second_item, (ViewGroup) llTopic.getParent(), false);
        final TextView tv_no = (TextView) topicSecondItemView.findViewById(R.id.tv_no);
        tv_no.setText(no);
        final AnswerChoiceView answer_view = (AnswerChoiceView) topicSecondItemView.findViewById(R.id.answer_view);
        FlowLayout fo_img = topicSecondItemView.findViewById(R.id.flo_img);
        //如果是三级题目  就用三段儿加在一起
        final String slotKey = sonChildIndex == -1 ? postion + separator + sonIndex : postion + separator + sonIndex + separator + sonChildIndex;
        ImageView iv_add = topicSecondItemView.findViewById(R.id.iv_add);
        // Records this row's slot key before opening the popup. For topic 0 and sub-topic 2 the
        // key is "0_2", and for child 1 of that sub-topic it is "0_2_1".
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSlotKey = slotKey;
                showImagePopup();
            }
        });
        final EditText edt_titles = topicSecondItemView.findViewById(R.id.edt_titles);
        final LinearLayout ll_vg = topicSecondItemView.findViewById(R.id.ll_vg);
        Switch inputTypeSwitch = (Switch) topicSecondItemView.findViewById(R.id.swbt);
        inputTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    fo_img.setVisibility(View.GONE);
                    edt_titles.setVisibility(View.VISIBLE);
                    sonChildTopic.setInputType(0);
                } else {
                    fo_img.setVisibility(View.VISIBLE);
                    edt_titles.setVisibility(View.GONE);
                    sonChildTopic.setInputType(1);
                }
            }
        });
        // Per-row input switches and areas appear only in per-sub-topic mode. In whole-topic mode
        // the row shows only its number and answer view.
        if (topic.getBigFlag() == 0) {
            ll_vg.setVisibility(View.VISIBLE);
            inputTypeSwitch.setVisibility(View.VISIBLE);

        } else {
            ll_vg.setVisibility(View.GONE);
            inputTypeSwitch.setVisibility(View.GONE);
        }
        // Rows are rebuilt on each mode, type or option-count change, so images picked earlier are
        // redrawn from imageUris under the same slot key.
        List<Uri> savedUris = imageUris.get(slotKey);
        if (savedUris != null) {
            for (int k = 0; k < savedUris.size(); k++) {
                addImageView(savedUris.get(k), k, savedUris, fo_img);
            }
        }
        son_view.addView(topicSecondItemView);//把子视图添加到大题目下面
        // Overwrites the view stored for this key by an earlier build, so onActivityResult and
        // fillSubTopicContent always find the current row.
        topicViews.put(slotKey, topicSecondItemView);
    }

   //刷新大题的题型、选项个数和子题视图
    private void refreshTopicView(int position) {
        // Keyed by the plain topic index, the same key buildTopicViews used when it registered the
        // card.
        View itemView = topicViews.get(position + "");
        if (itemView != null) {
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(topicList.get(position).getTopicName());
            final TextView tv_choive = itemView.findViewById(R.id.tv_choive);
            tv_choive.setText(topicList.get(position).getSelectCnt()+"个选项");
            final TextView tv_one_many = itemView.findViewById(R.id.tv_one_many);
            // Type 1 shows both the option count and the mode toggle, type 2 shows only the
            // toggle, and any other type hides both. The toggle's text and the topic's bigFlag are
            // left as they are.
            if (topicList.get(position).getQuestionType() == 1) {
                tv_choive.setVisibility(View.VISIBLE);
                tv_one_many.setVisibility(View.VISIBLE);

            } else if (topicList.get(position).getQuestionType() == 2) {
                tv_choive.setVisibility(View.GONE);
                tv_one_many.setVisibility(View.VISIBLE);
            }else{
                tv_choive.setVisibility(View.GONE);
                tv_one_many.setVisibility(View.GONE);
            }
            LinearLayout son_view = itemView.findViewById(R.id.son_view);//大题下面的小题
            if (son_view != null) {

                son_view.removeAllViews();
                addSubTopicViews(son_view, topicList.get(position), position);
            }
        }
    }

    private void showImagePopup() {
        AppUtils.hideKeyboard(this);
        // A new content view is inflated on each call, while the PopupWindow itself is created
        // once and reused.
        popupView = View.inflate(this, R.layout.pop_select_img, null);
        cameraText = popupView.findViewById(R.id.tv_camera);
        albumText = popupView.findViewById(R.id.tv_album);
        cancelText = popupView.findViewById(R.id.tv_cancel);
        popupLayout = popupView.findViewById(R.id.rl_img);

        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                requestCameraPermission();
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                requestAlbumPermission();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        // popupView加载动画
        popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), (R.anim.fade_in)));
        // 加载动画
        popupLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), (R.anim.push_bottom_in)));


        // The full-screen size, tinted background and focus are set only on first creation. Later
        // calls just swap in the new content view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置popupWindow背景半透明
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        popupWindow.setContentView(popupView);

        //在底部显示
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The title text serves only as the anchor view that supplies the window. Gravity.BOTTOM
        // with full-screen size places the sheet over the whole screen.
        popupWindow.showAtLocation(commonTitleText, Gravity.BOTTOM, 0, 0);
        popupWindow.update();


    }


    private void requestAlbumPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Only the first entry of ALBUM_PERMISSIONS is requested. A denial is only logged, so the
        // album never opens in that case.
        rxPermissions.requestEach(PermissionConstants.ALBUM_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // The name check matches the single permission requested, so a grant
                        // always opens the album.
                        if (permission.granted) {
                            if (permission.name.equals(PermissionConstants.ALBUM_PERMISSIONS[0])) {
                                openAlbum();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Oups denied
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                        } else {
                            // Oups permission denied & never ask again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");

                        }

                    }
                });
    }

    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Same flow as the album request, using the first camera permission. On a grant it opens
        // the camera.
        rxPermissions.requestEach(PermissionConstants.CAMERA_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(PermissionConstants.CAMERA_PERMISSIONS[0])) {
                                openCamera();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Oups denied
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                        } else {
                            // Oups permission denied & never ask again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");

                        }

                    }
                });
    }

    private void openAlbum() {
        Intent intent1 = new Intent(this, SelectPhotoActivity.class);
        intent1.putExtra("type", 1);
        // The selector may return at most 3 photos. They come back to onActivityResult under this
        // request code as path strings in the "drr" extra.
        intent1.putExtra("max", 3);
        startActivityForResult(intent1, 0x3e9);
        AppUtils.overrideTransitionForward(this);
    }

    private void openCamera() {
        // A new file is made for each capture and exposed through FileProvider7, so the camera app
        // can write to it. The camera result carries no data, so onActivityResult relies on
        // imageFile.
        imageFile = MediaFileUtil.createImageFile();
        imageUri = FileProvider7.getUriForFile(this, imageFile);
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent2, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The album branch needs a result Intent to read the paths. The camera branch does not
        // check the Intent, because the image is written to imageFile.
        if (requestCode == 0x3e9 && resultCode == Activity.RESULT_OK && intent != null) {
            imageUri = null;
            List<String> mSelectPath = intent.getStringArrayListExtra("drr");

            if(!TextUtils.isEmpty(currentSlotKey)) {
                // The key was set by an add-image button of a registered card or row, so the
                // lookup finds that view's FlowLayout.
                View itemView = topicViews.get(currentSlotKey);
                FlowLayout flowLayout = itemView.findViewById(R.id.flo_img);
                List<Uri> uris = imageUris.get(currentSlotKey);
                if (uris==null){
                    uris = new ArrayList<>();
                }
                int count = uris.size();
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        Uri  uri = Uri.parse(mSelectPath.get(i));
                        uris.add(uri);
                        // The i-th new pick gets position count + i, e.g. 2 existing images and 3
                        // new picks give 2, 3 and 4.
                        addImageView(uri, count + i, uris, flowLayout);
                    }
                    // Stored only when something was picked, so an empty selection does not create
                    // an empty list.
                    imageUris.put(currentSlotKey,uris);
                }
            }

        } else if(requestCode == 1002 && resultCode == Activity.RESULT_OK){

            if(!TextUtils.isEmpty(currentSlotKey)) {
                View itemView = topicViews.get(currentSlotKey);
                FlowLayout flowLayout = itemView.findViewById(R.id.flo_img);
                List<Uri> uris = imageUris.get(currentSlotKey);
                if (uris==null){
                    uris = new ArrayList<>();
                }
                int count = uris.size();
                // The stored URI uses the file scheme with imageFile's absolute path, not the
                // FileProvider URI handed to the camera.
                Uri  uri = new Uri.Builder().scheme("file").path(imageFile.getAbsolutePath()).build();
                uris.add(uri);
                addImageView(uri, count + 1, uris, flowLayout);

                imageUris.put(currentSlotKey,uris);
            }

        }
    }

    /**
     * 添加图片的view
     *
     * @param uri
     * @param count
     * @param flowLayout
     */
    private void addImageView(final Uri uri, int count, final List<Uri> uris, final FlowLayout flowLayout) {
        final View view = LayoutInflater.from(this).inflate(R.layout.image_del, null);
        // Each thumbnail is a 44dp square with a 10dp top margin and a 15dp end margin. The image
        // inside is decoded at 60dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtil.getInstance().dpToPx(this, 44),
                ScreenUtil.getInstance().dpToPx(this, 44)

        );


        /**
         * 设置按钮的距离，需要在上方设置一个距离
         *
         */
        params.setMargins(0, ScreenUtil.getInstance().dpToPx(this, 10), ScreenUtil.getInstance().dpToPx(this, 15), 0);

        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.iv_img);
        FrescoImageUtil.loadResizedImage(img, uri.toString(), ScreenUtil.getInstance().dpToPx(this, 60), ScreenUtil.getInstance().dpToPx(this, 60));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the string form of every URI currently in this slot's list.
                List<String> urls = new ArrayList<>();
                if (uris != null) {
                    for (Uri uri :
                            uris) {
                        urls.add(uri.toString());
                    }
                }

            }
        });
        ImageView img_del = (ImageView) view.findViewById(R.id.iv_del);
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the thumbnail and the first equal URI from the shared list, so a later
                // upload leaves that image out.
                flowLayout.removeView(view);
                uris.remove(uri);
            }
        });

        // Inserts before the last child, so whatever child is last stays at the end. With an empty
        // FlowLayout the index is -1, which ViewGroup treats as append.
        flowLayout.addView(view, flowLayout.getChildCount() - 1, params);
    }

    private void uploadImages() {
        DialogUtil.getInstance().showLoadingDialog(this);
        DialogUtil.getInstance().setLoadingText("正在上传图片");
        //获取每道题目的类型属性，判断本题是否需要上传图片
        pendingUploadCount = 0;
        // The counters are reset on each tap, so a new attempt starts a fresh batch with a fresh
        // retry allowance.
        uploadedCount = 0;
        uploadRetries = 0;
        for (Map.Entry<String,List<Uri>> entry: imageUris.entrySet()
                ) {
            String key = entry.getKey();
            List<Uri> uris = entry.getValue();
            if (uris!=null&&uris.size()>0) {
                boolean needUp = false;
                // 确定视图的层级
                String[] keys = key.split(separator);
                // The number of key parts sets the rule. Three or two parts (a child or sub-topic
                // row) upload only in per-sub-topic mode with that row's inputType 1. One part
                // uploads only in whole-topic mode with the topic's inputType 1. For example,
                // "1_0" uploads when topic 1 has bigFlag 0 and its sub-topic 0 has inputType 1.
                // Images kept in a slot that does not match are not uploaded.
                if (keys != null) {
                    if (keys.length == 3) { //  x_x_x
                        int bigIndex = Integer.parseInt(keys[0]);
                        if (topicList.get(bigIndex).getBigFlag() == 0 &&
                                topicList.get(bigIndex).getSubTopicList().get(Integer.parseInt(keys[1])).getSubTopicList().get(Integer.parseInt(keys[2])).getInputType() == 1) {
                            needUp = true;
                        }
                    } else if (keys.length == 2) { // x_x
                        int bigIndex = Integer.parseInt(keys[0]);
                        if (topicList.get(bigIndex).getBigFlag() == 0 &&
                                topicList.get(bigIndex).getSubTopicList().get(Integer.parseInt(keys[1])).getInputType() == 1) {
                            needUp = true;
                        }
                    } else if (keys.length == 1) {// x
                        int bigIndex = Integer.parseInt(keys[0]);
                        if (topicList.get(bigIndex).getBigFlag() == 1 && topicList.get(bigIndex).getInputType() == 1) {
                            needUp = true;
                        }
                    }
                }

                if (needUp) {
                    // A new array sized to this slot's list replaces any array left from an
                    // earlier attempt.
                    uploadedUrls.put(key,new String[uris.size()]);
                    pendingUploadCount += uris.size();
                    for (int i = 0; i < uris.size(); i++) {
                        Uri uri = uris.get(i);
                        uploadImage(uri, key, i);
                    }
                }
            }
        }

        Log.d(TAG, "needUpImgSize = " + pendingUploadCount);
        // When no slot needs uploading, the homework is submitted at once instead of waiting for
        // upload results.
        if (pendingUploadCount == 0) {
            submitHomework();
        }
    }


    private void uploadImage(Uri imageUri,String key, int pos) {
        Log.e(TAG,imageUri.toString());
        // FilePathUtil turns the URI into a filesystem path. Any exception there leaves file null.
        String path = null;
        File file = null;
        try{
            path  = FilePathUtil.getInstance().getPath(this, imageUri);
            file = new File(path);
        }catch (Exception e){
            e.printStackTrace();
        }
        //取不到文件时不上传
        if (file != null) {
            // Each upload gets a random .jpg name. The key and pos travel with it and come back in
            // the event-bus result.
            String otherName = UUID.randomUUID().toString() + ".jpg";
            presenter.uploadImage(file,key,otherName,pos);
        } else {
            // On this branch the image is never sent, so uploadedCount cannot reach
            // pendingUploadCount and this batch does not submit.
            DialogUtil.getInstance().dismissLoadingDialog();
            AppUtils.showToast(this, "图片读取失败");
        }
    }

    private void submitHomework(){

        // Reuses the loading dialog, changing its text to show that uploads are finished.
        DialogUtil.getInstance().setLoadingText("图片上传完毕，正在处理");
        DialogUtil.getInstance().showLoadingDialog(this);

        // A whole-topic-mode topic takes its EditText text when inputType is 0. Otherwise it takes
        // its uploaded URLs joined by commas, e.g. "a" and "b" give "a,b", and "" when its slot
        // has no array. Per-sub-topic topics hand each row to fillSubTopicContent.
        for (int i = 0; i < topicList.size(); i++) {
            TopicBean topic = topicList.get(i);
            if (topic.getBigFlag()==1){
                View itemview = topicViews.get(""+i);
                if (topic.getInputType()==0) {
                    topic.setContent(((EditText)itemview.findViewById(R.id.edt_titles)).getText().toString());
                }else{
                    String[] urls = uploadedUrls.get("" + i);
                    StringBuilder sb = new StringBuilder();
                    if (urls != null&&urls.length>0) {
                        for (int k = 0; k < urls.length; k++) {
                            sb.append(urls[k]);
                            if (k!=urls.length-1){
                                sb.append(",");
                            }
                        }
                    }
                    topic.setContent(sb.toString());
                }
            }else{
                //按小题布置
                List<TopicBean> sonTopicList = topic.getSubTopicList();
                if (sonTopicList != null && sonTopicList.size() > 0) {
                    for (int k = 0; k < sonTopicList.size(); k++) {
                        final TopicBean sonTopic = sonTopicList.get(k);
                        List<TopicBean> sonChildTopicList = sonTopic.getSubTopicList();
                        if (sonChildTopicList != null && sonChildTopicList.size() > 0) {
                            for (int j = 0; j < sonChildTopicList.size(); j++) {
                                final TopicBean sonChildTopic = sonChildTopicList.get(j);
                                fillSubTopicContent(i,topic,k,sonTopic,j,sonChildTopic);
                            }
                        }else{
                            fillSubTopicContent(i,topic,k,sonTopic,-1,null);
                        }
                    }
                }
            }
        }

        // memberId comes from the active sign-in info. The whole topicList, now carrying the
        // filled content, is sent as "questions".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid());
        params.put("groupId", groupId);
        params.put("workName", workName);
        params.put("submiteLine", submitLine);
        params.put("pubType", pubType);
        params.put("pubTime", pubTime);
        params.put("questions", topicList);
        params.put("unitId", unitId);
        params.put("studentsIds", studentsIds);

        // The result comes back in loadDataOKWithCode with code 1, or in loadDataFailureWithCode.
        presenter.submitHomework(params);
    }

    /**
     * Fills one row under a per-sub-topic topic and does nothing when bigFlag is not 0. A j of -1
     * means a sub-topic row keyed "i_k"; any other value means a child row keyed "i_k_j". Each row
     * uses the same text-or-joined-URLs rule as top-level topics, inherits the topic's selectCnt,
     * and takes its own index as sort.
     */
    private void fillSubTopicContent(int i,TopicBean topic,int k,TopicBean sonTopic,int j,TopicBean sonChildTopic){
        if (topic.getBigFlag()==0) {
            if (j == -1) {
                View itemview = topicViews.get(i + "_" + k);
                if (sonTopic.getInputType()==0) {
                    sonTopic.setContent(((EditText) itemview.findViewById(R.id.edt_titles)).getText().toString());
                }else{
                    String[] urls = uploadedUrls.get(i  + "_" + k);
                    StringBuilder sb = new StringBuilder();
                    if (urls != null&&urls.length>0) {
                        for (int l = 0; l < urls.length; l++) {
                            sb.append(urls[l]);
                            if (l!=urls.length-1){
                                sb.append(",");
                            }
                        }
                    }
                    sonTopic.setContent(sb.toString());
                }
                sonTopic.setSelectCnt(topic.getSelectCnt());
                sonTopic.setSort(k);
            } else {
                View itemview = topicViews.get(i + "_" + k + "_" + j);
                if (sonChildTopic.getInputType()==0) {
                    sonChildTopic.setContent(((EditText) itemview.findViewById(R.id.edt_titles)).getText().toString());
                }else{
                    String[] urls = uploadedUrls.get(i  + "_" + k + "_" + j);
                    StringBuilder sb = new StringBuilder();
                    if (urls != null&&urls.length>0) {
                        for (int l = 0; l < urls.length; l++) {
                            sb.append(urls[l]);
                            if (l!=urls.length-1){
                                sb.append(",");
                            }
                        }
                    }
                    sonChildTopic.setContent(sb.toString());
                }
                sonChildTopic.setSelectCnt(topic.getSelectCnt());
                sonChildTopic.setSort(j);
            }
        }
    }

    /**
     * Finds the installed package whose provider authority matches the URI. If that provider's
     * class name is FileProvider, it calls FileProvider's getPathStrategy and then the strategy's
     * getFileForUri by reflection, and returns that file's absolute path. Otherwise, or on any
     * exception, it returns null.
     */
    private static String getFilePathFromUri(Context context, Uri uri) {
        try {
            PackageManager pm = context.getPackageManager();
            int flags = PackageManager.GET_PROVIDERS;
            List<PackageInfo> packs = pm.getInstalledPackages(flags);
            if (packs != null) {
                String fileProviderClassName = FileProvider.class.getName();
                for (PackageInfo pack : packs) {
                    ProviderInfo[] providers = pack.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            // A URI with no authority throws here. The outer catch turns that into
                            // a null result.
                            if (uri.getAuthority().equals(provider.authority)) {
                                if (provider.name.equalsIgnoreCase(fileProviderClassName)) {
                                    try {
                                        Method m = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                        m.setAccessible(true);
                                        Object pathStrategy = m.invoke(null, context, uri.getAuthority());
                                        if(pathStrategy != null){
                                            Class<?> clz = Class.forName(FileProvider.class.getName()+"$PathStrategy");
                                            m = clz.getDeclaredMethod("getFileForUri", Uri.class);
                                            m.setAccessible(true);
                                            Object mFile = m.invoke(pathStrategy, uri);
                                            if(mFile instanceof File){
                                                String path = ((File) mFile).getAbsolutePath();
                                                return path;
                                            }
                                        }
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Stops scanning this package's providers at the first authority
                                // match, whether or not it is a FileProvider. The outer loop goes
                                // on with the remaining packages.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
