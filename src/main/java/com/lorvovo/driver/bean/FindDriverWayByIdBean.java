/*
 * Holds one route looked up by id: the id plus start and end province, city and district, seven
 * Strings in all. These are the same route fields as FindDirverBean, without its customer and
 * update-time fields.
 */
package com.lorvovo.driver.bean;

public class FindDriverWayByIdBean {
    /**
     * driverWayId : 00004A030050E8D1
     * startAddrProvince : 天津市
     * startAddrCity : 天津市
     * startAddrDistrict : 胜利乡
     * endAddrProvince : 辽宁省
     * endAddrCity : 丹东市
     * endAddrDistrict :
     */

    private String driverWayId;
    /**
     * Province, city and district are stored separately, so any combined address string has to be
     * built by the caller.
     */
    private String startAddrProvince;
    private String startAddrCity;
    private String startAddrDistrict;
    private String endAddrProvince;
    private String endAddrCity;
    /**
     * The sample above shows the end district empty, so callers should treat an empty string the
     * same way as null here.
     */
    private String endAddrDistrict;

    public String getDriverWayId() {
        return driverWayId;
    }

    public void setDriverWayId(String driverWayId) {
        this.driverWayId = driverWayId;
    }

    public String getStartAddrProvince() {
        return startAddrProvince;
    }

    public void setStartAddrProvince(String startAddrProvince) {
        this.startAddrProvince = startAddrProvince;
    }

    public String getStartAddrCity() {
        return startAddrCity;
    }

    public void setStartAddrCity(String startAddrCity) {
        this.startAddrCity = startAddrCity;
    }

    public String getStartAddrDistrict() {
        return startAddrDistrict;
    }

    public void setStartAddrDistrict(String startAddrDistrict) {
        this.startAddrDistrict = startAddrDistrict;
    }

    public String getEndAddrProvince() {
        return endAddrProvince;
    }

    public void setEndAddrProvince(String endAddrProvince) {
        this.endAddrProvince = endAddrProvince;
    }

    public String getEndAddrCity() {
        return endAddrCity;
    }

    public void setEndAddrCity(String endAddrCity) {
        this.endAddrCity = endAddrCity;
    }

    public String getEndAddrDistrict() {
        return endAddrDistrict;
    }

    public void setEndAddrDistrict(String endAddrDistrict) {
        this.endAddrDistrict = endAddrDistrict;
    }
}
