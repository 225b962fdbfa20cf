/*
 * Holds one order-detail record and its two nested value objects, and moves all of it through an
 * Android Parcel. writeToParcel and the Parcel constructor handle the fields in one fixed order,
 * and CREATOR connects them so the platform can rebuild the object on the other side. getWongMap
 * and getBelongMap create an empty nested object the first time they are read, so callers never
 * get null from them. The fields themselves can still be null, and writeToParcel writes them
 * exactly as they are.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailBean implements Parcelable {

    /**
     * levIdCurrent : 4
     * levMoney : 1000.00
     * levState : 2
     * levIdNextName : 代办理
     * wongMap : {"amount":0,"money":"0.00","name":"暂无"}
     * levIdNext : 2
     * levContent : 版本更新
     * levBelong : 0
     * levTime : 2017-06-20 23:16:40
     * levModeName : 无
     * levRoleName : 学生
     * belongMap : {"amount":0,"money":"暂无","name":"暂无"}
     * levTimeXd : 暂无
     * levRole : 2
     * makName :
     * levId : 4
     * makPhone :
     * levMode : 3
     * levStateName : 未教学--
     * levNo : L2017062023164049582023
     * makId : 2
     * levWrong : 0
     * levIdCurrentName : 审核不通过
     */

    private int levIdCurrent;
    /**
     * Stored as text, so a value such as 1000.00 keeps its two decimal places. Nothing in this
     * class parses or checks it, so callers that need arithmetic must convert it themselves.
     */
    private String levMoney;
    /**
     * The int fields start at 0 until a setter or the Parcel constructor fills them, so a 0 can't
     * be told apart from a value that was never set.
     */
    private int levState;
    private String levIdNextName;
    /**
     * Stays null until getWongMap or setWongMap assigns it. A null here survives parceling,
     * because writeParcelable records null and readParcelable returns it.
     */
    private WongMapBean wongMap;
    private int levIdNext;
    private String levContent;
    private int levBelong;
    /**
     * Kept as text and never parsed here. Any date handling and its format belong to the caller.
     */
    private String levTime;
    private String levModeName;
    private String levRoleName;
    /**
     * Follows the same null rules as wongMap, through getBelongMap.
     */
    private BelongMapBean belongMap;
    private String levTimeXd;
    private int levRole;
    private String makName;
    private int levId;
    private String makPhone;
    private int levMode;
    private String levStateName;
    private String levNo;
    private int makId;
    private int levWrong;
    private String levIdCurrentName;

    public int getLevIdCurrent() {
        return levIdCurrent;
    }

    public void setLevIdCurrent(int levIdCurrent) {
        this.levIdCurrent = levIdCurrent;
    }

    public String getLevMoney() {
        return levMoney;
    }

    public void setLevMoney(String levMoney) {
        this.levMoney = levMoney;
    }

    public int getLevState() {
        return levState;
    }

    public void setLevState(int levState) {
        this.levState = levState;
    }

    public String getLevIdNextName() {
        return levIdNextName;
    }

    public void setLevIdNextName(String levIdNextName) {
        this.levIdNextName = levIdNextName;
    }

    /**
     * Reading has a side effect. The first call on a null field stores a new empty WongMapBean
     * through the setter, and later calls return that same instance. Edits made through the
     * returned object therefore stay on this record, and a later writeToParcel writes that object
     * instead of null.
     */
    public WongMapBean getWongMap() {
        if (wongMap==null){
            setWongMap(new WongMapBean());
        }
        return wongMap;
    }

    public void setWongMap(WongMapBean wongMap) {
        this.wongMap = wongMap;
    }

    public int getLevIdNext() {
        return levIdNext;
    }

    public void setLevIdNext(int levIdNext) {
        this.levIdNext = levIdNext;
    }

    public String getLevContent() {
        return levContent;
    }

    public void setLevContent(String levContent) {
        this.levContent = levContent;
    }

    public int getLevBelong() {
        return levBelong;
    }

    public void setLevBelong(int levBelong) {
        this.levBelong = levBelong;
    }

    public String getLevTime() {
        return levTime;
    }

    public void setLevTime(String levTime) {
        this.levTime = levTime;
    }

    public String getLevModeName() {
        return levModeName;
    }

    public void setLevModeName(String levModeName) {
        this.levModeName = levModeName;
    }

    public String getLevRoleName() {
        return levRoleName;
    }

    public void setLevRoleName(String levRoleName) {
        this.levRoleName = levRoleName;
    }

    /**
     * Uses the same lazy creation as getWongMap. After the first call belongMap is never null
     * unless setBelongMap(null) is called again.
     */
    public BelongMapBean getBelongMap() {
        if (belongMap==null){
            setBelongMap(new BelongMapBean());
        }
        return belongMap;
    }

    public void setBelongMap(BelongMapBean belongMap) {
        this.belongMap = belongMap;
    }

    public String getLevTimeXd() {
        return levTimeXd;
    }

    public void setLevTimeXd(String levTimeXd) {
        this.levTimeXd = levTimeXd;
    }

    public int getLevRole() {
        return levRole;
    }

    public void setLevRole(int levRole) {
        this.levRole = levRole;
    }

    public String getMakName() {
        return makName;
    }

    public void setMakName(String makName) {
        this.makName = makName;
    }

    public int getLevId() {
        return levId;
    }

    public void setLevId(int levId) {
        this.levId = levId;
    }

    public String getMakPhone() {
        return makPhone;
    }

    public void setMakPhone(String makPhone) {
        this.makPhone = makPhone;
    }

    public int getLevMode() {
        return levMode;
    }

    public void setLevMode(int levMode) {
        this.levMode = levMode;
    }

    public String getLevStateName() {
        return levStateName;
    }

    public void setLevStateName(String levStateName) {
        this.levStateName = levStateName;
    }

    public String getLevNo() {
        return levNo;
    }

    public void setLevNo(String levNo) {
        this.levNo = levNo;
    }

    public int getMakId() {
        return makId;
    }

    public void setMakId(int makId) {
        this.makId = makId;
    }

    public int getLevWrong() {
        return levWrong;
    }

    public void setLevWrong(int levWrong) {
        this.levWrong = levWrong;
    }

    public String getLevIdCurrentName() {
        return levIdCurrentName;
    }

    public void setLevIdCurrentName(String levIdCurrentName) {
        this.levIdCurrentName = levIdCurrentName;
    }

    /**
     * The class is static, so it can be created without an outer OrderDetailBean. Both CREATOR and
     * the lazy creation in getWongMap depend on that.
     */
    public static class WongMapBean implements Parcelable {
        /**
         * amount : 0
         * money : 0.00
         * name : 暂无
         */

        private int amount;
        /**
         * Kept as text exactly like levMoney, with no numeric check.
         */
        private String money;
        private String name;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.amount);
            dest.writeString(this.money);
            dest.writeString(this.name);
        }

        /**
         * The no-argument constructor leaves amount at 0 and both strings null. getWongMap relies
         * on it to supply its empty default.
         */
        public WongMapBean() {
        }

        protected WongMapBean(Parcel in) {
            this.amount = in.readInt();
            this.money = in.readString();
            this.name = in.readString();
        }

        /**
         * Parcelable requires a public static field named CREATOR. readParcelable in the outer
         * class finds it by the class name stored in the parcel.
         */
        public static final Creator<WongMapBean> CREATOR = new Creator<WongMapBean>() {
            @Override
            public WongMapBean createFromParcel(Parcel source) {
                return new WongMapBean(source);
            }

            @Override
            public WongMapBean[] newArray(int size) {
                return new WongMapBean[size];
            }
        };
    }

    /**
     * Has the same shape as WongMapBean but is a separate class. The parcel records which of the
     * two was written, and the reader needs the matching CREATOR.
     */
    public static class BelongMapBean implements Parcelable {
        /**
         * amount : 0
         * money : 暂无
         * name : 暂无
         */

        private int amount;
        private String money;
        private String name;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.amount);
            dest.writeString(this.money);
            dest.writeString(this.name);
        }

        /**
         * getBelongMap uses this to build its empty default, with amount 0 and null strings.
         */
        public BelongMapBean() {
        }

        protected BelongMapBean(Parcel in) {
            this.amount = in.readInt();
            this.money = in.readString();
            this.name = in.readString();
        }

        /**
         * Looked up by readParcelable when the outer Parcel constructor rebuilds belongMap.
         */
        public static final Parcelable.Creator<BelongMapBean> CREATOR = new Parcelable.Creator<BelongMapBean>() {
            @Override
            public BelongMapBean createFromParcel(Parcel source) {
                return new BelongMapBean(source);
            }

            @Override
            public BelongMapBean[] newArray(int size) {
                return new BelongMapBean[size];
            }
        };
    }


    /**
     * Returns 0 because none of the fields hold a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor exactly. A field added, removed or moved on
     * only one side shifts every later read onto the wrong value or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.levIdCurrent);
        dest.writeString(this.levMoney);
        dest.writeInt(this.levState);
        dest.writeString(this.levIdNextName);
        // Unlike writeInt and writeString, writeParcelable also stores the object's class name,
        // which lets the reader pick the right CREATOR.
        dest.writeParcelable(this.wongMap, flags);
        dest.writeInt(this.levIdNext);
        dest.writeString(this.levContent);
        dest.writeInt(this.levBelong);
        dest.writeString(this.levTime);
        dest.writeString(this.levModeName);
        dest.writeString(this.levRoleName);
        // This is the second nested object. Its position between levRoleName and levTimeXd must
        // match the read side.
        dest.writeParcelable(this.belongMap, flags);
        dest.writeString(this.levTimeXd);
        dest.writeInt(this.levRole);
        dest.writeString(this.makName);
        dest.writeInt(this.levId);
        dest.writeString(this.makPhone);
        dest.writeInt(this.levMode);
        dest.writeString(this.levStateName);
        dest.writeString(this.levNo);
        dest.writeInt(this.makId);
        dest.writeInt(this.levWrong);
        dest.writeString(this.levIdCurrentName);
    }

    /**
     * Creates an empty record to be filled through setters. Its nested maps stay null until their
     * getters run.
     */
    public OrderDetailBean() {
    }

    /**
     * Reads back in the same sequence writeToParcel used, each with the matching int or string
     * call.
     */
    protected OrderDetailBean(Parcel in) {
        this.levIdCurrent = in.readInt();
        this.levMoney = in.readString();
        this.levState = in.readInt();
        this.levIdNextName = in.readString();
        // Passing the nested bean's own class loader lets the platform resolve the app class named
        // in the parcel.
        this.wongMap = in.readParcelable(WongMapBean.class.getClassLoader());
        this.levIdNext = in.readInt();
        this.levContent = in.readString();
        this.levBelong = in.readInt();
        this.levTime = in.readString();
        this.levModeName = in.readString();
        this.levRoleName = in.readString();
        this.belongMap = in.readParcelable(BelongMapBean.class.getClassLoader());
        this.levTimeXd = in.readString();
        this.levRole = in.readInt();
        this.makName = in.readString();
        this.levId = in.readInt();
        this.makPhone = in.readString();
        this.levMode = in.readInt();
        this.levStateName = in.readString();
        this.levNo = in.readString();
        this.makId = in.readInt();
        this.levWrong = in.readInt();
        this.levIdCurrentName = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild a single record. newArray only allocates a
     * typed array of empty slots.
     */
    public static final Parcelable.Creator<OrderDetailBean> CREATOR = new Parcelable.Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel source) {
            return new OrderDetailBean(source);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            return new OrderDetailBean[size];
        }
    };
}
