/*
 * Holds one route row: start and end province, city and district, a route id, an update time, and
 * a customer name and phone. All ten fields are Strings with plain accessors, and each reads null
 * until set. The sample above lists the route keys only.
 */
package com.lorvovo.driver.bean;

public class FindDirverBean {
    /**
     * {"response":{"data":[{"driverWayId":"000049BE00260001","endAddrCity":"张家界市","endAddrDistrict":"慈利县",
     * "endAddrProvince":"湖南省","startAddrCity":"九江市","startAddrDistrict":"","startAddrProvince":"江西省",
     * "updateTime":"1541491842430"}
     */

    private String custName;
    /**
     * Neither custName nor custPhone has a key in the sample above, so they are the fields most
     * likely to stay null.
     */
    private String custPhone;
    private String endAddrProvince;
    /**
     * The sample shows the start district as an empty value, so display code should handle an
     * empty string as well as null here.
     */
    private String startAddrDistrict;
    private String endAddrCity;
    /**
     * The route id is text, so compare ids with equals rather than ==.
     */
    private String driverWayId;
    private String endAddrDistrict;
    private String startAddrCity;
    private String startAddrProvince;
    /**
     * updateTime is text. Its sample value has 13 digits, which exceeds int's maximum of
     * 2,147,483,647, so converting it needs Long.parseLong, not Integer.parseInt.
     */
    private String updateTime;

    public String getEndAddrDistrict() {
        return endAddrDistrict;
    }

    public void setEndAddrDistrict(String endAddrDistrict) {
        this.endAddrDistrict = endAddrDistrict;
    }

    public String getStartAddrCity() {
        return startAddrCity;
    }

    public void setStartAddrCity(String startAddrCity) {
        this.startAddrCity = startAddrCity;
    }

    public String getStartAddrProvince() {
        return startAddrProvince;
    }

    public void setStartAddrProvince(String startAddrProvince) {
        this.startAddrProvince = startAddrProvince;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getEndAddrProvince() {
        return endAddrProvince;
    }

    public void setEndAddrProvince(String endAddrProvince) {
        this.endAddrProvince = endAddrProvince;
    }

    public String getStartAddrDistrict() {
        return startAddrDistrict;
    }

    public void setStartAddrDistrict(String startAddrDistrict) {
        this.startAddrDistrict = startAddrDistrict;
    }

    public String getEndAddrCity() {
        return endAddrCity;
    }

    public void setEndAddrCity(String endAddrCity) {
        this.endAddrCity = endAddrCity;
    }

    public String getDriverWayId() {
        return driverWayId;
    }

    public void setDriverWayId(String driverWayId) {
        this.driverWayId = driverWayId;
    }
}
