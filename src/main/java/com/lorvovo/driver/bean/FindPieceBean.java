/*
 * Describes one shipment plan with a delivery end and a receipt end, each carrying a province,
 * city, district code, latitude and longitude. It also holds the goods name, car and setting
 * types, two plan identifiers, two times and three distances. The types are mixed: the times are
 * long, the coordinates and mileage are double, orderPlanId is int, and the rest are Strings.
 * Primitive fields read 0 until set while String fields read null, so a zero coordinate, time or
 * id can mean the value was never set.
 */
package com.lorvovo.driver.bean;

public class FindPieceBean {
    /**
     * asofTime : 1544002198837
     * carType : 4
     * deliveryCity : 北京市
     * deliveryDistrictCode : 1101142
     * deliveryLatitude : 40.29242151351902
     * deliveryLongitude : 116.06285381317139
     * deliveryProvince : 北京市
     * deliveryTime : 1544002198837
     * distanceFromPlaceOfDelivery : 15.3KM
     * distanceFromPlaceOfReceipt : 2.4KM
     * goodsName : 1冰乐
     * orderPlanId : 8
     * planSerialNum : 600000013
     * receiptCity : 北京市
     * receiptDistrictCode : 1101020
     * receiptLatitude : 40.008681319540926
     * receiptLongitude : 116.35960578918457
     * receiptProvince : 北京市
     * settingType : 3
     * transportMileage : 16.49243041829028
     */

    private long asofTime;
    /**
     * carType and settingType hold digit text in the sample but are Strings, so compare them with
     * equals, as "4".equals(carType), not numerically.
     */
    private String carType;
    private String deliveryCity;
    /**
     * District codes are Strings, so their digits are kept exactly as received and are never
     * treated as numbers.
     */
    private String deliveryDistrictCode;
    /**
     * A double keeps about 15 to 17 significant digits, enough for 16-digit sample values such as
     * 40.29242151351902.
     */
    private double deliveryLatitude;
    private double deliveryLongitude;
    private String deliveryProvince;
    /**
     * deliveryTime, like asofTime, is a long because the 13-digit sample value 1544002198837
     * exceeds int's maximum of 2,147,483,647. The two share the same sample value, but nothing
     * here ties one to the other.
     */
    private long deliveryTime;
    /**
     * Both distances are text with a unit suffix, for example "15.3KM". Getting a number means
     * dropping the last two characters ("15.3") before calling Double.parseDouble.
     */
    private String distanceFromPlaceOfDelivery;
    private String distanceFromPlaceOfReceipt;
    private String goodsName;
    /**
     * orderPlanId is an int while planSerialNum is a String (8 and 600000013 in the sample), so
     * the two identifiers are not interchangeable.
     */
    private int orderPlanId;
    private String planSerialNum;
    private String receiptCity;
    private String receiptDistrictCode;
    private double receiptLatitude;
    private double receiptLongitude;
    private String receiptProvince;
    private String settingType;
    /**
     * transportMileage is a bare double with no unit text (16.49243041829028 in the sample),
     * unlike the two KM-suffixed distance strings.
     */
    private double transportMileage;

    public long getAsofTime() {
        return asofTime;
    }

    public void setAsofTime(long asofTime) {
        this.asofTime = asofTime;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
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

    public double getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public void setDeliveryLatitude(double deliveryLatitude) {
        this.deliveryLatitude = deliveryLatitude;
    }

    public double getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public void setDeliveryLongitude(double deliveryLongitude) {
        this.deliveryLongitude = deliveryLongitude;
    }

    public String getDeliveryProvince() {
        return deliveryProvince;
    }

    public void setDeliveryProvince(String deliveryProvince) {
        this.deliveryProvince = deliveryProvince;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDistanceFromPlaceOfDelivery() {
        return distanceFromPlaceOfDelivery;
    }

    public void setDistanceFromPlaceOfDelivery(String distanceFromPlaceOfDelivery) {
        this.distanceFromPlaceOfDelivery = distanceFromPlaceOfDelivery;
    }

    public String getDistanceFromPlaceOfReceipt() {
        return distanceFromPlaceOfReceipt;
    }

    public void setDistanceFromPlaceOfReceipt(String distanceFromPlaceOfReceipt) {
        this.distanceFromPlaceOfReceipt = distanceFromPlaceOfReceipt;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(int orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    public String getPlanSerialNum() {
        return planSerialNum;
    }

    public void setPlanSerialNum(String planSerialNum) {
        this.planSerialNum = planSerialNum;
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

    public double getReceiptLatitude() {
        return receiptLatitude;
    }

    public void setReceiptLatitude(double receiptLatitude) {
        this.receiptLatitude = receiptLatitude;
    }

    public double getReceiptLongitude() {
        return receiptLongitude;
    }

    public void setReceiptLongitude(double receiptLongitude) {
        this.receiptLongitude = receiptLongitude;
    }

    public String getReceiptProvince() {
        return receiptProvince;
    }

    public void setReceiptProvince(String receiptProvince) {
        this.receiptProvince = receiptProvince;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public double getTransportMileage() {
        return transportMileage;
    }

    public void setTransportMileage(double transportMileage) {
        this.transportMileage = transportMileage;
    }
}
