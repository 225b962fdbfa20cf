// Stand-in for CityPicker (com.lljjcoder): picks a province, then a city, then a district from a small built-in area list, in plain list dialogs.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the user through up to three list dialogs, province then city then district as wheelType
 * allows. Each level is filtered by the parent's id in the built-in table, and the listener is
 * called once with the beans picked so far. The library instead shows its levels together as
 * wheels in a popup confirmed by a button, over area data for all of China. Here a tap picks at
 * once, and only the nineteen districts in the table can be chosen.
 */
public class CityPickerView {

    /** One row per district: province id, province, city id, city, district id, district (GB/T 2260 codes). */
    private static final String[][] AREAS = {
            {"110000", "北京市", "110100", "北京市", "110101", "东城区"},
            {"110000", "北京市", "110100", "北京市", "110102", "西城区"},
            {"110000", "北京市", "110100", "北京市", "110105", "朝阳区"},
            {"110000", "北京市", "110100", "北京市", "110108", "海淀区"},
            {"310000", "上海市", "310100", "上海市", "310101", "黄浦区"},
            {"310000", "上海市", "310100", "上海市", "310104", "徐汇区"},
            {"310000", "上海市", "310100", "上海市", "310115", "浦东新区"},
            {"440000", "广东省", "440100", "广州市", "440103", "荔湾区"},
            {"440000", "广东省", "440100", "广州市", "440104", "越秀区"},
            {"440000", "广东省", "440100", "广州市", "440106", "天河区"},
            {"440000", "广东省", "440300", "深圳市", "440303", "罗湖区"},
            {"440000", "广东省", "440300", "深圳市", "440304", "福田区"},
            {"440000", "广东省", "440300", "深圳市", "440305", "南山区"},
            {"440000", "广东省", "440300", "深圳市", "440306", "宝安区"},
            {"440000", "广东省", "440300", "深圳市", "440307", "龙岗区"},
            {"440000", "广东省", "441900", "东莞市", "441900", "市辖区"},
            {"430000", "湖南省", "430100", "长沙市", "430102", "芙蓉区"},
            {"430000", "湖南省", "430100", "长沙市", "430104", "岳麓区"},
            {"430000", "湖南省", "430200", "株洲市", "430202", "荷塘区"},
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /** The int is this app's picker style number; there is only one list style here. */
    public void init(Context context, int style) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    /** Read when the user has picked, so it may be set after showCityPicker(). */
    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) throw new IllegalStateException("CityPickerView.init(context, ...) was not called");
        List<String[]> provinces = distinct(0, null, -1);
        choose(provinces, 0, config.defaultProvince, new Picked() {
            @Override
            public void on(final String[] p) {
                final ProvinceBean province = new ProvinceBean(p[0], p[1]);
                if (config.wheelType == CityConfig.WheelType.PRO) {
                    report(province, null, null);
                    return;
                }
                choose(distinct(2, p[0], 0), 2, config.defaultCity, new Picked() {
                    @Override
                    public void on(String[] c) {
                        final CityBean city = new CityBean(c[2], c[3]);
                        if (config.wheelType == CityConfig.WheelType.PRO_CITY) {
                            report(province, city, null);
                            return;
                        }
                        choose(distinct(4, c[2], 2), 4, config.defaultDistrict, new Picked() {
                            @Override
                            public void on(String[] d) {
                                report(province, city, new DistrictBean(d[4], d[5]));
                            }
                        });
                    }
                });
            }
        });
    }

    private void report(ProvinceBean province, CityBean city, DistrictBean district) {
        if (listener != null) listener.onSelected(province, city, district);
    }

    private interface Picked {
        void on(String[] row);
    }

    /** Rows with distinct ids in column idCol, limited to rows whose column parentCol holds parentId. */
    private static List<String[]> distinct(int idCol, String parentId, int parentCol) {
        List<String[]> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String[] row : AREAS) {
            if (parentId != null && !row[parentCol].equals(parentId)) continue;
            if (seen.contains(row[idCol])) continue;
            seen.add(row[idCol]);
            rows.add(row);
        }
        return rows;
    }

    /** A list dialog of the names in column idCol + 1, with the default name checked; a tap picks. */
    private void choose(final List<String[]> rows, int idCol, String defaultName, final Picked picked) {
        String[] names = new String[rows.size()];
        int checked = -1;
        for (int i = 0; i < rows.size(); i++) {
            names[i] = rows.get(i)[idCol + 1];
            if (names[i].equals(defaultName)) checked = i;
        }
        TextView title = new TextView(context);
        title.setText(config.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.titleTextSize);
        title.setTextColor(Color.parseColor(config.titleTextColor));
        title.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        title.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        picked.on(rows.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
