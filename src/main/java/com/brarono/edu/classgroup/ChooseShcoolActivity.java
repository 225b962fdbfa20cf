/*
 * Lets the user pick a school or institution for a group and returns the pick to the caller as the
 * activity result. onCreate binds the views, reads the intent extras and calls initViews, which
 * builds a recycler of area schools; its header holds the user's own schools, a create button and
 * an area selector. It then asks the presenter for the user's own schools. Picking an area stores
 * its names and ids and asks the presenter for that area's schools, while creating a school and
 * confirming a choice also go through the presenter. Results come back through loadDataOKWithCode,
 * whose code tells the request types apart, or through loadDataFailureWithCode.
 */
package com.brarono.edu.classgroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.SchoolBean;
import com.brarono.edu.presenter.ChooseSchoolPresenter;
import com.brarono.edu.uiadpter.MySchoolListAdapter;
import com.brarono.edu.uiadpter.SchoolAdapter;
import com.brarono.edu.util.AppUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校机构选择
 */
public class ChooseShcoolActivity extends TranSlucentActivity implements IObjModeView {

    /**
     * Built with this activity as its view, so every request's outcome arrives through the
     * IObjModeView callbacks below.
     */
    private ChooseSchoolPresenter presenter;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.shcool_rcy)
    SuperRecyclerView shcoolRcy;

    @BindView(R.id.back_img)
    ImageView backImg;

    private SchoolAdapter schoolAdapter;
    private List<SchoolBean> schools;
    private List<SchoolBean> mySchools;
    private ListView mySchoolListView;
    private MySchoolListAdapter mySchoolAdapter;
    private TextView myLabel;

    //地址选择器
    private String province = "广东省";
    private String city = "深圳市";
    private String district = "罗湖区";
    private String provinceId;
    private String cityId;
    private String areaId;

    /**
     * Read from the launching intent, with -1 when an extra is absent. groupId goes into every
     * choose request, and schoolId is replaced by the chosen school's id before it is returned.
     */
    private int groupId;
    private int schoolId;
    private String schoolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_school_layout);
        // Binding must come before initViews, which uses the bound views, and initViews creates
        // the adapters and lists that the presenter callbacks later fill.
        ButterKnife.bind(this);
        presenter = new ChooseSchoolPresenter(this);
        groupId = getIntent().getIntExtra("groupId", -1);
        schoolId = getIntent().getIntExtra("schoolId", -1);
        schoolName = getIntent().getStringExtra("schoolName");
        initViews();

        loadMySchools();
    }

    private void initViews() {
        commonTitleText.setText(getString(R.string.choose_school));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        shcoolRcy.setLayoutManager(llm);
        // Pull-to-refresh and load-more are off, so the area list changes only when a new area is
        // picked.
        shcoolRcy.setRefreshEnabled(false);
        shcoolRcy.setLoadMoreEnabled(false);
        shcoolRcy.setRefreshProgressStyle(23);
        shcoolRcy.setLoadingMoreProgressStyle(17);
        schools = new ArrayList<>();
        schoolAdapter = new SchoolAdapter(this, schools);
        // A click here resets the own-schools selection with -1, and the own-schools listener does
        // the reverse. Together they keep the two lists from both showing a selection.
        schoolAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                schoolAdapter.selectPosition(position);
                mySchoolAdapter.selItem(-1);
            }
        });
        // Inflated with the recycler as parent but not attached, so it gets matching layout
        // params. addHeaderView then places it above the area schools.
        View headerView = getLayoutInflater().inflate(R.layout.choose_school_header, shcoolRcy, false);
        schoolAdapter.addHeaderView(headerView);
        shcoolRcy.setAdapter(schoolAdapter);
        mySchoolListView = headerView.findViewById(R.id.my_rcy);
        mySchoolListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a gesture is under way the recycler is told not to intercept, so the
                // nested ListView can scroll. ACTION_UP hands interception back, and returning
                // false lets the ListView still handle every event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    shcoolRcy.requestDisallowInterceptTouchEvent(false);
                } else {
                    shcoolRcy.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        Button createBt = headerView.findViewById(R.id.btn_create);
        createBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddSchoolDialog();
            }
        });
        myLabel = headerView.findViewById(R.id.tv_my);
        mySchools = new ArrayList<>();
        mySchoolAdapter = new MySchoolListAdapter(this, mySchools);
        mySchoolListView.setAdapter(mySchoolAdapter);
        mySchoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mySchoolAdapter.selItem(position);
                schoolAdapter.selectPosition(-1);

            }
        });

        TextView tvArea = headerView.findViewById(R.id.tv_area_value);
        ConstraintLayout areaLayout = headerView.findViewById(R.id.container);
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvArea is captured so the picker can write the chosen area's label into the
                // header.
                showAreaPicker(tvArea);
            }
        });
    }

    private void showAreaPicker(final TextView textView) {
        CityPickerView cityPickerView = new CityPickerView();
        cityPickerView.init(this, 1);
        // Three linked wheels, province, city and district, none cyclic. They start at the current
        // province, city and district fields.
        CityConfig config = new CityConfig.Builder()
                .title("选择区域")
                .titleTextSize(18)
                .titleTextColor("#ffffff")
                .titleBackgroundColor("#ffd41f")
                .confirTextColor("#ffffff")
                .confirmTextSize(16)
                .cancelTextColor("#ffffff")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .province(province)
                .city(city)
                .district(district)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(false)
                .setLineColor("#ffd41f")
                .setLineHeigh(1)
                .build();
        cityPickerView.setConfig(config);
        cityPickerView.showCityPicker();
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
                // Both names and ids are kept: the names go to the label and addSchool, and the
                // ids to both requests.
                province = provinceBean.getName();
                provinceId = provinceBean.getId();
                city = cityBean.getName();
                cityId = cityBean.getId();
                district = districtBean.getName();
                areaId = districtBean.getId();
                // With the defaults the label reads 广东省深圳市罗湖区. When the district is named 市辖区,
                // only province and city are joined. Every pick reloads the area list.
                if (district.equals("市辖区")) {
                    textView.setText(province + city);
                } else {
                    textView.setText(province + city + district);
                }
                loadSchoolsByArea(provinceId, cityId, areaId);
            }
        });
    }

    private void loadSchoolsByArea(String provinceId, String cityId, String areaId) {
        Map<String, String> param = new HashMap();
        param.put("provinceId", provinceId);
        param.put("cityId", cityId);
        param.put("areaId", areaId);
        presenter.loadSchoolsByArea(param);
    }

    private void loadMySchools() {
        Map<String, String> param = new HashMap();
        // Concatenating with "" turns the numeric user id into the String value the map needs.
        param.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
        presenter.loadMySchools(param);
    }

    private void addSchool(String schoolName) {
        Map<String, String> param = new HashMap();
        // Name comes from the dialog and location from the last area pick. The dialog calls this
        // only after provinceId is set, so the ids are filled.
        param.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
        param.put("schoolName", schoolName);
        param.put("provinceId", provinceId);
        param.put("cityId", cityId);
        param.put("areaId", areaId);
        param.put("province", province);
        param.put("city", city);
        param.put("area", district);
        presenter.addSchool(param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_img, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Confirming with nothing selected only shows a toast and sends no request.
                SchoolBean schoolBean = getSelectedSchool();
                if (schoolBean == null) {
                    AppUtils.showToast(this, "请选择学校机构！");
                    return;
                }
                chooseSchool(schoolBean);
                break;
        }
    }

    /**
     * 选择学校
     */
    private void chooseSchool(SchoolBean schoolBean) {
        Map<String, String> param = new HashMap<>();
        // An intent without groupId sends "-1" here.
        param.put("groupId", groupId + "");
        param.put("schoolId", schoolBean.getSchoolId() + "");
        param.put("schoolName", schoolBean.getSchoolName());
        param.put("memberId", AppUtils.getActiveSignInfo().getUserid() + "");
        presenter.chooseSchool(param);
    }

    @Override
    public void showData(ObjModeBean data) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        // Code 1 carries the user's own schools and replaces the list's contents. A null or empty
        // list hides both the list and its label instead.
        if (code == 1) {
            List<SchoolBean> schools = (List<SchoolBean>) data.getData();
            if (schools != null && schools.size() > 0) {
                mySchoolListView.setVisibility(View.VISIBLE);
                myLabel.setVisibility(View.VISIBLE);
                mySchools.clear();
                mySchools.addAll(schools);
                mySchoolAdapter.notifyDataSetChanged();
            } else {
                mySchoolListView.setVisibility(View.GONE);
                myLabel.setVisibility(View.GONE);
            }
        } else if (code == 2) {
            // Code 2 carries one newly created school. It is appended, and the list and label are
            // shown because they may have been hidden after an empty code 1.
            SchoolBean bean = (SchoolBean) data.getData();
            mySchools.add(bean);
            mySchoolAdapter.notifyDataSetChanged();
            mySchoolListView.setVisibility(View.VISIBLE);
            myLabel.setVisibility(View.VISIBLE);
        } else if (code == 3) {
            // Code 3 means the choice was accepted. The launching intent is reused as the result
            // carrying the chosen id and name, then the screen closes.
            Intent intent = getIntent();
            // schoolId and schoolName are both taken from the current selection.
            setSchoolId(getSelectedSchool().getSchoolId());
            intent.putExtra("schoolId", getSchoolId());
            intent.putExtra("schoolName", getSelectedSchool().getSchoolName());
            setResult(RESULT_OK, intent);
            onBackPressed();
        } else if (code == 4) {
            // Code 4 carries the area's schools. A null or empty result still clears the list so
            // the previous area's schools disappear, and the adapter is refreshed in both cases.
            List<SchoolBean> schools = (List<SchoolBean>) data.getData();
            if (schools != null && schools.size() > 0) {
                this.schools.clear();
                this.schools.addAll(schools);
            } else {
                this.schools.clear();
            }
            schoolAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // Every failing request, whatever its code, just shows the message.
        AppUtils.showToast(this, msg);
    }

    /**
     * 弹出添加学校对话框
     */
    private void showAddSchoolDialog() {
        // The dialog uses its own layout and buttons rather than the builder's, so each button has
        // to dismiss the dialog itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.add_school_dialog, null);
        final EditText nameEdit = (EditText) view.findViewById(R.id.edt_name);
        Button confirmButton = (Button) view.findViewById(R.id.btn1);
        Button cancelButton = (Button) view.findViewById(R.id.btn2);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                // The name is checked first, then the area. On either failure the dialog stays
                // open. On success the request is sent and the keyboard hidden before dismissing.
                if (TextUtils.isEmpty(name)) {
                    AppUtils.showToast(context, "请输入学校机构名称！");
                } else if (TextUtils.isEmpty(provinceId)) {
                    AppUtils.showToast(context, "请选择学校所在区域！");
                } else {
                    addSchool(name);
                    AppUtils.hideKeyboardFrom((Activity) context, nameEdit);
                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardFrom((Activity) context, nameEdit);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 获取选中学校
     */
    private SchoolBean getSelectedSchool() {
        // A selection in the own-schools list wins. Only when it has none is the area list's
        // selection used, which may also be null.
        SchoolBean myChooseBean = mySchoolAdapter.getChooseItem();
        return (myChooseBean != null) ? myChooseBean : schoolAdapter.getSelectedSchool();
    }

    /**
     * Read back in the code 3 path right after setSchoolId stores the chosen id.
     */
    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    private void reserved() {
    }
}
