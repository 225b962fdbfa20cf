// An order row: name, order number, amount, status text, order type and whether it was granted.
package com.brarono.edu.bean;

/**
 * Plain holder with no logic. The two int fields hold codes whose meanings this class does not
 * define.
 */
public class HomeWorkItemBean {
    private String name;
    private String orderNo;
    /**
     * amount is a String, so any sum or comparison must parse it first. This class neither formats
     * nor checks it.
     */
    private String amount;
    private String status;
    private int orderType;
    /**
     * isFromGrant is an int rather than a boolean, so callers must compare it against the code
     * they expect instead of testing it as true or false.
     */
    private int isFromGrant;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getIsFromGrant() {
        return isFromGrant;
    }

    public void setIsFromGrant(int isFromGrant) {
        this.isFromGrant = isFromGrant;
    }
}
