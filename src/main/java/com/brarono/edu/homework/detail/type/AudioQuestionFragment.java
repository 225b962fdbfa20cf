/*
 * Shows a single text as a pager page. newInstance stores the text in the arguments under
 * KEY_STRING and onCreate reads it back. onCreateView inflates fragment_answer_multiple only while
 * rootView is null, but binds the title view and sets the text on every call.
 */
package com.brarono.edu.homework.detail.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.homework.ViewPagerFragment;

public class AudioQuestionFragment extends ViewPagerFragment {
    private static final String KEY_STRING = "string";
    @BindView(R.id.tv_answer_title)
    TextView textView;
    private String text;


    public AudioQuestionFragment() {
    }


    public static AudioQuestionFragment newInstance(String text) {
        AudioQuestionFragment blankFragment = new AudioQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STRING, text);
        blankFragment.setArguments(bundle);
        return blankFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment created without arguments keeps text null, and the title then gets null.
        if (bundle != null) {
            text = bundle.getString(KEY_STRING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_answer_multiple, container, false);
        }

        // Binding runs on every call, not only after the first inflation, so textView always
        // points into the kept rootView.
        ButterKnife.bind(this, rootView);
        textView.setText(text);

        return rootView;
    }
}
