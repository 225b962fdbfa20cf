/*
 * Shows a single text as a pager page using the fragment_answer layout. newInstance puts the text
 * into the arguments under KEY_STRING and onCreate reads it back. onCreateView inflates the layout
 * only while rootView is still null, but binds the title view and sets the text on each call.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class ImageQuestionFragment extends ViewPagerFragment {
    private static final String KEY_STRING = "string";
    @BindView(R.id.tv_answer_title)
    TextView textView;
    private String text;


    public ImageQuestionFragment() {
        // Required empty public constructor
    }


    public static ImageQuestionFragment newInstance(String text) {
        ImageQuestionFragment blankFragment = new ImageQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STRING, text);
        blankFragment.setArguments(bundle);
        return blankFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment made without newInstance has no arguments, so text stays null and the title
        // gets null.
        if (bundle != null) {
            text = bundle.getString(KEY_STRING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_answer, container, false);
        }

        // Re-binding on each call keeps textView pointing into the reused rootView rather than a
        // view from an earlier inflation.
        ButterKnife.bind(this, rootView);
        textView.setText(text);

        return rootView;
    }
}
