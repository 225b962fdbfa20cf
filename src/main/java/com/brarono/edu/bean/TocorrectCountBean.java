// Number of homework waiting to be corrected.
package com.brarono.edu.bean;

public class TocorrectCountBean {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
