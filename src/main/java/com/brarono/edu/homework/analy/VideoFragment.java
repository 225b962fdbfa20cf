/*
 * Shows one analyzed homework question and the student's answer to it as a page fragment.
 * newInstance packs the question bean and two ints into the arguments, and onCreate reads them
 * back. onCreateView inflates the layout once, binds the views and calls fillData. fillData builds
 * the title from the question number, a type name looked up in the local LitePal table and the
 * score. It shows the question as an image banner or as text, and the answer as images, a tappable
 * video or an audio player, depending on its format.
 */
package com.brarono.edu.homework.analy;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.AnalyTopicBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.homework.detail.type.BannerImageHolder;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.media.audio.AudioRecorder;
import com.brarono.edu.media.video.TempVideoPreviewActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.widget.FlowLayout;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;
import com.brarono.edu.widget.convenientbanner.HolderCreator;
import com.brarono.edu.widget.convenientbanner.OnBannerItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.litepal.crud.DataSupport;

/**
 * 视频
 */

public class VideoFragment extends ViewPagerFragment implements IObjModeView, AudioRecorder.RecordingListener {
    @BindView(R.id.flo_as_img)
    FlowLayout floAsImg;
    @BindView(R.id.home_banner)
    ConvenientBanner homeBanner;
    @BindView(R.id.tv_answer_title)
    TextView textView;//题目
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rel_video)
    RelativeLayout relVideo;//视频
    @BindView(R.id.ll_as_vg)
    LinearLayout llAsVg;
    //录音
    @BindView(R.id.flo_as_audio)
    AudioPlayerView floAsAudio;
    @BindView(R.id.rel_as_audio)
    RelativeLayout relAsAudio;
    @BindView(R.id.tv_example)
    TextView tvExample;//查看优秀范例
    private static final String TAG = "VideoFragment";
    /**
     * index and stuWorkId stay -1 when the fragment has no arguments.
     */
    private int index = -1;
    /**
     * Must be set before onCreateView, because fillData dereferences it without a null check.
     */
    private AnalyTopicBean analyTopic;
    private int stuWorkId = -1;

    /**
     * Use this to create the fragment. The keys written here ("index", "stuWorkId", "data") must
     * match the ones read back in onCreate, and fillData needs "data".
     */
    public static VideoFragment newInstance(AnalyTopicBean analyTopicBean, int index, int stuWorkId) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("stuWorkId", stuWorkId);
        args.putParcelable("data", analyTopicBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null) {
            // When arguments exist but a key is missing, getInt yields 0 rather than keeping -1.
            index = arguments.getInt("index");
            analyTopic = arguments.getParcelable("data");
            stuWorkId = arguments.getInt("stuWorkId");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing rootView is returned as is, so binding and fillData run only on the first
        // inflation. Running fillData again would add the answer images to floAsImg a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_answer_video, container, false);
            ButterKnife.bind(this, rootView);
            fillData();
        }
        return rootView;
    }

    @Override
    public void showData(ObjModeBean bean) {
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean bean) {
        // Only request code 1 with response code "0" shows the success toast; other responses and
        // failures are ignored. getCode must not be null when a bean is present.
        if (requestCode == 1) {
            if (bean != null && bean.getCode().equals("0")) {
                AppUtils.showToast(getContext(), "提交成功！");

            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String msg) {

    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onRecordComplete() {
    }

    private void fillData() {

        // The type id becomes a String for the LitePal placeholder. findFirst gives null when no
        // row matches, and the title then drops the type name: question 3 with score 5 reads 3(5)分
        // instead of 3、name(5)分.
        QuestionTypeBean questionTypeBean = DataSupport.where("questionType=?", analyTopic.getTaskTypeId() + "").findFirst(QuestionTypeBean.class);
        if (questionTypeBean != null) {
            textView.setText(analyTopic.getQuestionNo() + "、" + questionTypeBean.getTypeName() + "(" + analyTopic.getScore() + ")" + "分");
        } else {
            textView.setText(analyTopic.getQuestionNo() + "(" + analyTopic.getScore() + ")" + "分");
        }

        // inputType 1 shows the content as images and 0 shows it as text; any other value leaves
        // both views as the layout set them.
        if (analyTopic.getInputType() == 1) {
            //图片
            tvContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(analyTopic.getContent())) {
                homeBanner.setVisibility(View.VISIBLE);

                // The content holds comma-separated image addresses, one banner page each. The
                // same array feeds both the banner pages and the Uri list, so page i opens image i
                // in the pager.
                final String[] imgs = analyTopic.getContent().split(",");
                final ArrayList<Uri> uris = new ArrayList<Uri>();
                if (imgs != null) {
                    for (String img : imgs) {
                        uris.add(Uri.parse(img));
                    }
                }

                homeBanner.setManualPageable(true);//设置可手动翻页
                homeBanner.setPointViewVisible(true);//设置指示器是否可见
                homeBanner.setPageIndicator(new int[]{R.drawable.img_slid_indicate_normal, R.drawable.img_slid_indicate_sel});

                homeBanner.startTurning(4000L);
                homeBanner.setCanLoop(false);
                homeBanner.setPages(new HolderCreator() {
                            @Override
                            public BannerImageHolder createHolder() {
                                return new BannerImageHolder();
                            }

                        }
                        , Arrays.asList(imgs))
                        //设置指示器的方向
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                //监听事件
                homeBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // Opens the full-screen image pager at the tapped page, with all the
                        // question images.
                        ImagePagerActivity.startActivity(getContext(), "题目",
                                i, uris);

                    }
                });

            }

        } else if (analyTopic.getInputType() == 0) {
            //文本
            homeBanner.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(analyTopic.getContent());

        }

        //答案处理
        if (analyTopic.getAnswerFormate() == 1) {
            //图片
            llAsVg.setVisibility(View.VISIBLE);
            // answerFormate picks one of three answer containers (1 images, 2 video, 3 audio) and
            // hides the other two; any other value leaves all three as in the layout.
            relAsAudio.setVisibility(View.GONE);
            relVideo.setVisibility(View.GONE);
            // myAnswer is split on commas like the content. Each image is passed with its index,
            // so a tap opens the pager at that image.
            final String[] imgs = analyTopic.getMyAnswer().split(",");

            for (int i = 0; i < imgs.length; i++) {
                addImageView(imgs[i], i, imgs, floAsImg, true);
            }

        } else if (analyTopic.getAnswerFormate() == 2) {
            //视频
            llAsVg.setVisibility(View.GONE);
            relAsAudio.setVisibility(View.GONE);
            relVideo.setVisibility(View.VISIBLE);
            // Only the answer string is kept here; the video starts when imgVideo is tapped.
            showVideo(analyTopic.getMyAnswer());

        } else if (analyTopic.getAnswerFormate() == 3) {
            //音频
            llAsVg.setVisibility(View.GONE);
            relAsAudio.setVisibility(View.VISIBLE);
            // The player receives the answer address, and playback starts from the click handled
            // in onViewClicked.
            relVideo.setVisibility(View.GONE);
            //音频播放
            floAsAudio.setUrl(analyTopic.getMyAnswer());
        }

        // setFlags replaces all paint flags with the underline flag alone, which also clears
        // anti-aliasing, so the next line turns it back on.
        tvScor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvScor.getPaint().setAntiAlias(true);
        // Appending an empty string hands setText a String, so a whole-number score is shown as
        // text and not taken as a string resource id.
        tvScor.setText(analyTopic.getGetSocre() + "");
        //评分图片
        if (analyTopic.getScoreType() == 1) {
            // A score image is loaded only when scoreType is 1, resized to 300 by 300.
            FrescoImageUtil.loadResizedImage(sdv, analyTopic.getScoreUrl(), 300, 300);
        }
    }

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_video)
    ImageView imgVideo;

    private void showVideo(final String answer) {
        relVideo.setVisibility(View.VISIBLE);
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(answer);
            }
        });

    }

    /**
     * Adds one tappable answer image to flo. The image is requested at 360 by 240 dp in pixels,
     * and the row fills the width at 240 dp high with a 10 dp top margin. It is inserted at
     * getChildCount() - 1, before the current last child, so with one trailing child, images a
     * then b land as a, b ahead of it. With no children the index is -1, which ViewGroup treats as
     * append.
     */
    private void addImageView(String img, final int position, final String[] imgs, final FlowLayout flo, boolean isHas) {

        int primaryWidth = ScreenUtil.getInstance().dpToPx(getContext(), 360.0F);
        int primaryHeight = ScreenUtil.getInstance().dpToPx(getContext(), 240.0F);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.image_big, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().dpToPx(getContext(), 240.0F));
        lp.setMargins(0, ScreenUtil.getInstance().dpToPx(getContext(), 10.0F), 0, 0);
        SimpleDraweeView photoView = (SimpleDraweeView) view.findViewById(R.id.iv_img);
        FrescoImageUtil.loadResizedImage(photoView, img, primaryWidth, primaryHeight);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Uri list is rebuilt from imgs on every tap, and the pager opens at this
                // image's position.
                final ArrayList<Uri> uris = new ArrayList<Uri>();
                if (imgs != null) {
                    for (String img : imgs) {
                        uris.add(Uri.parse(img));
                    }
                }
                ImagePagerActivity.startActivity(getContext(), "图片",
                        position, uris);
                AppUtils.overrideTransitionForward(getActivity());
            }
        });

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_del);
        // The row's delete icon is hidden, so these answer images can only be viewed.
        imageView.setVisibility(View.GONE);
        flo.addView(view, flo.getChildCount() - 1, lp);
    }


    @OnClick({R.id.flo_as_audio, R.id.tv_example})
    public void onViewClicked(View view) {
        // Both clickable views wired in VideoFragment$$ViewBinder call this method, and the view
        // id decides the action.
        switch (view.getId()) {
            case R.id.tv_example:
                Intent intent = new Intent(getContext(), GoodAnswerActivity.class);
                // The cast requires getPerfectAnswers to return an ArrayList of Parcelable items;
                // the list travels under the key "good".
                intent.putParcelableArrayListExtra("good", (ArrayList<? extends Parcelable>) analyTopic.getPerfectAnswers());
                startActivity(intent);
                break;
            case R.id.flo_as_audio:
                floAsAudio.play();
                break;
        }
    }


    private AudioRecorder audioController;

    private void playVideo(String route) {
        Intent intent = new Intent(getContext(), TempVideoPreviewActivity.class);
        intent.putExtra("url", route);
        // The same route is sent as both the video extra and the image extra.
        intent.putExtra("img", route);
        startActivity(intent);
    }

    private Uri videoUri;
    private String answerUrl;
    @BindView(R.id.tv_scor)
    TextView tvScor;
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each resource is checked for null, since the recorder may never have been created and
        // the player may not have been bound.
        if (audioController != null) {
            audioController.stopRecording();
        }
        if (floAsAudio != null) {
            floAsAudio.release();
        }
    }
}
