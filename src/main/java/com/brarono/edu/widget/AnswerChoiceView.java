/*
 * A row of answer options, each a text-only checkbox, separated by thin dividers. It limits how
 * many options may be checked and reports the selection. Callers set clickability, pass an id,
 * mode and listener through initChoiceData, build options with setItemValue and may preset checks
 * with setCheckValue. Each click applies the mode's cap, turns checked text white and sends the
 * trimmed texts of checked options to the listener.
 */
package com.brarono.edu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarono.edu.R;
import com.brarono.edu.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerChoiceView extends LinearLayout
        implements View.OnClickListener {

    /**
     * CHECK_SINGLE and CHECK_DOUBLE double as the maximum checked count in onClick.
     * CHECK_MULTIPLE, the default, has no cap.
     */
    public static final int CHECK_SINGLE = 1;
    public static final int CHECK_DOUBLE = 2;
    public static final int CHECK_MULTIPLE = 7;

    private Context context;
    private int textColor;
    private int dividerColor;
    private int itemHeight;
    private final int maxColumns = 4;
    /**
     * Holds the option checkboxes in display order, without dividers, and each setItemValue call
     * rebuilds it.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * This flag is read only while options are built, so setClick must be called before
     * setItemValue to take effect.
     */
    private boolean clickable;
    private int checkMode = CHECK_MULTIPLE;
    private OnSelectionChangedListener listener;
    private int choiceId;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int choiceId, List<String> selectedValues);
    }

    public boolean isClick() {
        return clickable;
    }

    public void setClick(boolean clickable) {
        this.clickable = clickable;
    }

    public AnswerChoiceView(Context context) {
        super(context);
        init(context, null, -1, -1);
    }


    public AnswerChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1, -1);
    }

    public AnswerChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, -1);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int flags) {
        this.context = context;
        // 默认颜色
        this.textColor = this.context.getResources().getColor(R.color.color_444444);
        this.dividerColor = this.context.getResources().getColor(R.color.color_888888);
        // 默认高度44dp
        this.itemHeight = ScreenUtil.getInstance().dpToPx(context, 44f);
    }

    public void initChoiceData(int choiceId, int checkMode, OnSelectionChangedListener listener) {
        this.choiceId = choiceId;
        this.checkMode = checkMode;
        this.listener = listener;
    }

    // 设置选项文本
    public void setItemValue(List<String> textList, boolean isSubmitData) {
        // Rebuilding discards the previous options and their checked states.
        removeAllViews();
        checkBoxes.clear();
        for (int i = 0; i < textList.size(); i++) {
            String text = textList.get(i);
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 makes the options share the layout's free space equally.
            layoutParams.weight = 1;
            layoutParams.height = itemHeight;

            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(text);
            checkBox.setTextColor(textColor);
            checkBox.setButtonDrawable(null);
            checkBox.setLayoutParams(layoutParams);
            Drawable drawable = null;
            // Outside submit-data mode, the first and last options get edge selectors and the rest
            // get the middle one. A single option gets the left selector because i == 0 is tested
            // first. In submit-data mode the background is cleared.
            if (!isSubmitData) {
                drawable = i == 0 ? context.getResources().getDrawable(R.drawable.selector_gray_white_left)
                        : i == textList.size() - 1 ? context.getResources().getDrawable(R.drawable.selector_gray_white_right)
                        : context.getResources().getDrawable(R.drawable.selector_gray_white);
            }
            checkBox.setBackground(drawable);
            if (isClick()) {
                checkBox.setClickable(true);
                checkBox.setOnClickListener(this);
            } else {
                checkBox.setClickable(false);
            }
            checkBox.setGravity(Gravity.CENTER);

            checkBoxes.add(checkBox);
            addView(checkBox);

            // Dividers go only between options, so n options get n - 1 dividers.
            if (i < textList.size() - 1) {
                addView(createDivider());
            }
        }
    }

    public void setItemValue(List<String> textList) {
        setItemValue(textList, false);
    }

    public void setCheckValue(List<String> values) {
        // This only checks options whose trimmed text is in values. Options that are already
        // checked stay checked, and null or empty values change nothing.
        if (values != null && values.size() > 0) {
            for (CheckBox checkBox : checkBoxes) {
                if (values.contains(checkBox.getText().toString().trim())) {
                    checkBox.setChecked(true);
                }
            }
        }
        updateTextColors();
    }

    public void setCheckValue(List<String> values, boolean isSubmitData) {
        if (values != null && values.size() > 0) {
            for (CheckBox checkBox : checkBoxes) {
                if (values.contains(checkBox.getText().toString().trim())) {
                    checkBox.setChecked(true);
                    // Matched options also get a solid background from one of two color resources,
                    // chosen by isSubmitData.
                    if (isSubmitData){
                        checkBox.setBackgroundColor(context.getResources().getColor(R.color.color_1FB226));
                    }else {
                        checkBox.setBackgroundColor(context.getResources().getColor(R.color.color_ff231e));
                    }
                }
            }
        }
        updateTextColors();
    }

    @Override
    public void onClick(View v) {
        // 只有CHECK_SINGLE 和 CHECK_DOUBLE 需要处理 CHECK_MULTIPLE 交给系统自动处理
        if (v instanceof CheckBox && (checkMode == CHECK_SINGLE || checkMode == CHECK_DOUBLE)) {
            // The checkbox has already toggled when this runs, so the count includes its new
            // state. For example, in CHECK_DOUBLE with two options checked, checking a third lets
            // the count reach 3, which exceeds 2. The clicked box is then unchecked again and a
            // toast shows the limit.
            int count = 0;
            for (CheckBox checkBox : checkBoxes) {
                if (checkBox.isChecked()) {
                    count++;
                    if (count > checkMode) {
                        ((CheckBox) v).setChecked(false);
                        Toast.makeText(context, "最多只能选择" + checkMode + "项", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
        updateTextColors();

        // The listener hears about every click, including one the cap undid, and receives values
        // in display order.
        List<String> selectedValues = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                selectedValues.add(checkBox.getText().toString().trim());
            }
        }

        if (listener != null) {
            listener.onSelectionChanged(choiceId, selectedValues);
        }
    }

    private void updateTextColors() {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setTextColor(checkBox.isChecked() ? Color.WHITE : textColor);
        }
    }

    private View createDivider() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // Dividers are 2 px wide and stretch to the layout's height in the divider color.
        layoutParams.width = 2;
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        divider.setLayoutParams(layoutParams);
        return divider;
    }
}
