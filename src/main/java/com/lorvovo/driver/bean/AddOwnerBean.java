/*
 * Holds a shipper's id, name and phone together with two lists: goods names as plain strings and
 * routes as RouteListBean objects, each wrapping one ready-made route label.
 */
package com.lorvovo.driver.bean;

import java.util.List;

/**
 * A shipper found by phone or name, with goods names and route labels.
 */
public class AddOwnerBean {

    private int consignorId;
    private String consignorName;
    private String consignorPhone;
    /**
     * Null, not empty, when never set; callers that iterate should expect that.
     */
    private List<String> goodsList;
    /**
     * Like goodsList, null until set.
     */
    private List<RouteListBean> routeList;

    public int getConsignorId() {
        return consignorId;
    }

    public void setConsignorId(int consignorId) {
        this.consignorId = consignorId;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public List<String> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<String> goodsList) {
        this.goodsList = goodsList;
    }

    public List<RouteListBean> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<RouteListBean> routeList) {
        this.routeList = routeList;
    }

    /**
     * One route reduced to a single display string; no separate sending or receiving fields are
     * kept.
     */
    public static class RouteListBean {

        private String sendPutAddrString;

        public String getSendPutAddrString() {
            return sendPutAddrString;
        }

        public void setSendPutAddrString(String sendPutAddrString) {
            this.sendPutAddrString = sendPutAddrString;
        }
    }
}
