/*
 * Shows one user's submitted answer: the nickname, plus either a column of images, a video entry
 * or an audio player, chosen by the answer's format. newInstance stores the position and the
 * answer bean as arguments, and onCreate reads them back. The first onCreateView inflates, binds
 * and fills the views, and later calls return the same root view. Tapping an image opens a pager
 * over all the answer's images. Tapping the video image opens a preview. Clicks on the audio view
 * reach onViewClicked through the view binder and start playback.
 */
package com.brarono.edu.homework.analy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.brarono.edu.bean.PerfectAnswersBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.media.audio.AudioRecorder;
import com.brarono.edu.media.video.TempVideoPreviewActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.widget.FlowLayout;

import java.util.ArrayList;

/**
 * 用户提交的答案详情
 */
public class GoodAnserFragment extends ViewPagerFragment implements IObjModeView, AudioRecorder.RecordingListener {
    private static final String TAG = "GoodAnserFragment";
    /**
     * Stays -1 when the fragment has no arguments.
     */
    private int index = -1;


    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.flo_as_img)
    FlowLayout floAsImg;
    @BindView(R.id.ll_as_vg)
    LinearLayout llAsVg;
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
    @BindView(R.id.lin_content)
    RelativeLayout linContent;

    private PerfectAnswersBean answerBean;
    private int selectedIndex = -1;

    public GoodAnserFragment() {
        // Required empty public constructor
    }

    /**
     * 实例化
     */
    public static GoodAnserFragment newInstance(PerfectAnswersBean answerBean, int index) {
        GoodAnserFragment fmgt = new GoodAnserFragment();
        Bundle bd = new Bundle();
        bd.putInt("index", index);
        bd.putParcelable("data", answerBean);
        fmgt.setArguments(bd);
        return fmgt;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
            answerBean = bundle.getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding and filling run only on the first inflation. addImage appends to floAsImg, so
        // running showAnswer again would add every image a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_good_answer, container, false);
            ButterKnife.bind(this, rootView);
            showAnswer();
        }
        return rootView;
    }

    /**
     * 展示数据
     */
    private void showAnswer() {
        tvAnswerTitle.setText(answerBean.getNickName());//填充名称

        // Format 1 shows images, 2 video and 3 audio. For any other value the three sections keep
        // their layout visibility and only the name is set.
        if (answerBean.getAnswerFormate() == 1) {//显示图片
            llAsVg.setVisibility(View.VISIBLE);
            relAsAudio.setVisibility(View.GONE);
            relVideo.setVisibility(View.GONE);

            // answers holds comma-separated image URLs; for example, "a.jpg,b.jpg" gives two
            // images at positions 0 and 1. Each call gets the full array so the pager can open at
            // that image.
            String[] imageUrls = answerBean.getAnswers().split(",");
            for (int i = 0; i < imageUrls.length; i++) {
                addImage(imageUrls[i], i, imageUrls, floAsImg, true);
            }
        } else if (answerBean.getAnswerFormate() == 2) {//显示视频

            llAsVg.setVisibility(View.GONE);
            relAsAudio.setVisibility(View.GONE);
            relVideo.setVisibility(View.VISIBLE);

            setupVideo(answerBean.getAnswers());

        } else if (answerBean.getAnswerFormate() == 3) {//显示音频
            llAsVg.setVisibility(View.GONE);
            relAsAudio.setVisibility(View.VISIBLE);
            relVideo.setVisibility(View.GONE);

            floAsAudio.setUrl(answerBean.getAnswers());
        }

    }

    private void setupVideo(final String videoUrl) {
        relVideo.setVisibility(View.VISIBLE);
        // The URL is captured in the listener, so only a tap on imgVideo opens the preview.
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(videoUrl);
            }
        });
    }


    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {
    }

    @Override
    public void showData(ObjModeBean userinfo) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
        }
        // Frees the audio player whenever the fragment's view is torn down.
        if (floAsAudio != null) {
            floAsAudio.release();
        }

    }

    /**
     * The index parameter is the image's position in urls, not the fragment's index field, which
     * it shadows. Each image is full width and 240 dp high with a 10 dp top margin, loaded resized
     * to 360 by 240 dp, with its delete icon hidden.
     */
    private void addImage(final String url, final int index, final String[] urls, final FlowLayout layout, final boolean isEdit) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View iconView = mInflater.inflate(R.layout.image_big, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                ScreenUtil.getInstance().dpToPx(getContext(), 240.0F));
        params.setMargins(0, ScreenUtil.getInstance().dpToPx(getContext(), 10.0F), 0, 0);
        SimpleDraweeView mIcon = (SimpleDraweeView) iconView.findViewById(R.id.iv_img);
        FrescoImageUtil.loadResizedImage(mIcon, url, ScreenUtil.getInstance().dpToPx(getContext(), 360.0F), ScreenUtil.getInstance().dpToPx(getContext(), 240.0F));

        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URI list is rebuilt from all URLs on each tap, so the pager always shows the
                // whole set starting at this image.
                ArrayList<Uri> mImgs = new ArrayList<>();
                if (urls != null) {
                    for (String img : urls) {
                        mImgs.add(Uri.parse(img));
                    }
                }
                ImagePagerActivity.startActivity(getContext(), "图片", index, mImgs);
                AppUtils.overrideTransitionForward(getActivity());
            }
        });

        ImageView del = (ImageView) iconView.findViewById(R.id.iv_del);
        del.setVisibility(View.GONE);
        // Inserting at the current child count appends the image, keeping the order of the URLs.
        layout.addView(iconView, layout.getChildCount(), params);
    }


    private void openVideo(String url) {
        Intent intent = new Intent(getContext(), TempVideoPreviewActivity.class);
        intent.putExtra("url", url);
        // The video URL is passed both as the video and as its preview image.
        intent.putExtra("img", url);
        startActivity(intent);
    }


    @OnClick(R.id.flo_as_audio)
    public void onViewClicked(View view) {
        // The only id handled is the audio view's, which starts playback.
        switch (view.getId()) {
            case R.id.flo_as_audio://音频
                floAsAudio.play();
                break;
        }
    }


    private AudioRecorder audioRecorder;//播放音频

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean userinfo) {
        // Only request code 1 with response code "0" shows the success toast. Everything else is
        // ignored.
        if (requestCode == 1 && userinfo != null) {
            if (userinfo.getCode().equals("0")) {
                AppUtils.showToast(getContext(), "提交成功！");
            }
        }
    }

    @Override
    public void onRecordComplete() {

    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
    }


}
