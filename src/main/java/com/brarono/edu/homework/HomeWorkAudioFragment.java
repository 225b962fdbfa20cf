/*
 * A pager page holding an audio player and a logo. Tapping the logo asks for storage and
 * microphone permissions, and only the microphone grant starts recording through the AudioRecorder
 * from getInstance(), with this fragment as its listener. Tapping tv_medio opens the video preview
 * screen with a fixed address. onCreateView inflates the layout only the first time and rebinds
 * the views on every call. onDetach stops any recording and releases the player, while the
 * presenter and recorder callbacks do nothing.
 */
package com.brarono.edu.homework;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.media.audio.AudioRecorder;
import com.brarono.edu.media.video.TempVideoPreviewActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class HomeWorkAudioFragment extends ViewPagerFragment implements IObjModeView, AudioRecorder.RecordingListener {

    private static final String TAG = "HomeWorkAudioFragment";

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.audio)
    AudioPlayerView audio;
    /**
     * Null until the microphone permission is granted; initAudio() is the only place it is
     * assigned.
     */
    AudioRecorder audioRecorder;

    /**
     * Text handed in through newInstance(); stays null when the fragment has no arguments bundle.
     */
    private String argument;


    /**
     * The text is stored under the key "string", and onCreate() reads it back with that same key, so both
     * strings must match.
     */
    public static HomeWorkAudioFragment newInstance(String text) {
        HomeWorkAudioFragment f = new HomeWorkAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("string", text);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            argument = bundle.getString("string");// 拿到值
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // rootView survives view recreation, so the layout is inflated only once and later calls
        // reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.homework_audio_fragment_layout, container, false);
        }
        // Binding runs on every call, so ivLogo and audio are set again from the reused rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
        // Both checks are needed. audioRecorder is set only after a microphone grant, and audio is
        // null before binding and after unbind.
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
        }
        if (audio != null) {
            audio.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");

    }

    @OnClick({R.id.iv_logo, R.id.tv_medio})
    public void onViewClicked(View view) {
        // Both ids are routed here by the generated binder's click listeners.
        switch (view.getId()) {
            case R.id.iv_logo:
                requestAudioPermission();
                break;
            case R.id.tv_medio:
                //视频预览
                Intent intent = new Intent(getActivity(), TempVideoPreviewActivity.class);
                // The preview activity receives the video address under the extra key "url".
                intent.putExtra("url", "http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRecordComplete() {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean mode) {

    }

    @Override
    public void showData(ObjModeBean mode) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {

    }

    private void initAudio() {
        audioRecorder = AudioRecorder.getInstance();
        // The listener is registered before startRecording() so the completion callback reaches
        // this fragment.
        audioRecorder.setListener(this);
        audioRecorder.startRecording();
    }


    private void requestAudioPermission() {
        // requestEach emits one Permission result per requested name, so accept() runs once for
        // storage and once for the microphone; the storage result is only logged.
        new RxPermissions(this)
                .requestEach(PermissionConstants.STORAGE[0], PermissionConstants.MICROPHONE[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Log.i(TAG, "testRxPermission CallBack onPermissionsGranted() : " + permission.name + " request granted , to do something..."
                            );
                            // Recording depends only on the microphone result, so it starts even
                            // if storage is denied.
                            if (permission.name.equals(PermissionConstants.MICROPHONE[0])) {
                                initAudio();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied"
                            );
                        } else {
                            // Denied permission with ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                        }
                    }
                });
    }


}
