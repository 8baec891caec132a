/*
 * Holds a lading record as plain mutable state: two double quantities, two strings, and three
 * nested image holders attached through the outer getters and setters. The nested holders are
 * static classes, so each can be built and filled on its own and then attached to the outer
 * object, which keeps whatever reference it is given. No method checks or converts anything, so
 * unset fields keep Java defaults: 0.0 for the doubles and null for the strings and nested
 * holders.
 */
package com.lorvovo.driver.bean;

public class BillLadingBean {

    /**
     * receiptImgs : 回单
     * pickImgs : 提货单
     * uloadImgs : 卸货
     */

    private double pickGoodsNum;
    /**
     * Stored as a double with no rounding or unit handling; its meaning depends on the separate
     * measurementType and unit strings, and nothing here ties them to it.
     */
    private double receiptAmount;
    private String measurementType;
    private String unit;
    /**
     * The three image holders stay null until set, so callers must check before reading a picture
     * string through them.
     */
    private ReceiptImgsBean receiptImgs;
    private PickImgsBean pickImgs;
    private UloadImgsBean uloadImgs;


    public double getPickGoodsNum() {
        return pickGoodsNum;
    }

    public void setPickGoodsNum(double pickGoodsNum) {
        this.pickGoodsNum = pickGoodsNum;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ReceiptImgsBean getReceiptImgs() {
        return receiptImgs;
    }

    public void setReceiptImgs(ReceiptImgsBean receiptImgs) {
        this.receiptImgs = receiptImgs;
    }

    public PickImgsBean getPickImgs() {
        return pickImgs;
    }

    public void setPickImgs(PickImgsBean pickImgs) {
        this.pickImgs = pickImgs;
    }

    public UloadImgsBean getUloadImgs() {
        return uloadImgs;
    }

    public void setUloadImgs(UloadImgsBean uloadImgs) {
        this.uloadImgs = uloadImgs;
    }

    public static class ReceiptImgsBean {
        private String receipts1;
        private String receipts2;
        private String receipts3;

        public String getReceipts1() {
            return receipts1;
        }

        public void setReceipts1(String receipts1) {
            this.receipts1 = receipts1;
        }

        public String getReceipts2() {
            return receipts2;
        }

        public void setReceipts2(String receipts2) {
            this.receipts2 = receipts2;
        }

        public String getReceipts3() {
            return receipts3;
        }

        public void setReceipts3(String receipts3) {
            this.receipts3 = receipts3;
        }
    }

    /**
     * Has the same three receipts fields as ReceiptImgsBean but is a separate type, so an instance
     * of one cannot be assigned where the other is expected.
     */
    public static class PickImgsBean {
        private String receipts1;
        private String receipts2;
        private String receipts3;

        public String getReceipts1() {
            return receipts1;
        }

        public void setReceipts1(String receipts1) {
            this.receipts1 = receipts1;
        }

        public String getReceipts2() {
            return receipts2;
        }

        public void setReceipts2(String receipts2) {
            this.receipts2 = receipts2;
        }

        public String getReceipts3() {
            return receipts3;
        }

        public void setReceipts3(String receipts3) {
            this.receipts3 = receipts3;
        }
    }

    /**
     * Unlike the other two holders it carries a single picture string.
     */
    public static class UloadImgsBean {
        private String scenePicture;

        public String getScenePicture() {
            return scenePicture;
        }

        public void setScenePicture(String scenePicture) {
            this.scenePicture = scenePicture;
        }
    }
}
