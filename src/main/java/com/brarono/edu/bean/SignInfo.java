// Signed-in account as the server returns it at login and as it is stored locally (LitePal); isuse 1 marks the active account.
package com.brarono.edu.bean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Extends LitePal's DataSupport, so an instance can be saved as a table row with its fields as
 * columns. isuse is a plain int with nothing here keeping it at 1 for a single account; callers
 * must set the others to 0 themselves.
 */
public class SignInfo extends DataSupport {
    /**
     * userid is a long, and RoleInfo.memberId is a long too, so the two can be compared without
     * conversion.
     */
    private long userid;
    private String username;
    private String password;
    private String mobile;
    private String headpic;
    /**
     * sex and isEnable are int codes whose values this class does not define.
     */
    private int sex;
    private int isEnable;
    private String number;
    private String email;
    private String idCard;
    private String realname;
    private String nickname;
    /**
     * Defaults to 0 when never set, so a freshly built SignInfo counts as not active.
     */
    private int isuse;
    /**
     * The roles are RoleInfo objects, which also extend DataSupport. Null until set, so check it
     * before you iterate.
     */
    private List<RoleInfo> roles;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public List<RoleInfo> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleInfo> roles) {
        this.roles = roles;
    }
}
