/*
 * Shows one homework question as a page and collects the student's answer as photos, a recorded
 * video or a recorded audio clip. onCreateView inflates the layout once, binds the views and runs
 * initData. initData renders the question, restores any saved answer and observes three
 * upload-result channels keyed by the page index. AnswerEvent requests on EventBus for this page
 * open the photo popup, the audio recorder or the video recorder, and VideoQuestionPresenter
 * uploads the results. Each finished answer goes back on EventBus as an AnswerEvent of type 7
 * through postAnswer, while uriMap and urlMap, keyed by the page as a string, hold pending local
 * images and uploaded URLs in slot order.
 */
package com.brarono.edu.homework.detail.type;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.AnswerBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.bean.UpImgOfHomeworkBean;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.homework.detail.AnswerEvent;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.media.audio.AudioRecorder;
import com.brarono.edu.media.video.RecordVideoActivity;
import com.brarono.edu.media.video.TempVideoPreviewActivity;
import com.brarono.edu.presenter.VideoQuestionPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.FilePathUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.SelectPhotoActivity;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.image.ImageUtils;
import com.brarono.edu.util.widget.FlowLayout;
import com.brarono.edu.widget.TipsDialog;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;
import com.brarono.edu.widget.convenientbanner.HolderCreator;
import com.brarono.edu.widget.convenientbanner.OnBannerItemClickListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teyou.commonlib.util.FileProvider7;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 视频 题型
 */
public class VideoQuestionFragment extends ViewPagerFragment implements IObjModeView, AudioRecorder.RecordingListener {
    private static final String TAG = "VideoQuestionFragment";
    @BindView(R.id.home_banner)
    ConvenientBanner homeBanner;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_answer_title)
    TextView textView;
    @BindView(R.id.flo_as_img)
    FlowLayout floAsImg;
    @BindView(R.id.ll_as_vg)
    LinearLayout llAsVg;
    @BindView(R.id.lin_content)
    RelativeLayout linContent;
    @BindView(R.id.flo_as_audio)
    AudioPlayerView floAsAudio;
    @BindView(R.id.rel_as_audio)
    RelativeLayout relAsAudio;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.rel_video)
    RelativeLayout relVideo;
    /**
     * Page index taken from the arguments, and -1 until onCreate reads them. Its string form is
     * the key in uriMap, urlMap and every upload call, which lets each fragment ignore upload
     * results meant for other pages.
     */
    private int page = -1;
    private String sourceText;
    /**
     * Created on first use in showPhotoPopup and reused after that; only its content view is
     * replaced on each show.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView cameraText, albumText, cancelText;
    private RelativeLayout popupLayout;

    /**
     * Replaced by openCamera before each capture. The camera result for request code 1002 reads
     * this file's path, so it must still point at the file the camera wrote.
     */
    private File tempPhotoFile = MediaFileUtil.createImageFile();
    private Uri photoUri;
    private TopicBean topic;
    /**
     * needUploadCount is the size of the current image batch and uploadedCount counts its
     * successful uploads. When the two are equal the batch is done and the joined URLs are posted;
     * uploadAllImages resets both, along with uploadRetries.
     */
    private int needUploadCount, uploadedCount;
    private int uploadRetries;
    private static final int MAX_UPLOAD_RETRIES = 3;
    private VideoQuestionPresenter uploadPresenter;
    /**
     * Local images waiting for upload, per page key. An entry is removed once its upload succeeds,
     * so a later batch does not send it again.
     */
    private Map<String, List<Uri>> uriMap = new HashMap<>();
    /**
     * Uploaded image URLs per page key, indexed by the slot (pos) each upload was given; a null
     * slot belongs to an upload that has not succeeded yet.
     */
    private Map<String, String[]> urlMap = new HashMap<>();
    /**
     * Stays null until the first audio request; the confirm handler and onDestroyView both check
     * for null.
     */
    private AudioRecorder audioRecordManager;
    private String videoPath;
    private Bitmap videoThumb;
    private File videoFile;
    /**
     * Status 0 gives editable image answers with delete buttons and the visibility event, status 1
     * gives read-only images, and any other value adds no saved images.
     */
    private int status;

    /**
     * Stays -1 unless supplied; postAnswer copies it into every AnswerBean.
     */
    private int stuWorkId = -1;

    /**
     * Stores the arguments under the keys that onCreate reads back, so the two methods must use
     * the same key strings.
     */
    public static VideoQuestionFragment newInstance(String text, TopicBean topic, int page, int stuWorkId, int status) {
        VideoQuestionFragment fragment = new VideoQuestionFragment();
        Bundle args = new Bundle();
        args.putString("string", text);
        args.putInt("index", page);
        args.putInt("stuWorkId", stuWorkId);
        args.putInt("status", status);
        args.putParcelable("data", topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // initData dereferences topic, so the arguments must be set as newInstance does; without
        // them page and stuWorkId stay at -1.
        if (arguments != null) {
            sourceText = arguments.getString("string");
            page = arguments.getInt("index");
            topic = arguments.getParcelable("data");
            stuWorkId = arguments.getInt("stuWorkId");
            status = arguments.getInt("status");
        }
        Log.d(TAG, "onCreateBundle =  page=" + page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView rootView=" + rootView + " ，page=" + page);
        // A new presenter is made on each onCreateView, and onDestroyView calls onFinish on the
        // current one.
        uploadPresenter = new VideoQuestionPresenter(this);
        // This runs on every onCreateView, while onDestroyView() unregisters. Each registration is paired with
        // that call.
        EventBus.getDefault().register(this);
        // Only a call that finds rootView null inflates, binds and runs initData; any later call
        // returns the existing view without running them again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_answer_video, container, false);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    /**
     * Fills the title from the local question-type table and shows the question as text or as an
     * image banner. It then restores a saved answer into its own answer area and registers the
     * three upload observers.
     */
    private void initData() {
        // A LitePal lookup by the topic's task type id; when no row exists, the title falls back
        // to the question number and score only.
        QuestionTypeBean typeBean = DataSupport.where("questionType=?", topic.getTaskTypeId() + "").findFirst(QuestionTypeBean.class);
        if (typeBean != null)
            textView.setText(topic.getQuestionNo() + "、" + typeBean.getTypeName() + "(" + topic.getScore() + ")分");
        else
            textView.setText(topic.getQuestionNo() + "(" + topic.getScore() + ")分");
        // Input type 1 treats the content as comma-separated image addresses for the banner, and 0
        // shows it as plain text. Any other value leaves both views as the layout set them.
        if (topic.getInputType() == 1) {
            tvContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(topic.getContent())) {
                homeBanner.setVisibility(View.VISIBLE);
                String[] urls = topic.getContent().split(",");
                final ArrayList<Uri> uris = new ArrayList<>();
                if (urls != null) {
                    for (String url : urls) {
                        uris.add(Uri.parse(url));
                    }
                }
                homeBanner.setManualPageable(true);
                homeBanner.setPointViewVisible(true);
                homeBanner.setPageIndicator(new int[]{R.drawable.img_slid_indicate_normal, R.drawable.img_slid_indicate_sel});
                homeBanner.startTurning(4000);
                homeBanner.setCanLoop(false);
                homeBanner.setPages(new HolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerImageHolder();
                    }
                }, Arrays.asList(urls)).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                // For content "a,b" the banner has two pages, and a tap on index 1 opens the
                // viewer at the second of the captured uris.
                homeBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        ImagePagerActivity.startActivity(getContext(), "题目", index, uris);
                    }
                });
            }
        } else if (topic.getInputType() == 0) {
            homeBanner.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(topic.getContent());
        }
        // A non-zero answer id means a saved answer exists. Answer format 1 is images, 2 is video
        // and 3 is audio, and each shows only its own area before the saved answer is posted again
        // as if freshly given.
        if (topic.getMyAnswerId() != 0) {
            if (topic.getAnswerFormate() == 1) {
                llAsVg.setVisibility(View.VISIBLE);
                relAsAudio.setVisibility(View.GONE);
                relVideo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(topic.getMyAnswer())) {
                    String[] res = topic.getMyAnswer().split(",");
                    // The saved URLs seed urlMap, so later uploads append slots after them and
                    // deletions can rebuild the list from it.
                    urlMap.put(page + "", res);
                    for (int i = 0; i < res.length; i++) {
                        if (status == 0) {
                            addUrlImageView(res[i], i, res, floAsImg, true);
                        } else if (status == 1) {
                            addUrlImageView(res[i], i, res, floAsImg, false);
                        }
                    }
                }
            } else if (topic.getAnswerFormate() == 2) {
                llAsVg.setVisibility(View.GONE);
                relAsAudio.setVisibility(View.GONE);
                relVideo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(topic.getMyAnswer()))
                    showVideoThumb(topic.getMyAnswer());
            } else if (topic.getAnswerFormate() == 3) {
                llAsVg.setVisibility(View.GONE);
                relAsAudio.setVisibility(View.VISIBLE);
                relVideo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(topic.getMyAnswer()))
                    floAsAudio.setUrl(topic.getMyAnswer());
            }
            postAnswer(topic.getAnswerFormate(), topic.getMyAnswer());
        }
        // Each observer receives upload results for every page and acts only when the result key
        // equals this page's index.
        EventTracker.getInstance().with("up_img_of_stu_homework", UpImgOfHomeworkBean.class).observe(this, new Observer<UpImgOfHomeworkBean>() {
            @Override
            public void onChanged(@Nullable UpImgOfHomeworkBean bean) {
                if (bean != null) {
                    if (bean.getKey().equals(page + "")) {
                        if (bean.getCode() == 0) {
                            // The URL fills the slot that uploadAllImages reserved, so images keep
                            // their selection order whatever order the uploads finish in.
                            String[] lastUrls = urlMap.get(bean.getKey());
                            if (lastUrls != null)
                                lastUrls[bean.getPos()] = bean.getUrl();
                            uploadedCount++;
                            List<Uri> uriList = uriMap.get(page + "");
                            Log.d(TAG, "UP_IMG_OF_STU_HOMEWORK getFileName=" + bean.getFileName() + " uriList.size()=" + uriList.size());
                            // The pending entry whose resolved file path equals the uploaded file
                            // name is removed. The break right after remove stops iterating a list
                            // that has just changed.
                            for (Uri tmpUri : uriList) {
                                Log.d(TAG, "UP_IMG_OF_STU_HOMEWORK fp uri=" + tmpUri + " realPath=" + FilePathUtil.getInstance().getPath(getContext(), tmpUri));
                                if (bean.getFileName().equals(FilePathUtil.getInstance().getPath(getContext(), tmpUri))) {
                                    uriList.remove(tmpUri);
                                    break;
                                }
                            }

                            Log.d(TAG, "UP_IMG_OF_STU_HOMEWORK af uriList.size()=" + uriList.size());
                            // A newly uploaded image always gets a delete button, whatever the
                            // status.
                            addUrlImageView(bean.getUrl(), bean.getPos(), lastUrls, floAsImg, true);

                            Log.d(TAG, "UP_IMG_OF_STU_HOMEWORK uploadedImgSize=" + uploadedCount + " needUpImgSize=" + needUploadCount + " upImgUrl()=" + bean.getUrl());
                            // Example: with one saved URL and three new picks, needUploadCount is
                            // 3 and the slots are 1 to 3, so the third success posts all four URLs
                            // joined by commas.
                            if (uploadedCount == needUploadCount) {
                                //最后一张上传成功
                                DialogUtil.getInstance().dismissLoadingDialog();
                                StringBuilder sb = new StringBuilder();
                                if (lastUrls != null && lastUrls.length > 0) {
                                    for (int i = 0; i < lastUrls.length; i++) {
                                        // A slot that is still null is skipped, so the joined
                                        // string has neither an empty entry nor the text "null".
                                        if (lastUrls[i] == null) {
                                            continue;
                                        }
                                        if (sb.length() > 0) {
                                            sb.append(",");
                                        }
                                        sb.append(lastUrls[i]);
                                    }
                                }
                                postAnswer(1, sb.toString());
                            }
                        } else if (uploadRetries < MAX_UPLOAD_RETRIES) {
                            // A non-zero code re-uploads the same file under the same key and pos,
                            // with a fresh random name. needUploadCount is unchanged, so the batch
                            // still waits for this slot. Past MAX_UPLOAD_RETRIES the batch stops
                            // until the next submit.
                            uploadRetries++;
                            File file = new File(bean.getFileName());
                            uploadPresenter.uploadImage(file, bean.getKey(), UUID.randomUUID().toString() + ".jpg", bean.getPos());
                        } else {
                            DialogUtil.getInstance().dismissLoadingDialog();
                            AppUtils.showToast(getContext(), "上传失败，请重试");
                        }
                    } else {
                        Log.e(TAG, "是另外页面图片的通知");
                    }
                }
            }
        });
        // Video and audio results carry no slot. Only code 0 is handled: it closes the loading
        // dialog and posts the URL as the answer, and any other code leaves the dialog as it is.
        EventTracker.getInstance().with("up_video_of_stu_homework", UpImgOfHomeworkBean.class).observe(this, new Observer<UpImgOfHomeworkBean>() {
            @Override
            public void onChanged(@Nullable UpImgOfHomeworkBean bean) {
                if (bean != null) {
                    if (bean.getKey().equals(page + "")) {
                        if (bean.getCode() == 0) {
                            DialogUtil.getInstance().dismissLoadingDialog();
                            postAnswer(2, bean.getUrl());
                        }
                    } else {
                        Log.e(TAG, "是另外页面视频的通知");
                    }

                }
            }
        });
        // Handled like the video result, but posted as format 3.
        EventTracker.getInstance().with("up_audio_of_stu_homework", UpImgOfHomeworkBean.class).observe(this, new Observer<UpImgOfHomeworkBean>() {
            @Override
            public void onChanged(@Nullable UpImgOfHomeworkBean bean) {
                if (bean != null) {
                    if (bean.getKey().equals(page + "")) {
                        if (bean.getCode() == 0) {
                            DialogUtil.getInstance().dismissLoadingDialog();
                            postAnswer(3, bean.getUrl());
                        }
                    } else {
                        Log.e(TAG, "是另外页面音频的通知");
                    }

                }
            }
        });
    }

    /**
     * Adds a thumbnail for a local image, with a delete button, to the flow layout. Deleting it
     * removes both the view and the uri, then rebuilds the image answer from urlMap and posts it.
     */
    private void addUriImageView(final Uri uri, int pos, final List<Uri> uris, final FlowLayout flowLayout) {
        final View showView = LayoutInflater.from(getContext()).inflate(R.layout.image_big, null);
        // The width is MATCH_PARENT, with a height of 120 dp and a 10 dp top margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().dpToPx(getContext(), 120));
        lp.setMargins(0, ScreenUtil.getInstance().dpToPx(getContext(), 10), 0, 0);
        SimpleDraweeView imageView = showView.findViewById(R.id.iv_img);
        FrescoImageUtil.loadResizedImage(imageView, uri.toString(), ScreenUtil.getInstance().dpToPx(getContext(), 360), ScreenUtil.getInstance().dpToPx(getContext(), 120));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                if (uris != null) {
                    for (Uri uri : uris) {
                        strings.add(uri.toString());
                    }
                }
            }
        });
        ImageView iv_del = showView.findViewById(R.id.iv_del);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowLayout.removeView(showView);
                uris.remove(uri);
                String[] lastUrs = urlMap.get(page + "");
                List<String> list = Arrays.asList(lastUrs);
                List<String> copyList = new ArrayList<>(list);
                Log.d("iv_del", "onClick0 = " + copyList + " logoUrl= " + String.valueOf(uri));
                Iterator<String> it = copyList.iterator();
                while (it.hasNext()) {
                    String item = it.next();
                    if (item.equals(uri)) {
                        it.remove();
                        break;
                    }
                }
                Log.d("iv_del", "onClick1 = " + copyList);
                String[] remaining = copyList.toArray(new String[copyList.size()]);
                urlMap.put(page + "", remaining);
                StringBuilder sb = new StringBuilder();
                if (lastUrs != null && remaining.length > 0) {
                    for (int i = 0; i < remaining.length; i++) {
                        sb.append(remaining[i]);
                        if (i != remaining.length - 1) {
                            sb.append(",");
                        }
                    }
                }
                postAnswer(1, sb.toString());
            }
        });
        // Inserts before the last child, so the flow layout's final child stays last. With no
        // children the index is -1, which ViewGroup treats as appending.
        flowLayout.addView(showView, flowLayout.getChildCount() - 1, lp);
    }

    /**
     * Builds the same tile for a remote URL. showIvDel decides whether the delete button is wired
     * up and visible or hidden.
     */
    private void addUrlImageView(final String logoUrl, int pos, final String[] logoUrls, final FlowLayout flowLayout, boolean showIvDel) {
        final View showView = LayoutInflater.from(getContext()).inflate(R.layout.image_big, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().dpToPx(getContext(), 120));
        lp.setMargins(0, ScreenUtil.getInstance().dpToPx(getContext(), 10), 0, 0);
        SimpleDraweeView imageView = showView.findViewById(R.id.iv_img);
        // The image is requested at 360 by 120 dp, the size of the tile.
        FrescoImageUtil.loadResizedImage(imageView, logoUrl, ScreenUtil.getInstance().dpToPx(getContext(), 360), ScreenUtil.getInstance().dpToPx(getContext(), 120));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Uri> uriList = new ArrayList<>();
                if (logoUrls != null) {
                    for (String url : logoUrls) {
                        uriList.add(Uri.parse(url));
                    }
                }
            }
        });
        ImageView iv_del = showView.findViewById(R.id.iv_del);
        if (showIvDel) {
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flowLayout.removeView(showView);
                    String[] lastUrs = urlMap.get(page + "");
                    List<String> list = Arrays.asList(lastUrs);
                    List<String> copyList = new ArrayList<>(list);
                    Log.d("iv_del", "onClick0 = " + copyList + " logoUrl= " + logoUrl);
                    Iterator<String> it = copyList.iterator();
                    while (it.hasNext()) {
                        String item = it.next();
                        // Only the first equal URL is removed, so a URL stored twice loses just
                        // one copy.
                        if (item.equals(logoUrl)) {
                            it.remove();
                            break;
                        }
                    }
                    Log.d("iv_del", "onClick1 = " + copyList);
                    // Example: with urlMap holding ["a","b","c"], deleting "b" stores ["a","c"]
                    // and posts "a,c", while deleting the only image posts an empty string.
                    String[] remaining = copyList.toArray(new String[copyList.size()]);
                    urlMap.put(page + "", remaining);
                    StringBuilder sb = new StringBuilder();
                    if (lastUrs != null && remaining.length > 0) {
                        for (int i = 0; i < remaining.length; i++) {
                            sb.append(remaining[i]);
                            if (i != remaining.length - 1) {
                                sb.append(",");
                            }
                        }
                    }
                    postAnswer(1, sb.toString());
                }
            });
            iv_del.setVisibility(View.VISIBLE);
        } else {
            iv_del.setVisibility(View.GONE);
        }

        flowLayout.addView(showView, flowLayout.getChildCount() - 1, lp);
    }

    // event types for this page: 1 = photo answer, 3 = audio answer, 2 = record video
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so the handlers can touch views
        // directly. Events for other pages match no branch.
        if (event.getPage() == page && event.getEventType() == 1) {
            showPhotoPopup();
        } else if (event.getPage() == page && event.getEventType() == 3) {
            startAudioRecord();
        } else if (event.getPage() == page && event.getEventType() == 2) {
            // The recording result comes back to onActivityResult(int, int, Intent) with request code 1003.
            startActivityForResult(new Intent(getActivity(), RecordVideoActivity.class), 1003);
        } else if (event.getPage() == page) {
            event.getEventType();
        }
    }

    /**
     * Inflates a fresh popup view on each call but reuses one PopupWindow, built on first use as
     * full-screen and focusable with a dim translucent backdrop. The popup is shown at the bottom,
     * anchored to linContent.
     */
    private void showPhotoPopup() {
        AppUtils.hideKeyboard(this.getActivity());
        popupView = View.inflate(getContext(), R.layout.pop_select_img, null);
        cameraText = popupView.findViewById(R.id.tv_camera);
        albumText = popupView.findViewById(R.id.tv_album);
        cancelText = popupView.findViewById(R.id.tv_cancel);
        popupLayout = popupView.findViewById(R.id.rl_img);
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
        popupView.startAnimation(AnimationUtils.loadAnimation(getContext().getApplicationContext(),
                R.anim.fade_in));
        popupLayout.startAnimation(AnimationUtils.loadAnimation(getContext().getApplicationContext(),
                R.anim.push_bottom_in));
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // ARGB colour: black at partial alpha, which gives the dim backdrop behind the menu.
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        popupWindow.setContentView(popupView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(linContent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * Requests the first camera permission listed in PermissionConstants and opens the camera only
     * when that permission is granted; a denial does nothing.
     */
    private void requestCameraPermission() {
        new RxPermissions(this)
                .requestEach(PermissionConstants.CAMERA_PERMISSION[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if (permission.name.equals(PermissionConstants.CAMERA_PERMISSION[0])) {
                                openCamera();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                });
    }

    /**
     * Works like the camera request, but for the first storage permission, and opens the album
     * picker once it is granted.
     */
    private void requestAlbumPermission() {
        new RxPermissions(this)
                .requestEach(PermissionConstants.STORAGE_PERMISSION[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if (permission.name.equals(PermissionConstants.STORAGE_PERMISSION[0])) {
                                openAlbum();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                });
    }

    private void openAlbum() {
        Intent intent = new Intent(getContext(), SelectPhotoActivity.class);
        intent.putExtra("type", 1);//选择多张图片
        // Request code 1001 returns the chosen paths as a string list under the extra "drr".
        intent.putExtra("max", 3);//为最大允许张数
        startActivityForResult(intent, 1001);
    }

    private void openCamera() {
        // A new file for each capture; its content Uri goes to the camera as EXTRA_OUTPUT so the
        // photo is written there, and the result handler reads tempPhotoFile directly.
        tempPhotoFile = MediaFileUtil.createImageFile();
        photoUri = FileProvider7.getUriForFile(getContext(), tempPhotoFile);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(openCameraIntent, 1002);
    }

    // request codes: 1001 = album, 1002 = camera, 1003 = video recording
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the picked paths are appended to this page's pending list and the whole
        // map is uploaded. Without picks, any pending images are still retried.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && null != data) {
            llAsVg.setVisibility(View.VISIBLE);
            relAsAudio.setVisibility(View.GONE);
            relVideo.setVisibility(View.GONE);
            photoUri = null;
            List<String> imgUrls = data.getStringArrayListExtra("drr");
            List<Uri> uriList = uriMap.get(page + "");
            if (uriList == null) {
                uriList = new ArrayList<>();
            }
            int lastSize = uriList.size();
            if (imgUrls != null && imgUrls.size() > 0) {
                for (int i = 0; i < imgUrls.size(); i++) {
                    uriList.add(Uri.parse(imgUrls.get(i)));
                }
                uriMap.put(page + "", uriList);
            }
            uploadAllImages();
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            llAsVg.setVisibility(View.VISIBLE);
            relAsAudio.setVisibility(View.GONE);
            relVideo.setVisibility(View.GONE);
            List<Uri> uriList = uriMap.get(page + "");
            if (uriList == null) {
                uriList = new ArrayList<>();
            }
            int lastSize = uriList.size();
            uriList.add(new Uri.Builder().scheme(ContentResolver.SCHEME_FILE).path(tempPhotoFile.getAbsolutePath()).build());
            uriMap.put(page + "", uriList);
            uploadAllImages();
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // Acts only when the recorder reports resultcode 1; a zero-length file is neither
            // uploaded nor shown.
            if (data.getIntExtra("resultcode", -1) == 1) {
                relAsAudio.setVisibility(View.GONE);
                llAsVg.setVisibility(View.GONE);
                // videoPath here receives the recorded video's path. The same field is then used
                // for both the upload and the thumbnail.
                videoPath = data.getExtras().getString("path", "");
                videoFile = new File(videoPath);
                if (videoFile.length() != 0) {
                    uploadVideo();
                    showVideoThumb(videoPath);
                }
            }
        }
    }

    /**
     * Recording starts at once. The non-cancelable dialog's confirm button stops it, shows the
     * clip in the audio area and uploads it.
     */
    private void startAudioRecord() {
        final TipsDialog tipsDialog = new TipsDialog(getContext(), R.style.Dialog_ad_tips);
        tipsDialog.setCancelable(false);
        tipsDialog.show();
        tipsDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                if (audioRecordManager != null) {
                    audioRecordManager.stopRecording();
                    relAsAudio.setVisibility(View.VISIBLE);
                    relVideo.setVisibility(View.GONE);
                    llAsVg.setVisibility(View.GONE);
                    floAsAudio.setUrl(audioRecordManager.getFilePath());
                    uploadAudio();
                }
            }
        });
        audioRecordManager = AudioRecorder.getInstance();
        audioRecordManager.setListener(this);
        audioRecordManager.startRecording();
    }

    /**
     * For a local path, one frame is taken with MediaMetadataRetriever and set as the background,
     * and the release in finally frees the retriever even if reading throws. An http URL gets no
     * thumbnail, and in both cases the play button opens the preview with the same url.
     */
    private void showVideoThumb(final String url) {
        relVideo.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(url);
                    videoThumb = retr.getFrameAtTime();
                } finally {
                    try {
                        retr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                imgBg.setBackground(ImageUtils.getInstance().bitmapToDrawable(videoThumb));
            }
        }
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVideoPreview(url);
            }
        });
    }

    /**
     * 进入视频详情
     */
    private void openVideoPreview(String path) {
        Intent intent = new Intent(getContext(), TempVideoPreviewActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("img", path);
        startActivity(intent);
    }

    /**
     * Uploads under the page key with a random .mp4 name. It shows a loading dialog that the video
     * observer closes on success.
     */
    private void uploadVideo() {
        if (videoFile.length() != 0) {
            if (videoFile != null)
                uploadPresenter.uploadVideo(videoFile, page + "", UUID.randomUUID().toString() + ".mp4");
            DialogUtil.getInstance().setLoadingText("正在上传视频");
            DialogUtil.getInstance().showLoadingDialog(getContext());
        }
    }

    /**
     * Returns without uploading or showing a dialog when there is no recorder or it reports no
     * file path.
     */
    private void uploadAudio() {
        if (audioRecordManager == null || TextUtils.isEmpty(audioRecordManager.getFilePath())) {
            return;
        }
        File audioFile = new File(audioRecordManager.getFilePath());
        uploadPresenter.uploadAudio(audioFile, page + "", UUID.randomUUID().toString() + ".aac");
        DialogUtil.getInstance().setLoadingText("正在上传语音");
        DialogUtil.getInstance().showLoadingDialog(getContext());
    }

    /**
     * Restarts the batch counters and uploads every pending list in uriMap, reserving a urlMap
     * slot for each image after any URLs already stored.
     */
    private void uploadAllImages() {
        needUploadCount = 0;
        uploadedCount = 0;
        uploadRetries = 0;
        for (Map.Entry<String, List<Uri>> entry : uriMap.entrySet()) {
            // Here page is the map key, and it shadows the field of the same name.
            String page = entry.getKey();
            List<Uri> uriList = entry.getValue();
            int oldSize = 0;
            String[] oldUrls = urlMap.get(page);
            if (uriList != null && uriList.size() > 0) {
                if (oldUrls != null && oldUrls.length > 0) {
                    List<String> stringList = Arrays.asList(oldUrls);
                    oldSize = stringList.size();
                    // toArray into a larger array copies the old URLs to the front and leaves the
                    // new tail slots null. Example: two old URLs and one new image make a
                    // three-slot array, and the image uploads into slot 2.
                    String[] newUrls = stringList.toArray(new String[uriList.size() + oldSize]);
                    urlMap.put(page, newUrls);
                } else {
                    urlMap.put(page, new String[uriList.size()]);
                }
                needUploadCount += uriList.size();
                for (int i = 0; i < uriList.size(); i++) {
                    uploadImage(uriList.get(i), page, i + oldSize);
                }
            }
        }
    }

    /**
     * When the uri's path cannot be resolved, the image is dropped from the batch by lowering
     * needUploadCount, so the remaining uploads can still complete it; no dialog is shown for it.
     */
    private void uploadImage(Uri uri, String page, int pos) {
        File file = null;
        try {
            file = new File(FilePathUtil.getInstance().getPath(getContext(), uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file != null) {
            uploadPresenter.uploadImage(file, page, UUID.randomUUID().toString() + ".jpg", pos);
        } else {
            needUploadCount--;
            return;
        }
        DialogUtil.getInstance().setLoadingText("正在上传图片");
        DialogUtil.getInstance().showLoadingDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unregisters from EventBus to pair with onCreateView, then stops any recording and releases
     * the audio player and the presenter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (audioRecordManager != null)
            audioRecordManager.stopRecording();
        if (floAsAudio != null)
            floAsAudio.release();
        if (uploadPresenter != null)
            uploadPresenter.onFinish();
        Log.d(TAG, "onDestroyView =  page=" + page);
    }

    /**
     * Shows the success toast only for request code 1 with a body code of "0"; any other outcome
     * passes silently.
     */
    @Override
    public void loadDataOKWithCode(int code, ObjModeBean entity) {
        if (code == 1 && entity != null && entity.getCode().equals("0")) {
            AppUtils.showToast(getContext(), "提交成功！");
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String error) {
    }

    @Override
    public void showData(ObjModeBean entity) {
    }

    /**
     * Wraps the answer with this topic's question id and stuWorkId and posts it as AnswerEvent
     * type 7. This happens on every change, including the empty string posted after the last image
     * is deleted.
     */
    private void postAnswer(int answerFormate, String myAnswer) {
        AnswerBean answer = new AnswerBean();
        answer.setQuestionId(topic.getQuestionId());
        answer.setMyAnswer(myAnswer);
        answer.setAnswerFormate(answerFormate);
        answer.setStuWorkId(stuWorkId);
        EventBus.getDefault().post(new AnswerEvent(7, answer));
    }

    /**
     * Only the audio player acts on a click; a click on lin_content reaches this method and does
     * nothing.
     */
    @OnClick({R.id.lin_content, R.id.flo_as_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flo_as_audio:
                floAsAudio.play();
                break;
        }
    }

    /**
     * Each time an editable page (status 0) becomes visible, it posts AnswerEvent type 5 with its
     * page index.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible && status == 0)
            EventBus.getDefault().post(new AnswerEvent(5, page));
        Log.d(TAG, "onFragmentVisibleChange = " + isVisible + " page=" + page);
    }

}
