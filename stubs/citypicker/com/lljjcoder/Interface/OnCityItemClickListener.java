// Stand-in for CityPicker (com.lljjcoder): told the province, city and district the user picked.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {
    /** city and district are null when the configured wheel type stops above them. */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);
}
