/*
 * Shows answer choices as a segmented row of toggle buttons. setItemValue builds one CheckBox per
 * text, each with equal weight, with divider views between them; the first gets left rounded
 * corners and the last right ones. A click that would exceed maxSelection checked boxes is undone
 * with a toast. refreshCheckState then recolours every box, and the listener set through
 * initChoiceData receives the question index and the checked texts. setCheckValue pre-checks boxes
 * whose trimmed text matches.
 */
package com.brarono.edu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarono.edu.R;
import com.brarono.edu.StyleableAttrs;
import com.brarono.edu.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制选择题答案选择view
 */
public class CustomAnswerChoiceView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private int textColor;
    private int cornerRadius;
    private int strokeWidth;
    private int checkedTextColor;
    private int borderColor;
    private int checkedColor;
    private int itemCount;
    private int choiceIndex;
    /**
     * Starts from the XML attribute (default 1) and is replaced whenever setItemValue is called
     * with a limit.
     */
    private int maxSelection;
    private OnChoiceSelectedListener listener;
    /**
     * Holds only the CheckBoxes, in display order without the dividers, so a list index tells
     * refreshCheckState which corner shape a box gets.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    public CustomAnswerChoiceView(Context context) {
        super(context);
        loadAttributes(context, null, -1, -1);
    }

    public CustomAnswerChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, -1, -1);
    }

    public CustomAnswerChoiceView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, -1);
    }

    private void loadAttributes(Context context, AttributeSet attrs,
                                int defStyle, int style) {
        this.context = context;
        // 获取样式
        TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableAttrs.Styleable.custom_choice_view);
        textColor = array.getColor(R.styleable.custom_choice_view_ccv_f_text_color, context.getResources().getColor(R.color.color_333230));
        checkedTextColor = array.getColor(R.styleable.custom_choice_view_ccv_e_checked_text_color, Color.WHITE);
        borderColor = array.getColor(R.styleable.custom_choice_view_ccv_d_border_color, context.getResources().getColor(R.color.color_c5c5c5));
        checkedColor = array.getColor(R.styleable.custom_choice_view_ccv_c_checked_color, context.getResources().getColor(R.color.color_ff732e));
        itemCount = array.getInt(R.styleable.custom_choice_view_ccv_a_item_count, 4);
        maxSelection = array.getInt(R.styleable.custom_choice_view_ccv_b_max_selection, 1);
        // The corner radius and stroke width are set after this and before the layout background,
        // because createBackground reads both fields; shape 3 rounds all four corners of the outer
        // border.
        array.recycle();
        //圆角大小
        cornerRadius = ScreenUtil.getInstance().dpToPx(context, 4);
        //边框大小
        strokeWidth = ScreenUtil.getInstance().dpToPx(context, 1);
        //初始化默认背景
        setBackground(createBackground(borderColor, Color.TRANSPARENT, 3));
    }

    /**
     * 初始化题目序号与监听器.
     */
    public void initChoiceData(int index, OnChoiceSelectedListener listener) {
        // The index is not used here; it is handed back unchanged in each onSelectionChanged call.
        this.choiceIndex = index;
        this.listener = listener;
    }

    /**
     * 设置答案内容
     *
     * @param list        答案内容
     * @param maxSelected 最大可选数量
     */
    public void setItemValue(List<String> list, int maxSelected) {
        maxSelection = maxSelected;
        setItemValue(list);
    }

    public void setItemValue(List<String> list) {
        // Views and the checkBoxes list are cleared together so list positions keep matching
        // display positions.
        removeAllViews();
        checkBoxes.clear();
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            // Equal weight with MATCH_PARENT gives every choice the same share of the row.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(text);
            checkBox.setTextColor(textColor);
            // Removing the check mark leaves the background and text colour as the only sign of
            // the checked state.
            checkBox.setButtonDrawable(null);
            // The background set next depends on position: index 0 rounds the left side, the last
            // index the right, and others get none. A one-item list has only index 0, so it gets
            // left corners only.
            checkBox.setLayoutParams(params);
            //初始化未选中背景
            checkBox.setBackground(i == 0 ? createBackground(borderColor, Color.TRANSPARENT, 0) :
                    i == list.size() - 1 ? createBackground(borderColor, Color.TRANSPARENT, 2) :
                            createBackground(borderColor, Color.TRANSPARENT, 1));
            checkBox.setOnClickListener(this);
            checkBox.setGravity(Gravity.CENTER);
            checkBoxes.add(checkBox);
            addView(checkBox);
            //添加中间分割线
            if (i < list.size() - 1) {
                // Dividers go only between items, so n choices produce 2n − 1 children.
                addView(createDivider());
            }
        }
    }

    /**
     * @param data 需要选中的答案文本
     */
    public void setCheckValue(List<String> data) {
        // Matching boxes are only checked, never unchecked, and the maxSelection limit is not
        // applied here; the refresh still runs for null or empty data.
        if (data != null && data.size() > 0) {
            for (CheckBox box : checkBoxes) {
                if (data.contains(box.getText().toString().trim())) {
                    box.setChecked(true);
                }
            }
        }
        refreshCheckState();
    }

    @Override
    public void onClick(View view) {
        // A CheckBox has already toggled itself when onClick runs. With maxSelection 1, box A
        // checked and C clicked, the count reaches 2 at C, so C is unchecked again and the toast
        // is shown.
        if (view instanceof CheckBox) {
            int count = 0;
            for (CheckBox box : checkBoxes) {
                if (box.isChecked()) {
                    count++;
                    if (count > maxSelection) {
                        ((CheckBox) view).setChecked(false);
                        Toast.makeText(context, "最多只能选择" + maxSelection + "项", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
        refreshCheckState();
        List<String> list = new ArrayList<>();
        for (CheckBox box : checkBoxes) {
            if (box.isChecked()) {
                list.add(box.getText().toString().trim());
            }
        }
        // The listener is told on every click, including rejected ones, with the texts still
        // checked after the limit was applied.
        if (listener != null) {
            listener.onSelectionChanged(choiceIndex, list);
        }
    }

    /**
     * 刷新选中状态
     */
    private void refreshCheckState() {
        // Backgrounds are rebuilt for every box, so a checked box uses checkedColor for both
        // stroke and fill while keeping its position's corner shape.
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox box = checkBoxes.get(i);
            box.setTextColor(box.isChecked() ? checkedTextColor : textColor);
            if (box.isChecked()) {
                //选中背景
                GradientDrawable bg = null;
                if (i == 0) {
                    bg = createBackground(checkedColor, checkedColor, 0);
                } else if (i == checkBoxes.size() - 1) {
                    bg = createBackground(checkedColor, checkedColor, 2);
                } else {
                    bg = createBackground(checkedColor, checkedColor, 1);
                }
                box.setBackground(bg);
            } else {
                //未选中背景
                GradientDrawable bg = null;
                if (i == 0) {
                    bg = createBackground(borderColor, Color.TRANSPARENT, 0);
                } else if (i == checkBoxes.size() - 1) {
                    bg = createBackground(borderColor, Color.TRANSPARENT, 2);
                } else {
                    bg = createBackground(borderColor, Color.TRANSPARENT, 1);
                }
                box.setBackground(bg);
            }
        }
    }

    /**
     * 生成分割线.
     *
     * @return 分割线
     */
    private View createDivider() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The width is 2 raw pixels, not dp, so the divider's visible thickness varies with screen
        // density.
        params.width = 2;
        View view = new View(context);
        view.setBackgroundColor(borderColor);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 创建背景.
     *
     * @param color         边框线条颜色
     * @param fillColor     fill色
     * @param radii         圆角位置 0=左侧 1=无圆角 2=右侧 其他=四角
     * @return 结果
     */
    private GradientDrawable createBackground(int color, int fillColor, int radii) {
        // Each pair in the radii arrays below is the x and y radius of one corner. Passing null
        // clears the per-corner radii, which with no plain radius set gives square corners.
        int width = strokeWidth;
        float corner = cornerRadius;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(fillColor);
        // 圆角数组依次为左上、右上、右下、左下各两个值
        if (radii == 0) {
            bg.setCornerRadii(new float[]{corner, corner, 0, 0, 0, 0, corner, corner});
        } else if (radii == 1) {
            bg.setCornerRadii(null);
        } else if (radii == 2) {
            bg.setCornerRadii(new float[]{0, 0, corner, corner, corner, corner, 0, 0});
        } else {
            bg.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        }
        // The 1 dp border width from loadAttributes is applied to every shape, so adjacent boxes
        // and dividers draw side by side.
        bg.setStroke(width, color);
        return bg;
    }

    /**
     * 选择器监听
     */
    public interface OnChoiceSelectedListener {
        /**
         * Receives the index from initChoiceData and the trimmed texts of the checked boxes, in
         * display order.
         */
        void onSelectionChanged(int index, List<String> list);
    }
}
