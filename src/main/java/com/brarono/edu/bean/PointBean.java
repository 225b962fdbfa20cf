// The user's point records.
package com.brarono.edu.bean;

import java.util.List;

/**
 * Outer holder for one list. Each record is the nested static ListBean type.
 */
public class PointBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so records can be created without an outer PointBean.
     */
    public static class ListBean {
        /**
         * opType and tradeType are int codes whose meanings this class does not define.
         */
        private int opType;
        private String title;
        private String createdon;
        private int tradeType;
        /**
         * tradePrice is a binary double, so sums can drift, for example 0.1 + 0.2 gives
         * 0.30000000000000004. Round before display or comparison.
         */
        private double tradePrice;

        public int getOpType() {
            return opType;
        }

        public void setOpType(int opType) {
            this.opType = opType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreatedon() {
            return createdon;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        public double getTradePrice() {
            return tradePrice;
        }

        public void setTradePrice(double tradePrice) {
            this.tradePrice = tradePrice;
        }
    }
}
