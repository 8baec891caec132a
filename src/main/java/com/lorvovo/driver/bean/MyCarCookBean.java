/*
 * Holds a shipper's identity (userId, realName, loginName) and two lists: plain strings in list
 * and route records of the nested List2Bean type in list2. Every accessor reads or writes one
 * field directly, with no checks, so fields can be set in any order and read back exactly as
 * stored, including null. The list getters return the stored list object itself, so a caller that
 * changes one also changes this bean.
 */
package com.lorvovo.driver.bean;

import java.util.List;

/**
 * Shipper business card from a QR code: list holds goods names, list2 the routes.
 */
public class MyCarCookBean {

    /**
     * A primitive int, so an id that was never set reads as 0 rather than null, and a caller
     * cannot tell a missing id from an id of 0.
     */
    private int userId;
    private String realName;
    private String loginName;
    /**
     * Stays null until setList is called, so a caller looping over it must check for null before
     * reading its size.
     */
    private List<String> list;
    /**
     * Also null until set; an empty list and an unset list are two different states that a caller
     * has to handle separately.
     */
    private List<List2Bean> list2;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * No copy is made, so adding or removing goods names through the returned list changes this
     * bean as well.
     */
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Returns the same instance that was passed to setList2, so a route removed from it is gone
     * from the bean too.
     */
    public List<List2Bean> getList2() {
        return list2;
    }

    public void setList2(List<List2Bean> list2) {
        this.list2 = list2;
    }

    /**
     * One route of the shipper; sendPutAddrString is its label.
     */
    public static class List2Bean {

        /**
         * Both ids are ints that read 0 when the source leaves them out, the same as userId in the
         * outer class.
         */
        private int deliveryId;
        private int receiptId;
        private String sendPutAddrString;
        /**
         * Province, city and district code are kept as three separate strings for each end. They
         * are set independently of sendPutAddrString, and nothing here builds one from the others.
         */
        private String deliveryProvince;
        private String deliveryCity;
        private String deliveryDistrictCode;
        private String receiptProvince;
        private String receiptCity;
        private String receiptDistrictCode;

        public int getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(int deliveryId) {
            this.deliveryId = deliveryId;
        }

        public int getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(int receiptId) {
            this.receiptId = receiptId;
        }

        public String getSendPutAddrString() {
            return sendPutAddrString;
        }

        public void setSendPutAddrString(String sendPutAddrString) {
            this.sendPutAddrString = sendPutAddrString;
        }

        public String getDeliveryProvince() {
            return deliveryProvince;
        }

        public void setDeliveryProvince(String deliveryProvince) {
            this.deliveryProvince = deliveryProvince;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public String getDeliveryDistrictCode() {
            return deliveryDistrictCode;
        }

        public void setDeliveryDistrictCode(String deliveryDistrictCode) {
            this.deliveryDistrictCode = deliveryDistrictCode;
        }

        public String getReceiptProvince() {
            return receiptProvince;
        }

        public void setReceiptProvince(String receiptProvince) {
            this.receiptProvince = receiptProvince;
        }

        public String getReceiptCity() {
            return receiptCity;
        }

        public void setReceiptCity(String receiptCity) {
            this.receiptCity = receiptCity;
        }

        public String getReceiptDistrictCode() {
            return receiptDistrictCode;
        }

        public void setReceiptDistrictCode(String receiptDistrictCode) {
            this.receiptDistrictCode = receiptDistrictCode;
        }
    }
}
