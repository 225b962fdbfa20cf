/*
 * Holds one store's detail record as a mutable holder with a getter and setter per field. The
 * record covers location names with their numeric ids, opening times, contact text, integer state
 * codes and two string lists. A toString prints the fields as one line. No method computes or
 * checks anything, so every value is exactly what was last set.
 */
package com.brarono.edu.bean;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailBean {


    /**
     * htUserId : 2
     * makId : 1
     * makIdInput : 0
     * storeArea : 浦东新区
     * storeAreaId : 564
     * storeCity : 上海
     * storeCityId : 2
     * storeId : 288
     * storeInputType : 0
     * storeName : H2YTEST
     * storeProvince : 上海
     * storeProvinceId : 1
     * storeShTime : 17:00
     * storeShop : 81
     * storeState : 0
     * storeTime : 08:00
     * licenseList : []
     * photoList : []
     */

    private int htUserId;
    /**
     * makId and makIdInput are independent ints, and no method here ties one to the other.
     */
    private int makId;
    private int makIdInput;
    /**
     * storeAddress, storeLat, storeLong, storePhone and storeBtgContent do not appear in the
     * sample above. Like every object field here, they stay null unless set.
     */
    private String storeAddress;
    private String storeArea;
    /**
     * Each place name (area, city, province) has a matching numeric id field. The setters never
     * check that a name and its id agree, so a caller who changes one must change the other too.
     */
    private int storeAreaId;
    private String storeCity;
    private int storeCityId;
    private int storeId;
    /**
     * storeInputType and storeState are int codes that pass through unchanged, with no range
     * enforced.
     */
    private int storeInputType;
    /**
     * Latitude and longitude are stored as strings. Any numeric use has to parse them first and
     * handle null or badly formed text.
     */
    private String storeLat;
    private String storeLong;
    private String storeName;
    private String storePhone;
    private String storeProvince;
    private int storeProvinceId;
    /**
     * Opening and closing times are plain text in the sample's hour:minute form. Nothing here
     * parses them or checks that one comes before the other.
     */
    private String storeShTime;
    /**
     * storeShop is a String even though the sample shows a bare number, so callers must compare it
     * as text or parse it first.
     */
    private String storeShop;
    private int storeState;
    private String storeTime;
    /**
     * licenseList is declared as ArrayList while photoList accepts any List, so setLicenseList
     * takes only an ArrayList. Both setters store the caller's list itself, not a copy.
     */
    private ArrayList<String> licenseList;
    private List<String> photoList;
    private String storeBtgContent;

    public String getStoreBtgContent() {
        return storeBtgContent;
    }

    public void setStoreBtgContent(String storeBtgContent) {
        this.storeBtgContent = storeBtgContent;
    }

    public int getHtUserId() {
        return htUserId;
    }

    public void setHtUserId(int htUserId) {
        this.htUserId = htUserId;
    }

    public int getMakId() {
        return makId;
    }

    public void setMakId(int makId) {
        this.makId = makId;
    }

    public int getMakIdInput() {
        return makIdInput;
    }

    public void setMakIdInput(int makIdInput) {
        this.makIdInput = makIdInput;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreArea() {
        return storeArea;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public int getStoreAreaId() {
        return storeAreaId;
    }

    public void setStoreAreaId(int storeAreaId) {
        this.storeAreaId = storeAreaId;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public int getStoreCityId() {
        return storeCityId;
    }

    public void setStoreCityId(int storeCityId) {
        this.storeCityId = storeCityId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getStoreInputType() {
        return storeInputType;
    }

    public void setStoreInputType(int storeInputType) {
        this.storeInputType = storeInputType;
    }

    public String getStoreLat() {
        return storeLat;
    }

    public void setStoreLat(String storeLat) {
        this.storeLat = storeLat;
    }

    public String getStoreLong() {
        return storeLong;
    }

    public void setStoreLong(String storeLong) {
        this.storeLong = storeLong;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getStoreProvince() {
        return storeProvince;
    }

    public void setStoreProvince(String storeProvince) {
        this.storeProvince = storeProvince;
    }

    public int getStoreProvinceId() {
        return storeProvinceId;
    }

    public void setStoreProvinceId(int storeProvinceId) {
        this.storeProvinceId = storeProvinceId;
    }

    public String getStoreShTime() {
        return storeShTime;
    }

    public void setStoreShTime(String storeShTime) {
        this.storeShTime = storeShTime;
    }

    public String getStoreShop() {
        return storeShop;
    }

    public void setStoreShop(String storeShop) {
        this.storeShop = storeShop;
    }

    public int getStoreState() {
        return storeState;
    }

    public void setStoreState(int storeState) {
        this.storeState = storeState;
    }

    public String getStoreTime() {
        return storeTime;
    }

    public void setStoreTime(String storeTime) {
        this.storeTime = storeTime;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object. It is null
     * until set.
     */
    public ArrayList<String> getLicenseList() {
        return licenseList;
    }

    public void setLicenseList(ArrayList<String> licenseList) {
        this.licenseList = licenseList;
    }

    /**
     * Same as the license getter: the returned list is the live field, or null if never set.
     */
    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null string prints as 'null' inside
        // them. Lists print through their own toString, so an empty list shows as [] and a null
        // list as null.
        return "InfoDetailBean{" +
                "htUserId=" + htUserId +
                ", makId=" + makId +
                ", makIdInput=" + makIdInput +
                ", storeAddress='" + storeAddress + '\'' +
                ", storeArea='" + storeArea + '\'' +
                ", storeAreaId=" + storeAreaId +
                ", storeCity='" + storeCity + '\'' +
                ", storeCityId=" + storeCityId +
                ", storeId=" + storeId +
                ", storeInputType=" + storeInputType +
                ", storeLat='" + storeLat + '\'' +
                ", storeLong='" + storeLong + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storePhone='" + storePhone + '\'' +
                ", storeProvince='" + storeProvince + '\'' +
                ", storeProvinceId=" + storeProvinceId +
                ", storeShTime='" + storeShTime + '\'' +
                ", storeShop='" + storeShop + '\'' +
                ", storeState=" + storeState +
                ", storeTime='" + storeTime + '\'' +
                ", licenseList=" + licenseList +
                ", photoList=" + photoList +
                '}';
    }
}
