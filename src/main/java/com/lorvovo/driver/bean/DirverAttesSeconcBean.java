/*
 * Groups three nested, String-only record types: LicenceBean, TranAuthBean and CardBean. All three
 * share a status, an error message, a start and an end date, an overdue value and an auth id, and
 * they differ in their name, number and image fields. DirverAttesTationBean and DirverSendBean
 * each hold one instance of every nested type, so the same three shapes pass through both holders.
 * No value is parsed, checked or defaulted anywhere here, so every field reads null until its
 * setter runs. The outer class has no members of its own.
 */
package com.lorvovo.driver.bean;

public class DirverAttesSeconcBean {
    /**
     * Static nested, so it is created without an outer instance, as new
     * DirverAttesSeconcBean.LicenceBean(). It holds eleven Strings and is the only one of the
     * three types with allowType.
     */
    public static class LicenceBean {
        private String licenceName;
        private String licenceNum;
        /**
         * Both dates are kept as raw text with no format enforced, so ordering them or testing
         * expiry must be done by the caller after parsing.
         */
        private String startDate;
        private String endDate;
        /**
         * LicenceBean and CardBean each carry a Pros and a Cons image URL, while TranAuthBean has
         * only one image field.
         */
        private String licenceProsImgUrl;
        private String licenceConsImgUrl;
        /**
         * The status is text, not a number, so test it with equals (for example
         * "4".equals(getDataStatus())) rather than ==, which compares references.
         */
        private String dataStatus;
        private String errorMsg;
        private String allowType;
        private String licenceAuthId;
        /**
         * The overdue value is a String rather than a boolean, so an unset value is null, not
         * false, and the caller decides which strings count as overdue.
         */
        private String isOverdue;

        public String getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(String isOverdue) {
            this.isOverdue = isOverdue;
        }

        /**
         * Each nested type names its id after itself (licenceAuthId, tranAuthId, cardAuthId), so
         * code that handles all three must pick the matching getter.
         */
        public String getLicenceAuthId() {
            return licenceAuthId;
        }

        public void setLicenceAuthId(String licenceAuthId) {
            this.licenceAuthId = licenceAuthId;
        }

        public String getLicenceName() {
            return licenceName;
        }

        public void setLicenceName(String licenceName) {
            this.licenceName = licenceName;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getAllowType() {
            return allowType;
        }

        public void setAllowType(String allowType) {
            this.allowType = allowType;
        }

        public String getLicenceNum() {
            return licenceNum;
        }

        public void setLicenceNum(String licenceNum) {
            this.licenceNum = licenceNum;
        }

        public String getLicenceProsImgUrl() {
            return licenceProsImgUrl;
        }

        public void setLicenceProsImgUrl(String licenceProsImgUrl) {
            this.licenceProsImgUrl = licenceProsImgUrl;
        }

        public String getLicenceConsImgUrl() {
            return licenceConsImgUrl;
        }

        public void setLicenceConsImgUrl(String licenceConsImgUrl) {
            this.licenceConsImgUrl = licenceConsImgUrl;
        }

        public String getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(String dataStatus) {
            this.dataStatus = dataStatus;
        }
    }

    /**
     * Static nested type with nine String fields. Its only image field is named licenceImgUrl even
     * though it lives here, not in LicenceBean.
     */
    public static class TranAuthBean {
        /**
         * This type's number field, wayTranNum, sits where the other two have licenceNum and
         * cardNum, with tranName as the matching name field.
         */
        private String wayTranNum;
        private String licenceImgUrl;
        private String dataStatus;
        private String startDate;
        private String endDate;
        private String errorMsg;
        private String tranName;
        /**
         * As in the other two types, the overdue value and both dates are plain text and are never
         * derived from each other, so isOverdue can disagree with endDate unless the caller keeps
         * them in step.
         */
        private String isOverdue;
        private String tranAuthId;

        public String getTranName() {
            return tranName;
        }

        public void setTranName(String tranName) {
            this.tranName = tranName;
        }

        public String getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(String isOverdue) {
            this.isOverdue = isOverdue;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getTranAuthId() {
            return tranAuthId;
        }

        public void setTranAuthId(String tranAuthId) {
            this.tranAuthId = tranAuthId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getLicenceImgUrl() {
            return licenceImgUrl;
        }

        public void setLicenceImgUrl(String licenceImgUrl) {
            this.licenceImgUrl = licenceImgUrl;
        }

        public String getWayTranNum() {
            return wayTranNum;
        }

        public void setWayTranNum(String wayTranNum) {
            this.wayTranNum = wayTranNum;
        }

        public String getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(String dataStatus) {
            this.dataStatus = dataStatus;
        }
    }

    /**
     * Static nested type with ten String fields, shaped like LicenceBean without allowType and
     * with card-prefixed names.
     */
    public static class CardBean {
        private String cardName;
        private String cardNum;
        private String dataStatus;
        private String cardProsImgUrl;
        private String cardConsImgUrl;
        private String errorMsg;
        /**
         * cardAuthId is stored independently of the other two types' ids, and nothing here links a
         * CardBean to a particular LicenceBean or TranAuthBean.
         */
        private String cardAuthId;
        private String startDate;
        private String endDate;
        private String isOverdue;


        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(String isOverdue) {
            this.isOverdue = isOverdue;
        }

        public String getCardAuthId() {
            return cardAuthId;
        }

        public void setCardAuthId(String cardAuthId) {
            this.cardAuthId = cardAuthId;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(String dataStatus) {
            this.dataStatus = dataStatus;
        }

        public String getCardProsImgUrl() {
            return cardProsImgUrl;
        }

        public void setCardProsImgUrl(String cardProsImgUrl) {
            this.cardProsImgUrl = cardProsImgUrl;
        }

        public String getCardConsImgUrl() {
            return cardConsImgUrl;
        }

        public void setCardConsImgUrl(String cardConsImgUrl) {
            this.cardConsImgUrl = cardConsImgUrl;
        }
    }
}
