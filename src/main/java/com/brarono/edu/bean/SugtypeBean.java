// A feedback type to pick.
package com.brarono.edu.bean;

/**
 * Plain holder. rowId is an int that is 0 until set, and name holds the text shown for the choice.
 */
public class SugtypeBean {
    private int rowId;
    private String name;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
