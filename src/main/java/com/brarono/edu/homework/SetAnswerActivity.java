/*
 * Screen for setting how a homework is marked and what its correct answers are, or for viewing
 * them read-only when the "type" extra is not 1. onCreate asks the presenter for the work detail,
 * and showData applies the stored score and check modes and then calls renderTopics. renderTopics
 * builds one row per top-level topic and, through addSubTopicViews and addSubTopicView, one row
 * per sub-question, registering each under a string key ("i", "i_j" or "i_j_k") shared by
 * itemViews, scoreMap and imageUrls. Typed scores flow through scoreMap into header totals, choice
 * answers are written into the TopicBean objects by selection listeners, and new pictures collect
 * in selectedPhotos. Saving runs uploadImages, whose results arrive on the event channel observed
 * in onCreate; once every upload is counted, submitAnswers reads the rows back by the same keys
 * and sends the questions with the chosen modes.
 */
package com.brarono.edu.homework;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.bean.QuestionBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.bean.UpImgOfHomeworkBean;
import com.brarono.edu.bean.WorkDetailBean;
import com.brarono.edu.classgroup.AddOrDelMemberActivity;
import com.brarono.edu.presenter.SetAnswerPresenter;
import com.brarono.edu.util.SelectPhotoActivity;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.FilePathUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.widget.FlowLayout;
import com.brarono.edu.widget.AnswerChoiceView;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.constant.PermissionConstants;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teyou.commonlib.util.FileProvider7;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

/**
 * As an IObjModeView it receives the detail load in showData and other replies in
 * loadDataOKWithCode and loadDataFailureWithCode.
 */
public class SetAnswerActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_stu_list)
    TextView tvStuList;
    @BindView(R.id.tv_stu)
    TextView tvStu;
    @BindView(R.id.rdb_tea)
    RadioButton rdbTea;
    @BindView(R.id.rdb_stu_each)
    RadioButton rdbStuEach;
    @BindView(R.id.rdb_stu)
    RadioButton rdbStu;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rdb_hand)
    RadioButton rdbHand;
    @BindView(R.id.rdb_number)
    RadioButton rdbNumber;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.rg_pi)
    RadioGroup rgPi;
    @BindView(R.id.rg_score)
    RadioGroup rgScore;
    @BindView(R.id.btn_add)
    Button btnAdd;


    /**
     * Option letters for topics of type 1; the first selectCnt of them become the choices, so
     * selectCnt may not exceed these eleven entries.
     */
    private String[] optionLabels = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    private WorkDetailBean workDetail;
    private List<TopicBean> topics;
    /**
     * Keys are "i" for the i-th top-level row, "i_j" for its j-th sub-question and "i_j_k" for the
     * k-th item of a grouped sub-question; submitAnswers and updateScoreInputs rebuild the same
     * keys to find each row's score field.
     */
    private Map<String, View> itemViews; //存储每道题目的view
    /**
     * Holds each sub-question's score text under its row key and the header total under "i"; the
     * header value is Float text such as "15.0".
     */
    private Map<String, String> scoreMap;//layout分数

    /**
     * Lists are the same objects the delete icons in addSelectedImage edit; uploadImages empties
     * the map once their uploads have started.
     */
    private Map<String, List<Uri>> selectedPhotos;  //每道题新选的图片URI列表  1_2 : [uri1,uri2]
    /**
     * uploadImages lengthens an array with empty slots for new pictures, which the upload observer
     * fills by index, and a delete in addAnswerImage replaces the array with a shorter copy.
     */
    private Map<String, String[]> imageUrls;  //每道题的图片URL  1_2 : [url1,url2]
    /**
     * Set by a row's add button before the picker opens and never cleared, so a picker or camera
     * result goes to the last row whose add button was tapped.
     */
    private String currentEditKey; // 当前要添加图片的key
    /**
     * uploadedCount and pendingUploadCount are reset for each save, and submission starts when the
     * observer's count reaches the pending count; uploadRetries is one counter for the whole
     * batch, not one per picture.
     */
    private int uploadedCount;//已上传次数
    private int pendingUploadCount;//要上传图片数量
    private int uploadRetries;
    private static final int MAX_UPLOAD_RETRIES = 3;

    private RelativeLayout popupContainer;
    private int workId;
    private int groupId;
    private String title;

    private Context activityContext;
    private Uri mSelectedImgUri;
    private View popupView;
    private PopupWindow popupWindow;
    private TextView cameraText;
    private TextView albumText;
    private TextView cancelText;


    /**
     * Only uploadImages reads it; the keys themselves are built with a literal underscore.
     */
    private final String keySeparator = "_";

    /**
     * Students picked in the member list (request code 1); when it is empty, submitAnswers falls
     * back to studentIds.
     */
    private List<GroupStuSimBean> selectedStudents = new ArrayList<>();
    /**
     * Ids stored for an existing check type 3, copied from the work detail in showData.
     */
    private List<Integer> studentIds = new ArrayList<>();
    /**
     * 1 makes the screen editable; any other value from the "type" extra makes every control
     * read-only.
     */
    private int type = 1;

    /**
     * openCamera replaces this with a fresh file for each capture, and the camera result reads the
     * picture from whichever file was made last.
     */
    private File cameraFile = MediaFileUtil.createImageFile();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_answer_layout);
        // Binding must come before any field is used below, since it fills every @BindView field
        // and wires the @OnClick handler.
        ButterKnife.bind(this);
        activityContext = this;
        iPresenter = new SetAnswerPresenter(this);

        commonTitleText.setText("批阅设置");

        // -1 marks a missing extra; with workId -1 no detail is requested, so topics stays null
        // and no rows are built.
        workId = getIntent().getIntExtra("workId", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        type = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("name");



        // In editable mode the student-list row is visible only while rdbStu is selected; the
        // setChecked calls in showData also pass through this listener.
        if (type == 1) {
            rgPi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    if (checkedId == R.id.rdb_tea) {
                        tvStuList.setVisibility(View.GONE);
                        tvStu.setVisibility(View.GONE);
                    } else if (checkedId == R.id.rdb_stu_each) {
                        tvStuList.setVisibility(View.GONE);
                        tvStu.setVisibility(View.GONE);
                    } else if (checkedId == R.id.rdb_stu) {
                        tvStuList.setVisibility(View.VISIBLE);
                        tvStu.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Read-only mode shows the work name as title, hides the save button and locks every
            // mode radio; renderTopics later locks the score fields and hides the picture add
            // buttons.
            commonTitleText.setText(title);
            btnAdd.setVisibility(View.GONE);
            // tvStuList loses its compound drawables, and onViewClicked also ignores taps on it
            // when type is not 1.
            tvStuList.setCompoundDrawables(null, null, null, null);
            rdbTea.setEnabled(false);
            rdbStuEach.setEnabled(false);
            rdbStu.setEnabled(false);
            rdbHand.setEnabled(false);
            rdbNumber.setEnabled(false);

        }

        if (workId != -1) {
            // The loading dialog is dismissed in showData or loadDataFailureWithCode.
            DialogUtil.getInstance().showLoadingDialog(this);
            Map<String, Object> map = new HashMap<>();
            map.put("workId", workId);
            ((SetAnswerPresenter) iPresenter).loadWorkDetail(map);
        }
        selectedPhotos = new HashMap<>();
        imageUrls = new HashMap<>();

        // Upload results come back on this channel rather than through the view interface. A
        // success writes the URL into slot getPos of the key's array in imageUrls and counts it;
        // an array missing for the key skips the write but still counts. When the count reaches
        // pendingUploadCount, submitAnswers runs; for example, with two pictures pending, the
        // second success starts the submit.
        EventTracker.getInstance().with("up_img_of_edit_homework", UpImgOfHomeworkBean.class).observe(this, new Observer<UpImgOfHomeworkBean>() {
            @Override
            public void onChanged(@Nullable UpImgOfHomeworkBean upImgOfHomeworkBean) {
                if (upImgOfHomeworkBean != null) {
                    if (upImgOfHomeworkBean.getCode() == 0) {
                        String[] strings = imageUrls.get(upImgOfHomeworkBean.getKey());
                        if (strings != null) {
                            strings[upImgOfHomeworkBean.getPos()] = upImgOfHomeworkBean.getUrl();
                        }
                        uploadedCount++;
                        if (uploadedCount == pendingUploadCount) {
                            submitAnswers();
                        }
                    } else if (uploadRetries < MAX_UPLOAD_RETRIES) {
                        // On failure the same file is sent again under a new random name, with the
                        // same key and slot. The counter does not advance, so submission waits for
                        // the retry. Past MAX_UPLOAD_RETRIES a batch stops until the next save.
                        uploadRetries++;
                        File file = new File(upImgOfHomeworkBean.getFileName());
                        ((SetAnswerPresenter) iPresenter).uploadImage(file, upImgOfHomeworkBean.getKey(), UUID.randomUUID().toString() + ".jpg", upImgOfHomeworkBean.getPos());
                    } else {
                        DialogUtil.getInstance().dismissLoadingDialog();
                        AppUtils.showToast(SetAnswerActivity.this, "上传失败，请重试");
                    }
                }
            }
        });
    }

    /**
     * Builds one row per top-level topic into llTopic and must run after showData has set topics
     * and the radios, because it reads rgScore to hide score fields. It starts itemViews and
     * scoreMap afresh, which addSubTopicView then fills. For each topic it fills the number, type
     * name, score and stored content, then either adds sub-question rows or sets up the answer
     * area of a leaf topic.
     */
    private void renderTopics() {
        itemViews = new HashMap<>();
        scoreMap = new HashMap<>();
        if (topics != null && topics.size() > 0) {
            for (int i = 0; i < topics.size(); i++) {
                final int position = i;
                final TopicBean topic = topics.get(i);
                // Inflating against llTopic's parent without attaching gives the row layout params
                // from that parent, while the row itself is added to llTopic below.
                View itemView = getLayoutInflater().inflate(R.layout.topic_first_item, (ViewGroup) llTopic.getParent(), false);

                LinearLayout sonView = (LinearLayout) itemView.findViewById(R.id.son_view);
                TextView tvTitleNo = (TextView) itemView.findViewById(R.id.tv_title_no);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                LinearLayout llVg = (LinearLayout) itemView.findViewById(R.id.ll_vg);
                FlowLayout floImg = (FlowLayout) itemView.findViewById(R.id.flo_img);

                TextView edtTitles = (TextView) itemView.findViewById(R.id.edt_titles);
                EditText edtScore = (EditText) itemView.findViewById(R.id.edt_sore);

                LinearLayout llAsVg = (LinearLayout) itemView.findViewById(R.id.ll_as_vg);
                FlowLayout floAsImg = (FlowLayout) itemView.findViewById(R.id.flo_as_img);
                ImageView ivAsAdd = (ImageView) itemView.findViewById(R.id.iv_as_add);
                AnswerChoiceView answerView = (AnswerChoiceView) itemView.findViewById(R.id.answer_view);


                tvTitleNo.setText(topic.getQuestionNo() + "、");
                // The type name comes from the local LitePal table matched on questionType; when
                // no row matches, the title keeps its layout text.
                QuestionTypeBean questionTypeBean = DataSupport.where("questionType=?", topic.getTaskTypeId() + "").findFirst(QuestionTypeBean.class);
                if (questionTypeBean != null) {
                    tvTitle.setText(questionTypeBean.getTypeName());
                }


                // A stored score of 0 is shown as the default 10.
                if (topic.getScore() == 0) {
                    edtScore.setText("10");
                } else {
                    edtScore.setText(topic.getScore() + "");
                }
                // For types 1 and 2, bigFlag 1 shows the content area as pictures (inputType 1) or
                // text (inputType 0) with an editable score, and bigFlag 0 hides the content and
                // locks the score.
                if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                    if (topic.getBigFlag() == 1) {
                        llVg.setVisibility(View.VISIBLE);
                        if (topic.getInputType() == 1) {
                            floImg.setVisibility(View.VISIBLE);
                            edtTitles.setVisibility(View.GONE);
                            //显示之前存的图片
                            if (!TextUtils.isEmpty(topic.getContent())) {
                                String[] sValue = topic.getContent().split(",");
                                for (int i1 = 0; i1 < sValue.length; i1++) {
                                    // Content pictures cannot be deleted, and their key "-1" is
                                    // never read, because only the delete handler uses the key and
                                    // it is attached only when isDel is true.
                                    addAnswerImage(sValue[i1], i1, sValue, floImg, false, "-1");
                                }
                            }
                        } else if (topic.getInputType() == 0) {
                            floImg.setVisibility(View.GONE);
                            edtTitles.setVisibility(View.VISIBLE);
                            edtTitles.setText(topic.getContent());
                        }
                        edtScore.setVisibility(View.VISIBLE);
                    } else if (topic.getBigFlag() == 0) {
                        llVg.setVisibility(View.GONE);
                        edtScore.setVisibility(View.VISIBLE);
                        edtScore.setEnabled(false);
                    }
                } else {
                    if (topic.getBigFlag() == 0) {
                        edtScore.setVisibility(View.VISIBLE);
                        edtScore.setEnabled(false);
                    }
                }
                // Hand-marking mode hides every score field.
                if (rgScore.getCheckedRadioButtonId() == R.id.rdb_hand) {
                    edtScore.setVisibility(View.GONE);
                }
                final List<TopicBean> subTopicList = topic.getSubTopicList();
                llTopic.addView(itemView);
                // The row is registered under "i" before its sub-rows are built, and
                // updateHeaderScore later finds this header's score field through it.
                itemViews.put(position + "", itemView);
                if (subTopicList != null && subTopicList.size() > 0) {
                    // While they are built, the sub-rows add their scores into scoreMap under "i",
                    // so the header shows their sum: sub-scores 10 and 5 leave "15.0", and if
                    // nothing was added it shows "0".
                    addSubTopicViews(sonView, topic, i);
                    llAsVg.setVisibility(View.GONE);
                    answerView.setVisibility(View.GONE);
                    String headScore = scoreMap.get(position + "");
                    if (TextUtils.isEmpty(headScore)) {
                        headScore = "0";
                    }
                    edtScore.setText(headScore);
                } else {

                    // A leaf topic always shows its content area; pictures are added here only if
                    // the bigFlag branch above left the image list hidden, so they are not added
                    // twice.
                    llVg.setVisibility(View.VISIBLE);
                    if (topic.getInputType() == 1) {
                        if (floImg.getVisibility() == View.GONE) {
                            floImg.setVisibility(View.VISIBLE);
                            edtTitles.setVisibility(View.GONE);
                            //显示之前存的图片
                            if (!TextUtils.isEmpty(topic.getContent())) {
                                String[] sValue = topic.getContent().split(",");
                                for (int i1 = 0; i1 < sValue.length; i1++) {
                                    addAnswerImage(sValue[i1], i1, sValue, floImg, false, "-1");
                                }
                            }
                        }
                    } else if (topic.getInputType() == 0) {
                        floImg.setVisibility(View.GONE);
                        edtTitles.setVisibility(View.VISIBLE);
                        edtTitles.setText(topic.getContent());

                    }
                    // Types 5 and 6 get a locked score of 10, and every other leaf score is
                    // editable until the hand-mode and read-only checks below.
                    if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
                        edtScore.setVisibility(View.VISIBLE);
                        edtScore.setText("10");
                        edtScore.setEnabled(false);
                    } else {
                        edtScore.setVisibility(View.VISIBLE);
                        edtScore.setEnabled(true);
                    }

                    if (rgScore.getCheckedRadioButtonId() == R.id.rdb_hand) {
                        edtScore.setVisibility(View.GONE);
                    }
                    answerView.setVisibility(View.VISIBLE);
                    if (type != 1) {
                        answerView.setClick(false);
                    } else {
                        answerView.setClick(true);
                    }
                    // selectCnt 1 gives mode 1, 2 gives mode 2, anything above 2 gives 7, and 0 or
                    // less falls back to 1; type 2 then forces mode 1.
                    int mode = 1;
                    if (topic.getSelectCnt() == 1) {
                        mode = 1;
                    } else if (topic.getSelectCnt() == 2) {
                        mode = 2;
                    } else if (topic.getSelectCnt() > 2) {
                        //多选不定项
                        mode = 7;
                    } else {
                        mode = 1;
                    }

                    // Type 1 lists the first selectCnt letters, type 2 lists two fixed options,
                    // types 5 and 6 show no answer area, and any other type answers with pictures
                    // in llAsVg.
                    final List<String> items = new ArrayList<>();
                    if (topic.getTaskTypeId() == 1) {
                        //选择题
                        for (int i1 = 0; i1 < topic.getSelectCnt(); i1++) {
                            items.add(optionLabels[i1]);
                        }
                        answerView.setItemValue(items);
                        llAsVg.setVisibility(View.GONE);
                    } else if (topic.getTaskTypeId() == 2) {
                        //判断题
                        items.add("正确");
                        items.add("错误");
                        answerView.setItemValue(items);
                        llAsVg.setVisibility(View.GONE);
                        mode = 1;
                    } else if (topic.getTaskTypeId() == 6 || topic.getTaskTypeId() == 5) {
                        answerView.setVisibility(View.GONE);
                        llAsVg.setVisibility(View.GONE);
                    } else {
                        answerView.setVisibility(View.GONE);
                        llAsVg.setVisibility(View.VISIBLE);
                    }
                    // The listener writes the selection straight into the TopicBean as the items
                    // joined with no separator, so picking A and C stores "AC", which
                    // submitAnswers reads back.
                    answerView.initChoiceData(i, mode, new AnswerChoiceView.OnSelectionChangedListener() {
                        @Override
                        public void onSelectionChanged(int position, List<String> selectedItems) {
                            StringBuilder sb = new StringBuilder();
                            for (String item : selectedItems) {
                                sb.append(item);
                            }
                            topic.setAnswer(sb.toString());
                        }
                    });

                    // A saved answer is restored by type: type 1's letters are split back into
                    // single characters, type 2's whole string is one option, and other types read
                    // it as comma-separated picture URLs stored in imageUrls under "i", so new
                    // uploads are appended after them and deletes shorten that array.
                    if (!TextUtils.isEmpty(topic.getAnswer())) {
                        if (topic.getTaskTypeId() == 1) {
                            //选择题
                            answerView.setCheckValue(Arrays.asList(topic.getAnswer().split("")));
                        } else if (topic.getTaskTypeId() == 2) {
                            //判断题
                            answerView.setCheckValue(Arrays.asList(topic.getAnswer()));
                        } else {
                            //显示之前存的图片
                            String[] sValue = topic.getAnswer().split(",");
                            imageUrls.put(position + "", sValue);
                            for (int i1 = 0; i1 < sValue.length; i1++) {
                                addAnswerImage(sValue[i1], i1, sValue, floAsImg, true, position + "");
                            }
                        }
                    }

                }
                // Read-only mode locks the score and hides the add button; otherwise the button
                // records this row's key before opening the picker, so onActivityResult knows
                // which row the pictures belong to.
                if (type != 1) {
                    edtScore.setEnabled(false);
                    ivAsAdd.setVisibility(View.GONE);
                } else {
                    ivAsAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 设置当前编辑的key
                            currentEditKey = position + "";
                            showSelectPopup();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog still showing from a pending load or upload is closed with the screen.
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void showData(ObjModeBean objBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only code "0" counts as success, and anything else shows the message as a toast.
        if (objBean != null && objBean.getCode().equals("0")) {
            workDetail = (WorkDetailBean) objBean.getData();
            topics = workDetail.getQuestionTree();
            // Radios are set before renderTopics, which reads rgScore to hide score fields.
            // scoreType 0 checks rdbNumber and 1 checks rdbHand, while other values leave both
            // unchecked.
            if (workDetail.getScoreType() == 0) {
                rdbNumber.setChecked(true);
            } else if (workDetail.getScoreType() == 1) {
                rdbHand.setChecked(true);
            }
            // checkType 1, 2 and 3 select rdbTea, rdbStuEach and rdbStu, and only 3 shows the
            // student row and loads the stored ids that submitAnswers falls back on.
            if (workDetail.getCheckType() == 1) {
                rdbTea.setChecked(true);
                tvStuList.setVisibility(View.GONE);
                tvStu.setVisibility(View.GONE);
            } else if (workDetail.getCheckType() == 2) {
                rdbStuEach.setChecked(true);
                tvStuList.setVisibility(View.GONE);
                tvStu.setVisibility(View.GONE);

            } else if (workDetail.getCheckType() == 3) {
                tvStuList.setVisibility(View.VISIBLE);
                tvStu.setVisibility(View.VISIBLE);
                studentIds = workDetail.getStudentIds();
                rdbStu.setChecked(true);
            }

            renderTopics();
        } else {
            AppUtils.showToast(this, objBean.getMsg());
        }
    }

    @Override
    public void loadDataOKWithCode(int typeCode, ObjModeBean objBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only typeCode 1 is handled: success shows a toast, posts "success" on the
        // "create_homwork" channel and closes the screen, while other codes only close the dialog.
        if (typeCode == 1) {
            if (objBean != null && objBean.getCode().equals("0")) {
                AppUtils.showToast(this, "设置成功");
                EventTracker.getInstance().with("create_homwork").postValue("success");
                finish();
            } else {
                AppUtils.showToast(this, objBean.getMsg());
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int typeCode, String errorData) {
        // Any failure closes the loading dialog and shows errorData as a toast.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, errorData);
    }


    /**
     * Adds one thumbnail for an existing URL to flowLayout. Tapping it opens the pager over
     * strings at index position. When isDel is true and the screen is editable, its delete icon
     * removes the thumbnail and the first matching URL from imageUrls under key.
     */
    private void addAnswerImage(String imgUrl, final int position, final String[] strings, final FlowLayout flowLayout, boolean isDel, final String key) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View itemView = inflater.inflate(R.layout.image_del, null);
        // Thumbnails are 44dp squares with a 10dp top and 15dp right margin, and the image is
        // decoded at 60dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(this, 44.0F), ScreenUtil.getInstance().dpToPx(this, 44.0F));
        layoutParams.setMargins(0, ScreenUtil.getInstance().dpToPx(this, 10.0F), ScreenUtil.getInstance().dpToPx(this, 15.0F), 0);
        SimpleDraweeView iv_img = itemView.findViewById(R.id.iv_img);
        FrescoImageUtil.loadResizedImage(iv_img, imgUrl, ScreenUtil.getInstance().dpToPx(this, 60.0F), ScreenUtil.getInstance().dpToPx(this, 60.0F));
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager list is built from the strings array captured when the thumbnail was
                // made, not from imageUrls.
                ArrayList<Uri> uriList = new ArrayList<>();
                if (strings != null) {
                    for (String imgUrl : strings) {
                        uriList.add(Uri.parse(imgUrl));
                    }
                }
                ImagePagerActivity.startActivity(context, "图片", position, uriList);
                AppUtils.overrideTransitionForward((Activity) context);
            }
        });

        ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
        if (isDel && type == 1) {
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first equal URL is dropped and the array is swapped for the shorter
                    // copy, so [a, b, a] minus a gives [b, a]; submitAnswers joins whatever the
                    // key holds then.
                    flowLayout.removeView(itemView);
                    String[] urls = imageUrls.get(key);
                    for (String url : urls) {
                        Log.d("iv_del", "onClick-1 = " + url);
                    }
                    List<String> asList = Arrays.asList(urls);
                    List<String> list = new ArrayList<>(asList);
                    Log.d("iv_del", "onClick0 = " + list + " logoUrl= " + imgUrl);
                    Iterator<String> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (next.equals(imgUrl)) {
                            iterator.remove();
                            break;
                        }
                    }
                    Log.d("iv_del", "onClick1 = " + list);
                    String[] remaining = list.toArray(new String[list.size()]);
                    for (String url : remaining) {
                        Log.d("iv_del", "onClick2-1 = " + url);
                    }
                    imageUrls.put(key, remaining);

                }
            });
            iv_del.setVisibility(View.VISIBLE);
        } else {
            iv_del.setVisibility(View.GONE);
        }
        // Deletable key pictures go before the add button, the last child of their layout.
        flowLayout.addView(itemView, isDel ? flowLayout.getChildCount() - 1 : flowLayout.getChildCount(), layoutParams);
    }

    /**
     * Adds one row per sub-question to parentLayout. A child with children of its own is a group,
     * and each of its items becomes a row labelled "child-item" (for example "3-1") with k set to
     * its index. Any other child becomes a single row with k = -1. The top-level topic is passed
     * along so every row follows its type, flag and option count.
     */
    private void addSubTopicViews(LinearLayout parentLayout, TopicBean topic, int pos) {
        List<TopicBean> subTopics = topic.getSubTopicList();
        if (subTopics != null && subTopics.size() > 0) {
            for (int i = 0; i < subTopics.size(); i++) {
                TopicBean tempTopic = subTopics.get(i);
                List<TopicBean> questions = tempTopic.getSubTopicList();
                if (questions != null && questions.size() > 0) {
                    //材料题
                    for (int k = 0; k < questions.size(); k++) {
                        TopicBean topic1 = questions.get(k);
                        addSubTopicView(parentLayout, topic, pos, i, topic1, tempTopic.getQuestionNo() + "-" + topic1.getQuestionNo(), k);
                    }
                } else {
                    // 普通题目
                    addSubTopicView(parentLayout, topic, pos, i, tempTopic, tempTopic.getQuestionNo(), -1);
                }
            }
        }
    }

    /**
     * Builds one sub-question row. Type, bigFlag and selectCnt come from the top-level topic,
     * while score, answer and content come from tempTopic, the sub-question itself. The row key,
     * "pos_subPos" or "pos_subPos_k" for a group item, is used alike in itemViews, scoreMap,
     * imageUrls and currentEditKey.
     */
    private void addSubTopicView(LinearLayout parentLayout, final TopicBean topic, final int pos, final int subPos, TopicBean tempTopic, String label, final int k) {
        View itemView2 = getLayoutInflater().inflate(R.layout.topic_set_item, (ViewGroup) llTopic.getParent(), false);
        TextView tv_no = (TextView) itemView2.findViewById(R.id.tv_no);
        tv_no.setText(label);
        AnswerChoiceView snswerViews = (AnswerChoiceView) itemView2.findViewById(R.id.answer_view);
        LinearLayout llAsVg = (LinearLayout) itemView2.findViewById(R.id.ll_as_vg);
        FlowLayout flo_as_imgs = (FlowLayout) itemView2.findViewById(R.id.flo_as_img);
        final ImageView iv_as_add = (ImageView) itemView2.findViewById(R.id.iv_as_add);
        final EditText edt_sore = (EditText) itemView2.findViewById(R.id.edt_sore);
        FlowLayout flo_img = (FlowLayout) itemView2.findViewById(R.id.flo_img);

        // For types 1 and 2, bigFlag 1 hides the row score; otherwise the field shows tempTopic's
        // score, or 10 when that is 0. Types 5 and 6 show a locked 10.
        if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
            if (topic.getBigFlag() == 1) {
                edt_sore.setVisibility(View.GONE);
            } else if (topic.getBigFlag() == 0) {
                edt_sore.setVisibility(View.VISIBLE);
                if (tempTopic.getScore() == 0) {
                    edt_sore.setText("10");
                } else {
                    edt_sore.setText(tempTopic.getScore() + "");
                }

                edt_sore.setEnabled(true);
            } else {
                edt_sore.setVisibility(View.VISIBLE);
                edt_sore.setEnabled(true);
                if (tempTopic.getScore() == 0) {
                    edt_sore.setText("10");
                } else {
                    edt_sore.setText(tempTopic.getScore() + "");
                }
            }
        } else if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
            edt_sore.setVisibility(View.VISIBLE);
            edt_sore.setText("10");
            edt_sore.setEnabled(false);
        } else {
            edt_sore.setVisibility(View.VISIBLE);
            edt_sore.setEnabled(true);
            if (tempTopic.getScore() == 0) {
                edt_sore.setText("10");
            } else {
                edt_sore.setText(tempTopic.getScore() + "");
            }
        }

        if (rgScore.getCheckedRadioButtonId() == R.id.rdb_hand) {
            edt_sore.setVisibility(View.GONE);
        }

        snswerViews.setVisibility(View.VISIBLE);
        if (type != 1) {
            snswerViews.setClick(false);
        } else {
            snswerViews.setClick(true);
        }

        int mode = 1;
        if (topic.getSelectCnt() == 1) {
            mode = 1;
        } else if (topic.getSelectCnt() == 2) {
            mode = 2;
        } else if (topic.getSelectCnt() > 2) {
            //多选不定项
            mode = 7;
        } else {
            mode = 1;
        }

        List<String> items = new ArrayList<>();
        if (topic.getTaskTypeId() == 1) {
            //选择题
            for (int i1 = 0; i1 < topic.getSelectCnt(); i1++) {
                items.add(optionLabels[i1]);
            }
            snswerViews.setItemValue(items);
            llAsVg.setVisibility(View.GONE);
        } else if (topic.getTaskTypeId() == 2) {
            //判断题
            items.add("正确");
            items.add("错误");
            snswerViews.setItemValue(items);
            llAsVg.setVisibility(View.GONE);
            mode = 1;
        } else if (topic.getTaskTypeId() == 6 || topic.getTaskTypeId() == 5) {
            snswerViews.setVisibility(View.GONE);
            llAsVg.setVisibility(View.GONE);
        } else {
            snswerViews.setVisibility(View.GONE);
            llAsVg.setVisibility(View.VISIBLE);
        }
        // Selections are written into tempTopic, the sub-question, not into the top-level topic; A
        // and C give "AC".
        snswerViews.initChoiceData(subPos, mode, new AnswerChoiceView.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int position, List<String> selectedItems) {
                StringBuilder sb = new StringBuilder();
                for (String item : selectedItems) {
                    sb.append(item);
                }
                tempTopic.setAnswer(sb.toString());
            }
        });
        //设置已选的答案
        if (!TextUtils.isEmpty(tempTopic.getAnswer())) {
            if (topic.getTaskTypeId() == 1) {
                //选择题
                snswerViews.setCheckValue(Arrays.asList(tempTopic.getAnswer().split("")));
            } else if (topic.getTaskTypeId() == 2) {
                //判断题
                snswerViews.setCheckValue(Arrays.asList(tempTopic.getAnswer()));
            } else {
                //显示之前存的图片
                String key;
                // Saved picture answers go into imageUrls under the row key, so new uploads are
                // appended after them.
                if (k == -1) {
                    key = pos + "_" + subPos;
                } else {
                    key = pos + "_" + subPos + "_" + k;
                }
                String[] sValue = tempTopic.getAnswer().split(",");
                imageUrls.put(key, sValue);
                for (int i1 = 0; i1 < sValue.length; i1++) {
                    addAnswerImage(sValue[i1], i1, sValue, flo_as_imgs, true, key);
                }
            }
        }

        final TextView edt_title = (TextView) itemView2.findViewById(R.id.edt_titles);
        LinearLayout ll_vg = (LinearLayout) itemView2.findViewById(R.id.ll_vg);

        // For types 1 and 2 the content area is hidden when bigFlag is 1; otherwise it shows
        // tempTopic's content as comma-separated pictures that cannot be deleted (inputType 1) or
        // as text (inputType 0).
        if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
            if (topic.getBigFlag() == 1) {
                ll_vg.setVisibility(View.GONE);
            } else {
                ll_vg.setVisibility(View.VISIBLE);

                if (tempTopic.getInputType() == 1) {
                    edt_title.setVisibility(View.GONE);
                    flo_img.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tempTopic.getContent())) {
                        String[] sValue = tempTopic.getContent().split(",");
                        for (int i1 = 0; i1 < sValue.length; i1++) {
                            addAnswerImage(sValue[i1], i1, sValue, flo_img, false, "-1");
                        }
                    }
                } else if (tempTopic.getInputType() == 0) {
                    flo_img.setVisibility(View.GONE);
                    edt_title.setVisibility(View.VISIBLE);
                    edt_title.setText(tempTopic.getContent());
                }

            }
        } else {
            ll_vg.setVisibility(View.VISIBLE);

            if (tempTopic.getInputType() == 1) {
                edt_title.setVisibility(View.GONE);
                flo_img.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tempTopic.getContent())) {
                    String[] sValue = tempTopic.getContent().split(",");
                    for (int i1 = 0; i1 < sValue.length; i1++) {
                        addAnswerImage(sValue[i1], i1, sValue, flo_img, false, "-1");
                    }
                }
            } else if (tempTopic.getInputType() == 0) {
                flo_img.setVisibility(View.GONE);
                edt_title.setVisibility(View.VISIBLE);
                edt_title.setText(tempTopic.getContent());
            }
        }

        // The row's score is added into the header total under pos, so this must follow the text
        // set above: header "10.0" plus a row of "5" gives "15.0".
        parentLayout.addView(itemView2);
        String headScore = scoreMap.get(pos + "");
        Log.d("creatLayout", " 1Pos=" + pos + " headScore=" + headScore);
        Float headValue = Float.parseFloat(TextUtils.isEmpty(headScore) ? "0" : headScore);
        Float total = Float.parseFloat(edt_sore.getText().toString());
        total += headValue;
        scoreMap.put(pos + "", total + "");
        Log.d("creatLayout", "2Pos=" + pos + " headScore=" + total);
        final String key;
        // The row also keeps its own score under its child key, which updateHeaderScore sums later.
        if (k == -1) {
            itemViews.put(pos + "_" + subPos, itemView2);
            scoreMap.put(pos + "_" + subPos, edt_sore.getText().toString());
            key = pos + "_" + subPos;
        } else {
            itemViews.put(pos + "_" + subPos + "_" + k, itemView2);
            scoreMap.put(pos + "_" + subPos + "_" + k, edt_sore.getText().toString());
            key = pos + "_" + subPos + "_" + k;
        }

        // The watcher is added only after the initial text is set, so building the rows does not
        // fire it. On each edit, the row's entry becomes the new text, with empty text stored as
        // "0" so the sum can parse it, and the header total is recomputed.
        edt_sore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String previousScore = scoreMap.get(key);


                Log.d("creatLayout", " afterTextChanged=" + pos + " headScore=" + previousScore);
                if (TextUtils.isEmpty(s)) {
                    scoreMap.put(key, "0");
                } else {
                    scoreMap.put(key, s + "");
                }

                updateHeaderScore(pos);
            }
        });
        // Read-only rows are locked, the add button is hidden, and the picture list is hidden when
        // there is no answer; editable rows set currentEditKey to this row's key before the picker
        // opens.
        if (type != 1) {
            edt_sore.setEnabled(false);
            iv_as_add.setVisibility(View.GONE);

            if (TextUtils.isEmpty(tempTopic.getAnswer())) {
                flo_as_imgs.setVisibility(View.GONE);
            }
        } else {
            // 选择图片添加
            iv_as_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置当前编辑的key
                    if (k == -1) {
                        currentEditKey = pos + "_" + subPos;
                    } else {
                        currentEditKey = pos + "_" + subPos + "_" + k;
                    }
                    showSelectPopup();
                }
            });
        }
    }

    /**
     * Recomputes the header total of top-level row pos as the sum of every scoreMap entry whose
     * key starts with "pos_", then writes it into the header's score field and back under "pos".
     * The underscore keeps neighbouring rows apart: for pos 2, "2_0" and "2_1_0" count, but "20_0"
     * and "2" do not. Example: "2_0" = "10" and "2_1" = "7" give "17.0".
     */
    private void updateHeaderScore(int pos) {
        Iterator<String> iterator = scoreMap.keySet().iterator();
        Float total = 0f;
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (next.startsWith(pos + "_")) {
                String s = scoreMap.get(next);
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }
                // An empty value counts as 0, and text that Float.parseFloat cannot read throws
                // NumberFormatException.
                total += Float.parseFloat(s);
            }
        }
        View view = itemViews.get(pos + "");
        EditText edt_sore = view.findViewById(R.id.edt_sore);
        edt_sore.setText(total + "");

        scoreMap.put(pos + "", total + "");
    }

    /**
     * The result comes back in onActivityResult with request code 1001, with the chosen paths in
     * the "drr" extra.
     */
    private void openAlbum() {

        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("max", 3);
        startActivityForResult(intent, 1001);
        AppUtils.overrideTransitionForward(this);

    }

    /**
     * A new file is made for every capture and passed as EXTRA_OUTPUT through a Uri from
     * FileProvider7; the 1002 result then reads cameraFile.
     */
    private void openCamera() {
        cameraFile = MediaFileUtil.createImageFile();
        mSelectedImgUri = FileProvider7.getUriForFile(this, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSelectedImgUri);
        startActivityForResult(intent, 1002);
    }

    /**
     * 显示图片选择pop
     */
    private void showSelectPopup() {
        // The popup view is inflated afresh on each call, while the PopupWindow is created once
        // and reused with the new content.
        AppUtils.hideKeyboard(this);
        popupView = View.inflate(this, R.layout.pop_select_img, null);
        cameraText = (TextView) popupView.findViewById(R.id.tv_camera);
        albumText = (TextView) popupView.findViewById(R.id.tv_album);
        cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);
        popupContainer = (RelativeLayout) popupView.findViewById(R.id.rl_img);

        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                requestCameraPermission();

            }
        });

        albumText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                requestAlbumPermission();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 弹出动画
        popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        popupContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        // The window is built only on first use and fills the screen, so later calls only swap in
        // the new content view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            // 设置宽、高
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // 设置半透明背景
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);

        }
        popupWindow.setContentView(popupView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Any view in this window can serve as the anchor, since the popup is full size and placed
        // at the bottom.
        popupWindow.showAtLocation(commonTitleText, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    private void requestAlbumPermission() {
        // requestEach emits one Permission per requested name; only a grant of the first
        // ALBUM_PERMISSIONS entry opens the album, and a denial ends the flow with nothing shown.
        new RxPermissions(this)
                .requestEach(PermissionConstants.ALBUM_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if (permission.name.equals(PermissionConstants.ALBUM_PERMISSIONS[0])) {
                                openAlbum();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again

                        } else {
                            // Denied permission with ask never again

                        }
                    }
                });
    }

    private void requestCameraPermission() {
        // Same flow as the album request, except that a grant of the first CAMERA_PERMISSIONS
        // entry opens the camera.
        new RxPermissions(this)
                .requestEach(PermissionConstants.CAMERA_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if (permission.name.equals(PermissionConstants.CAMERA_PERMISSIONS[0])) {
                                openCamera();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again

                        } else {
                            // Denied permission with ask never again

                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For album picks (1001), each returned path becomes a Uri appended to the row's pending
        // list and is shown with a delete icon, and the list is stored back so uploadImages sends
        // it.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            //图片选择
            mSelectedImgUri = null;
            ArrayList<String> photos = data.getStringArrayListExtra("drr");
            if (!TextUtils.isEmpty(currentEditKey)) {
                // The row is found by currentEditKey, so it must still be registered in itemViews.
                final View itemView1 = itemViews.get(currentEditKey);
                FlowLayout flowLayout = itemView1.findViewById(R.id.flo_as_img);
                List<Uri> uriList = selectedPhotos.get(currentEditKey);
                if (uriList == null) {
                    uriList = new ArrayList<>();
                }
                int startPosition = uriList.size();
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        Uri uri = Uri.parse(photos.get(i));
                        uriList.add(uri);
                        addSelectedImage(uri, startPosition + i, uriList, flowLayout);
                    }
                    selectedPhotos.put(currentEditKey, uriList);
                }
            }

        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(currentEditKey)) {
                final View itemView1 = itemViews.get(currentEditKey);
                FlowLayout flowLayout = itemView1.findViewById(R.id.flo_as_img);
                List<Uri> uriList = selectedPhotos.get(currentEditKey);
                if (uriList == null) {
                    uriList = new ArrayList<>();
                }
                int startPosition = uriList.size();
                // The camera picture is read from cameraFile through a file Uri, not from the
                // returned intent.
                Uri uri = new Uri.Builder().scheme("file").path(cameraFile.getAbsolutePath()).build();
                uriList.add(uri);
                addSelectedImage(uri, startPosition + 1, uriList, flowLayout);
                selectedPhotos.put(currentEditKey, uriList);
            }

        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            //选择学生名单返回
            List<GroupStuSimBean> beans = data.getParcelableArrayListExtra("stuList");
            // The name text is always shown, but the selection is replaced only when a non-empty
            // list comes back, so an empty return keeps the earlier picks.
            tvStuList.setText(data.getStringExtra("name"));
            if (beans != null && beans.size() > 0) {
                int i = selectedStudents.size();
                selectedStudents.clear();
                selectedStudents.addAll(beans);
            }
        }
    }

    /**
     * Shows one picture not yet uploaded before the add button, the last child of flowLayout. Its
     * delete icon removes the view and the Uri from uriList, which is the same list held in
     * selectedPhotos, so the picture is left out of the next upload.
     */
    private void addSelectedImage(final Uri uri, int position, final List<Uri> uriList, final FlowLayout flowLayout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View itemView = inflater.inflate(R.layout.image_del, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(this, 44.0F), ScreenUtil.getInstance().dpToPx(this, 44.0F));
        layoutParams.setMargins(0, ScreenUtil.getInstance().dpToPx(this, 10.0F), ScreenUtil.getInstance().dpToPx(this, 15.0F), 0);
        SimpleDraweeView iv_img = itemView.findViewById(R.id.iv_img);
        //加载图片
        FrescoImageUtil.loadResizedImage(iv_img, uri.toString(), ScreenUtil.getInstance().dpToPx(this, 60.0F), ScreenUtil.getInstance().dpToPx(this, 60.0F));
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> uriList1 = new ArrayList<>();
                if (uriList != null) {
                    for (Uri uri :
                            uriList) {
                        uriList1.add(uri.toString());
                    }
                }
            }
        });
        ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowLayout.removeView(itemView);
                uriList.remove(uri);
            }
        });
        flowLayout.addView(itemView, flowLayout.getChildCount() - 1, layoutParams);

    }

    /**
     * Resolves the Uri to a file path and hands the file to the presenter under a random name
     * ending in .jpg, along with key and pos, which the observer in onCreate uses to place the
     * result.
     */
    private void uploadPhoto(final Uri uri, String key, int pos) {
        // 将图片转成文件
        File file = null;
        try {
            String filePath = FilePathUtil.getInstance().getPath(SetAnswerActivity.this, uri);
            file = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().dismissLoadingDialog();
            AppUtils.showToast(this, "图片不存在或者异常,请替换后重新上传");
        }
        if (file != null)
            ((SetAnswerPresenter) iPresenter).uploadImage(file, key, UUID.randomUUID().toString() + ".jpg", pos);
    }

    /**
     * 批量上传图片（按题目分组）
     */
    private void uploadImages() {
        //上传图片
        DialogUtil.getInstance().showLoadingDialog(this);
        // All three counters are reset for each save, so results from an earlier batch cannot
        // count toward this one.
        pendingUploadCount = 0;
        uploadedCount = 0;
        uploadRetries = 0;
        for (Map.Entry<String, List<Uri>> entry : selectedPhotos.entrySet()) {
            String key = entry.getKey();
            List<Uri> uris = entry.getValue();
            int newLenght = 0;

            if (uris != null && uris.size() > 0 && key.split(keySeparator) != null) {

                // 扩容URL数组，为新图片留出位置
                String[] strings = imageUrls.get(key);
                // Stored URLs keep their indexes and new pictures take the slots after them: two
                // stored URLs and three new pictures give an array of length 5 with uploads at
                // slots 2, 3 and 4. toArray copies into the larger array and leaves the new slots
                // null until they are filled.
                if (strings != null && strings.length > 0) {
                    List<String> asList = Arrays.asList(strings);
                    newLenght = asList.size();
                    String[] slots = asList.toArray(new String[newLenght + uris.size()]);
                    imageUrls.put(key, slots);
                } else {
                    String[] slots = new String[uris.size()];
                    imageUrls.put(key, slots);
                }
                pendingUploadCount += uris.size();
                for (int i = 0; i < uris.size(); i++) {
                    uploadPhoto(uris.get(i), key, newLenght + i);
                }
            }
        }
        // Pending lists are emptied once their uploads start, so a later save sends only newly
        // picked pictures; with nothing to upload, the answers are submitted at once.
        selectedPhotos.clear();
        if (pendingUploadCount == 0) {
            submitAnswers();
        }
    }

    /** The score typed in a field; an empty field counts as 0. */
    private float scoreOf(EditText field) {
        // Float.parseFloat accepts text such as "7.5", and text it cannot read throws
        // NumberFormatException.
        return TextUtils.isEmpty(field.getText()) ? 0 : Float.parseFloat(field.getText().toString());
    }

    /**
     * 提交作业
     */
    private void submitAnswers() {
        // Without loaded topics there is nothing to send, so the dialog opened by uploadImages is
        // closed.
        if (topics == null) {
            DialogUtil.getInstance().dismissLoadingDialog();
            return;
        }
        List<QuestionBean> questions = new ArrayList<>();
        boolean isEmpty = false;
        // Builds one QuestionBean per top-level topic, in order; a topic with sub-questions first
        // adds one bean per sub-question through collectQuestion, then its own bean.
        DialogUtil.getInstance().showLoadingDialog(this);
        for (int i = 0; i < topics.size(); i++) {
            QuestionBean questionBean = new QuestionBean();
            TopicBean topic = topics.get(i);

            //查找对应题目的分数输入框
            View itemView = itemViews.get(i + "");
            // The header's score field is found through the "i" key that renderTopics registered.
            EditText edt_sore = itemView.findViewById(R.id.edt_sore);
            questionBean.setQuestionId(topic.getQuestionId());

            // A parent of type 1 or 2 with bigFlag 1 takes its own score from the field, or 10 in
            // hand-marking mode, and other parents leave the score unset.
            if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                if (topic.getBigFlag() == 1) {
                    if (rgScore.getCheckedRadioButtonId() != R.id.rdb_hand) {
                        questionBean.setScore(scoreOf(edt_sore));
                    } else {
                        questionBean.setScore(10);
                    }
                }

            }
            if (topic.getSubTopicList() != null && topic.getSubTopicList().size() > 0) {


                for (int j = 0; j < topic.getSubTopicList().size(); j++) {
                    TopicBean tempTopic = topic.getSubTopicList().get(j);
                    if (tempTopic.getSubTopicList() != null && tempTopic.getSubTopicList().size() > 0) {
                        //材料题
                        for (int k = 0; k < tempTopic.getSubTopicList().size(); k++) {
                            TopicBean topicBean2 = tempTopic.getSubTopicList().get(k);
                            // collectQuestion returns true for an empty choice answer, and these
                            // breaks leave both loops so the isEmpty check below cancels the whole
                            // submission.
                            isEmpty = collectQuestion(i, topic, j, tempTopic, k, topicBean2, questions);
                            if (isEmpty) {
                                break;
                            }
                        }
                        if (isEmpty) {
                            break;
                        }
                    } else {
                        isEmpty = collectQuestion(i, topic, j, tempTopic, -1, null, questions);
                        if (isEmpty) {
                            break;
                        }
                    }
                }
            } else {
                // For a leaf topic, types 1 and 2 require an answer, types 5 and 6 send an empty
                // answer, and other types join the key's URL array with commas, so [u1, u2] gives
                // "u1,u2" and no pictures gives "".
                if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                    if (TextUtils.isEmpty(topic.getAnswer())) {
                        //空答案直接返回
                        isEmpty = true;
                        break;
                    }
                    questionBean.setAnswer(topic.getAnswer());
                } else {
                    if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {

                        questionBean.setScore(10);
                        questionBean.setAnswer("");
                    } else {
                        String[] strings = imageUrls.get(i + "");
                        StringBuilder stringBuilder = new StringBuilder();
                        if (strings != null && strings.length > 0) {
                            for (int j = 0; j < strings.length; j++) {
                                stringBuilder.append(strings[j]);
                                if (j != strings.length - 1) {
                                    stringBuilder.append(",");
                                }
                            }
                        }
                        questionBean.setAnswer(stringBuilder.toString());
                    }
                }

                // For a leaf this score replaces any set above: 10 in hand-marking mode, otherwise
                // the field's value.
                if (rgScore.getCheckedRadioButtonId() == R.id.rdb_hand) {
                    //手写批阅
                    questionBean.setScore(10);
                } else {
                    questionBean.setScore(scoreOf(edt_sore));
                }
            }
            if (isEmpty) {
                break;
            }
            questions.add(questionBean);

        }
        // An empty choice answer anywhere cancels the submission with a toast, and nothing is
        // sent.
        if (isEmpty) {
            AppUtils.showToast(activityContext, "答案不能为空！");
            DialogUtil.getInstance().dismissLoadingDialog();
            return;
        }


        Map<String, Object> map = new HashMap<>();
        map.put("workId", workId);
        // scoreType is 1 for hand-marking and 0 for numeric, and the key is left out when neither
        // is checked. checkType follows rgPi the same way, and for rdbStu freshly picked students
        // take precedence over the ids loaded in showData.
        if (rgScore.getCheckedRadioButtonId() == R.id.rdb_hand) {
            map.put("scoreType", 1);
        } else if (rgScore.getCheckedRadioButtonId() == R.id.rdb_number) {
            map.put("scoreType", 0);
        }
        if (rgPi.getCheckedRadioButtonId() == R.id.rdb_tea) {
            map.put("checkType", 1);
        } else if (rgPi.getCheckedRadioButtonId() == R.id.rdb_stu_each) {
            map.put("checkType", 2);
        } else if (rgPi.getCheckedRadioButtonId() == R.id.rdb_stu) {
            if (selectedStudents.size() != 0) {
                int[] ints = new int[selectedStudents.size()];
                for (int j = 0; j < selectedStudents.size(); j++) {
                    ints[j] = selectedStudents.get(j).getStuId();
                }
                map.put("studentIds", ints);
            } else {
                map.put("studentIds", studentIds);
            }
            map.put("checkType", 3);
        }
        map.put("questions", questions);
        ((SetAnswerPresenter) iPresenter).submitHomework(map);
    }

    /**
     * Builds the bean for one sub-question (k = -1, row key "i_j", data in tempTopic) or for one
     * group item (row key "i_j_k", data in topicBean2) and adds it to questions. Returns true when
     * a type 1 or 2 answer is empty; the bean is still added, but submitAnswers then discards the
     * whole list. Scores are 10 in hand-marking mode and for types 5 and 6, and otherwise the row
     * field's value.
     */
    private boolean collectQuestion(int i, TopicBean topic, int j, TopicBean tempTopic, int k, TopicBean topicBean2, List<QuestionBean> questions) {
        boolean isEmpty = false;
        QuestionBean questionBean = new QuestionBean();
        if (k == -1) {
            View itemView = itemViews.get(i + "_" + j);
            EditText edt_sore = itemView.findViewById(R.id.edt_sore);
            questionBean.setQuestionId(tempTopic.getQuestionId());

            if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                if (topic.getBigFlag() == 0) {
                    if (rgScore.getCheckedRadioButtonId() != R.id.rdb_hand) {
                        questionBean.setScore(scoreOf(edt_sore));
                    } else {
                        questionBean.setScore(10);
                    }
                } else {
                    if (rgScore.getCheckedRadioButtonId() != R.id.rdb_hand) {
                        questionBean.setScore(scoreOf(edt_sore));
                    } else {
                        questionBean.setScore(10);
                    }
                }
            } else {
                if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
                    questionBean.setScore(10);
                } else {
                    if (rgScore.getCheckedRadioButtonId() != R.id.rdb_hand) {
                        questionBean.setScore(scoreOf(edt_sore));
                    } else {
                        questionBean.setScore(10);
                    }
                }
            }
            if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                if (TextUtils.isEmpty(tempTopic.getAnswer())) {
                    //空答案直接返回
                    isEmpty = true;
                } else {
                    questionBean.setAnswer(tempTopic.getAnswer());
                    questionBean.setAnswerFormate(0);
                }
            } else {
                // Types 5 and 6 send an empty answer with answerFormate 3 and 2 respectively,
                // while types 1 and 2 above get 0; the group-item path below sets no
                // answerFormate.
                if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
                    questionBean.setAnswer("");
                    if (topic.getTaskTypeId() == 5) {
                        questionBean.setAnswerFormate(3);
                    } else if (topic.getTaskTypeId() == 6) {
                        questionBean.setAnswerFormate(2);
                    }
                } else {
                    // A picture answer is the row's URL slots joined with commas.
                    String[] strings = imageUrls.get(i + "_" + j);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (strings != null && strings.length > 0) {
                        for (int k1 = 0; k1 < strings.length; k1++) {
                            stringBuilder.append(strings[k1]);
                            if (k1 != strings.length - 1) {
                                stringBuilder.append(",");
                            }
                        }
                    }
                    questionBean.setAnswer(stringBuilder.toString());
                }
            }

        } else {
            // A group item uses its own "i_j_k" row and topicBean2's id and answer, with the same
            // score and answer rules as above.
            View itemView = itemViews.get(i + "_" + j + "_" + k);
            EditText edt_sore = itemView.findViewById(R.id.edt_sore);
            questionBean.setQuestionId(topicBean2.getQuestionId());
            if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                if (topic.getBigFlag() == 0) {
                    if (rgScore.getCheckedRadioButtonId() != R.id.rdb_hand) {
                        questionBean.setScore(scoreOf(edt_sore));
                    } else {
                        questionBean.setScore(10);
                    }
                } else {
                    if (rgScore.getCheckedRadioButtonId() != R.id.rdb_hand) {
                        questionBean.setScore(scoreOf(edt_sore));
                    } else {
                        questionBean.setScore(10);
                    }
                }
            } else {
                if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
                    questionBean.setScore(10);
                } else {
                    if (rgScore.getCheckedRadioButtonId() != R.id.rdb_hand) {
                        questionBean.setScore(scoreOf(edt_sore));
                    } else {
                        questionBean.setScore(10);
                    }
                }
            }

            if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {

                if (TextUtils.isEmpty(topicBean2.getAnswer())) {
                    //空答案直接返回
                    isEmpty = true;
                } else {
                    questionBean.setAnswer(topicBean2.getAnswer());
                }
            } else {
                if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
                    questionBean.setAnswer("");
                } else {
                    String[] strings = imageUrls.get(i + "_" + j + "_" + k);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (strings != null && strings.length > 0) {
                        for (int k1 = 0; k1 < strings.length; k1++) {
                            stringBuilder.append(strings[k1]);
                            if (k1 != strings.length - 1) {
                                stringBuilder.append(",");
                            }
                        }
                    }
                    questionBean.setAnswer(stringBuilder.toString());
                }
            }
        }

        questions.add(questionBean);
        return isEmpty;
    }

    /**
     * Receives the taps wired by the ViewBinder. Score-mode taps refresh the score fields only in
     * editable mode. The student row opens the member picker with groupId and MODE 1, which
     * answers under request code 1, and btn_add starts the save through uploadImages.
     */
    @OnClick({R.id.rdb_hand, R.id.rdb_number, R.id.btn_add, R.id.tv_stu_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A radio button is already checked by the time its click runs, so rgScore reports the
            // new mode.
            case R.id.rdb_hand:
                if (type == 1) {
                    updateScoreInputs();
                }
                break;
            case R.id.rdb_number:
                if (type == 1) {
                    updateScoreInputs();
                }
                break;
            case R.id.tv_stu_list:
                if (type == 1) {
                    Intent intent = new Intent(this, AddOrDelMemberActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("MODE", 1);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_add:
                uploadImages();
                break;
        }
    }

    /**
     * Applies the score mode to every row after a mode change, using the same keys as
     * renderTopics, so topics must be loaded. Hand-marking mode hides all score fields; otherwise
     * each field's visibility and lock follow the topic's type and bigFlag. Setting "10" on a
     * sub-row fires its watcher, which refreshes that header's total.
     */
    private void updateScoreInputs() {
        boolean isHand = rgScore.getCheckedRadioButtonId() == R.id.rdb_hand;
        for (int i = 0; i < topics.size(); i++) {
            TopicBean topic = topics.get(i);

            View itemView = itemViews.get(i + "");
            EditText edt_sore = itemView.findViewById(R.id.edt_sore);
            // This first pass on the header field makes types 1 and 2 with bigFlag 1 editable and
            // locks every other parent; a leaf topic is handled again in the last branch.
            if (isHand) {
                edt_sore.setVisibility(View.GONE);
            } else {
                if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                    if (topic.getBigFlag() == 1) {
                        edt_sore.setVisibility(View.VISIBLE);
                        edt_sore.setEnabled(true);
                    } else {
                        edt_sore.setVisibility(View.VISIBLE);
                        edt_sore.setEnabled(false);
                    }
                } else {
                    edt_sore.setVisibility(View.VISIBLE);
                    edt_sore.setEnabled(false);
                }
            }
            if (topic.getSubTopicList() != null && topic.getSubTopicList().size() > 0) {

                for (int j = 0; j < topic.getSubTopicList().size(); j++) {
                    TopicBean tempTopic = topic.getSubTopicList().get(j);
                    if (tempTopic.getSubTopicList() != null && tempTopic.getSubTopicList().size() > 0) {
                        //材料题
                        for (int k = 0; k < tempTopic.getSubTopicList().size(); k++) {
                            TopicBean topicBean2 = tempTopic.getSubTopicList().get(k);
                            View itemView2 = itemViews.get(i + "_" + j + "_" + k);
                            EditText edt_sore1 = itemView2.findViewById(R.id.edt_sore);
                            if (isHand) {
                                edt_sore1.setVisibility(View.GONE);
                            } else {
                                if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                                    if (topic.getBigFlag() == 1) {
                                        edt_sore1.setVisibility(View.GONE);
                                    } else {
                                        edt_sore1.setVisibility(View.VISIBLE);
                                        edt_sore1.setEnabled(true);
                                    }
                                } else {
                                    if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
                                        edt_sore1.setVisibility(View.VISIBLE);
                                        edt_sore1.setText("10");
                                        edt_sore1.setEnabled(false);
                                    } else {
                                        edt_sore1.setVisibility(View.VISIBLE);
                                        edt_sore1.setEnabled(true);
                                    }
                                }
                            }
                        }
                    } else {
                        View itemView1 = itemViews.get(i + "_" + j);
                        EditText edt_sore1 = itemView1.findViewById(R.id.edt_sore);
                        if (isHand) {
                            edt_sore1.setVisibility(View.GONE);
                        } else {
                            if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                                if (topic.getBigFlag() == 1) {
                                    edt_sore1.setVisibility(View.GONE);
                                } else {
                                    edt_sore1.setVisibility(View.VISIBLE);
                                    edt_sore1.setEnabled(true);
                                }
                            } else {
                                if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
                                    edt_sore1.setVisibility(View.VISIBLE);
                                    edt_sore1.setText("10");
                                    edt_sore1.setEnabled(false);
                                } else {
                                    edt_sore1.setVisibility(View.VISIBLE);
                                    edt_sore1.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            } else {
                if (isHand) {
                    edt_sore.setVisibility(View.GONE);
                } else {
                    // A leaf of type 5 or 6 gets a locked 10, and any other leaf is editable.
                    if (topic.getTaskTypeId() == 5 || topic.getTaskTypeId() == 6) {
                        edt_sore.setVisibility(View.VISIBLE);
                        edt_sore.setText("10");
                        edt_sore.setEnabled(false);
                    } else {
                        edt_sore.setVisibility(View.VISIBLE);
                        edt_sore.setEnabled(true);
                    }
                }
            }
        }
    }
}
