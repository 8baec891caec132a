// Stand-in for the app's backend: driver and vehicle certification (document uploads, submitting, the driver's vehicles and his transport vehicle).
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.lorvovo.backend.Store.str;

/**
 * A document's dataStatus: "" not uploaded, "1" uploaded (waiting to be submitted), "2" certified, "3" the last upload
 * was no picture (errorMsg says so; the pictures kept before stay), "4" expired. A vehicle's authStatus is the same, and
 * "0" for a vehicle still being added. Recognition (OCR) is not rebuilt: a picture is kept and served back, and the
 * answer carries what the data file holds for the account: the driver's realName, idCardNum, licenseType and
 * qualificationNum, a vehicle's own plate and type, and for a vehicle not yet registered the next of the vehicle
 * licences the driver holds (vehicleLicences). Submitting certifies what was uploaded.
 */
final class CertApi {

    private static final String[] CARD_FIELDS = {"cardAuthId", "cardName", "cardNum", "cardProsImgUrl", "cardConsImgUrl", "startDate", "endDate"};
    private static final String[] LICENCE_FIELDS = {"licenceAuthId", "licenceName", "licenceNum", "allowType", "licenceProsImgUrl",
            "licenceConsImgUrl", "startDate", "endDate"};
    private static final String[] TRAN_FIELDS = {"tranAuthId", "tranName", "wayTranNum", "licenceImgUrl", "startDate", "endDate"};
    /** What recognising a document's front reads: pairs of (document field, driver field). */
    private static final String[] CARD_READS = {"cardName", "realName", "cardNum", "idCardNum"};
    private static final String[] LICENCE_READS = {"licenceName", "realName", "licenceNum", "idCardNum", "allowType", "licenseType"};
    private static final String[] TRAN_READS = {"tranName", "realName", "wayTranNum", "qualificationNum"};

    private final Store store;

    CertApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/peopleAutomaticAuth/getSubmitPeopleList", this::findDriverAuth);
        api.add("/ws/peopleAutomaticAuth/uploadCardOcr", this::uploadCard);
        api.add("/ws/peopleAutomaticAuth/uploadLicenceOcr", this::uploadLicence);
        api.add("/ws/peopleAutomaticAuth/uploadTranAuthOcr", this::uploadTranAuth);
        api.add("/ws/peopleAutomaticAuth/auditCard", this::auditCard);
        api.add("/ws/cust/findCarList", this::findCarList);
        api.add("/ws/cust/saveTran", this::saveTran);
        api.add("/ws/carAutomaticAuth/getSubmitLicenseListOne", this::findCarDiscern);
        api.add("/ws/carAutomaticAuth/uploadVehicleLicense", this::uploadVehicleLicense);
        api.add("/ws/carAutomaticAuth/uploadTransportationLicense", this::uploadTransportLicense);
        api.add("/ws/carAutomaticAuth/carAutomaticAuth", this::carAutomaticAuth);
    }

    // ---- pictures

    /** The uploaded file's bytes when they are a JPEG or PNG picture, else null. */
    private static byte[] picture(Api.Call call) throws Api.Refused {
        if (call.files.isEmpty()) {
            throw new Api.Refused("请选择照片");
        }
        byte[] bytes = call.files.get(0).bytes;
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        return jpeg || png ? bytes : null;
    }

    /** Keeps the picture as the document's imageField (status "1"), or marks the document "3" when it is none. */
    private boolean keep(JsonObject document, byte[] picture, String imageField, String rejection) {
        if (picture == null) {
            document.addProperty("dataStatus", "3");
            document.addProperty("errorMsg", rejection);
            return false;
        }
        document.addProperty(imageField, store.saveFile(picture, (picture[0] & 0xFF) == 0x89 ? ".png" : ".jpg"));
        document.addProperty("dataStatus", "1");
        document.addProperty("errorMsg", "");
        document.addProperty("isOverdue", "0");
        return true;
    }

    private static boolean front(Api.Call call) throws Api.Refused {
        String side = call.required("side");
        if (!side.equals("front") && !side.equals("back")) {
            throw new Api.Refused("参数side有误");
        }
        return side.equals("front");
    }

    private static void certify(JsonObject document) {
        document.addProperty("dataStatus", "2");
        document.addProperty("errorMsg", "");
        document.addProperty("isOverdue", "0");
    }

    // ---- the driver's documents

    private static JsonObject emptyDocument(String[] fields, String status) {
        JsonObject document = new JsonObject();
        for (String field : fields) {
            document.addProperty(field, "");
        }
        document.addProperty("dataStatus", status);
        document.addProperty("errorMsg", "");
        document.addProperty("isOverdue", status.equals("4") ? "1" : "0");
        return document;
    }

    private static void read(JsonObject document, JsonObject driver, String[] reads) {
        for (int i = 0; i < reads.length; i += 2) {
            document.addProperty(reads[i], str(driver, reads[i + 1]));
        }
    }

    private static boolean needsQualification(JsonObject licence) {
        String allowType = str(licence, "allowType");
        return allowType.contains("A") || allowType.contains("B");
    }

    /**
     * The driver's ID card, driving licence and qualification certificate, made on first use from his data: with his
     * auditStatus and what recognition reads when he has been audited, empty when not ("0"). A document has its id
     * (cardAuthId, licenceAuthId, tranAuthId) once a picture of it is kept.
     */
    private JsonObject documents(JsonObject driver) {
        JsonObject documents = driver.getAsJsonObject("documents");
        if (documents == null) {
            String id = str(driver, "userId");
            String status = str(driver, "auditStatus").equals("0") ? "" : str(driver, "auditStatus");
            JsonObject card = emptyDocument(CARD_FIELDS, status);
            JsonObject licence = emptyDocument(LICENCE_FIELDS, status);
            JsonObject tranAuth = emptyDocument(TRAN_FIELDS, "");
            if (!status.isEmpty()) {
                read(card, driver, CARD_READS);
                card.addProperty("cardAuthId", "C" + id);
                read(licence, driver, LICENCE_READS);
                licence.addProperty("licenceAuthId", "D" + id);
                if (needsQualification(licence)) {
                    tranAuth = emptyDocument(TRAN_FIELDS, status);
                    read(tranAuth, driver, TRAN_READS);
                    tranAuth.addProperty("tranAuthId", "Q" + id);
                }
            }
            documents = new JsonObject();
            documents.add("uploadCardOcrVo", card);
            documents.add("uploadLicenceOcrVo", licence);
            documents.add("uploadTranAuthOcrVo", tranAuth);
            driver.add("documents", documents);
        }
        return documents;
    }

    private JsonObject document(Api.Call call, String name, String idField, String id) throws Api.Refused {
        JsonObject document = documents(call.user).getAsJsonObject(name);
        if (!id.isEmpty() && !id.equals(str(document, idField))) {
            throw new Api.Refused("证件记录不存在");
        }
        return document;
    }

    /** Keeps the picture; a kept one gives a new document its id, and a front (reads) is read. */
    private void keepDocument(Api.Call call, JsonObject document, String idField, String idPrefix, String imageField,
                              String[] reads, String rejection) throws Api.Refused {
        if (keep(document, picture(call), imageField, rejection)) {
            if (str(document, idField).isEmpty()) {
                document.addProperty(idField, idPrefix + call.userId());
            }
            if (reads != null) {
                read(document, call.user, reads);
            }
        }
    }

    private Object findDriverAuth(Api.Call call) {
        return documents(call.user).deepCopy();
    }

    /** One side of the ID card; the front is read for the name and number. The back needs the front first. */
    private Object uploadCard(Api.Call call) throws Api.Refused {
        JsonObject card = document(call, "uploadCardOcrVo", "cardAuthId", call.param("cardAuthId"));
        boolean front = front(call);
        if (!front && str(card, "cardProsImgUrl").isEmpty()) {
            throw new Api.Refused("请先上传正面照片");
        }
        keepDocument(call, card, "cardAuthId", "C", front ? "cardProsImgUrl" : "cardConsImgUrl", front ? CARD_READS : null,
                "未识别到身份证信息，请上传清晰的身份证照片");
        return card.deepCopy();
    }

    /** One side of the driving licence; the front is read for the name, number and licence class. */
    private Object uploadLicence(Api.Call call) throws Api.Refused {
        JsonObject licence = document(call, "uploadLicenceOcrVo", "licenceAuthId", call.param("licenceId"));
        boolean front = front(call);
        if (!front && str(licence, "licenceProsImgUrl").isEmpty()) {
            throw new Api.Refused("请先上传正面照片");
        }
        keepDocument(call, licence, "licenceAuthId", "D", front ? "licenceProsImgUrl" : "licenceConsImgUrl",
                front ? LICENCE_READS : null, "未识别到驾驶证信息，请上传清晰的驾驶证照片");
        return licence.deepCopy();
    }

    /** The qualification certificate (one picture), read for its number. */
    private Object uploadTranAuth(Api.Call call) throws Api.Refused {
        JsonObject tranAuth = document(call, "uploadTranAuthOcrVo", "tranAuthId", call.param("tranAuthId"));
        keepDocument(call, tranAuth, "tranAuthId", "Q", "licenceImgUrl", TRAN_READS, "未识别到从业资格证信息，请上传清晰的从业资格证照片");
        return tranAuth.deepCopy();
    }

    /** Certifies the driver when both sides of his ID card and licence are kept, and for an A/B licence the certificate. */
    private Object auditCard(Api.Call call) throws Api.Refused {
        JsonObject documents = documents(call.user);
        JsonObject card = documents.getAsJsonObject("uploadCardOcrVo");
        JsonObject licence = documents.getAsJsonObject("uploadLicenceOcrVo");
        JsonObject tranAuth = documents.getAsJsonObject("uploadTranAuthOcrVo");
        if (str(card, "cardProsImgUrl").isEmpty() || str(card, "cardConsImgUrl").isEmpty()) {
            throw new Api.Refused("请上传身份证正反面照片");
        }
        if (str(licence, "licenceProsImgUrl").isEmpty() || str(licence, "licenceConsImgUrl").isEmpty()) {
            throw new Api.Refused("请上传驾驶证正副页照片");
        }
        if (needsQualification(licence)) {
            if (str(tranAuth, "licenceImgUrl").isEmpty()) {
                throw new Api.Refused("请上传从业资格证");
            }
            certify(tranAuth);
        }
        certify(card);
        certify(licence);
        call.user.addProperty("auditStatus", "2");
        call.user.addProperty("idCardStatus", "1");
        return "2";
    }

    // ---- vehicles

    /** The driver's vehicles, those still being added ("0") too. */
    private List<JsonObject> allVehicles(JsonObject driver) {
        return store.rows("vehicles", "driverId", str(driver, "userId"));
    }

    /** The driver's vehicles that were submitted. */
    private List<JsonObject> vehicles(JsonObject driver) {
        List<JsonObject> vehicles = new ArrayList<JsonObject>();
        for (JsonObject vehicle : allVehicles(driver)) {
            if (!str(vehicle, "authStatus").equals("0")) {
                vehicles.add(vehicle);
            }
        }
        return vehicles;
    }

    private static List<JsonObject> trailers(JsonObject vehicle) {
        List<JsonObject> trailers = new ArrayList<JsonObject>();
        JsonArray list = vehicle.getAsJsonArray("trailers");
        if (list != null) {
            for (JsonElement trailer : list) {
                trailers.add(trailer.getAsJsonObject());
            }
        }
        return trailers;
    }

    /**
     * The vehicle and its trailers, each with its licence (licenseAuth) and road transport permit (wayTranAuth), made on
     * first use from the unit's data and status (a trailer without its own authStatus has the vehicle's).
     */
    private static List<JsonObject> units(JsonObject vehicle) {
        List<JsonObject> units = trailers(vehicle);
        units.add(0, vehicle);
        for (int i = 0; i < units.size(); i++) {
            JsonObject unit = units.get(i);
            if (unit.has("licenseAuth")) {
                continue;
            }
            String id = str(vehicle, "carId") + (i == 0 ? "" : "-" + i);
            String status = str(unit.has("authStatus") ? unit : vehicle, "authStatus");
            status = status.equals("0") ? "" : status;
            JsonObject license = new JsonObject();
            license.addProperty("licenseAuthId", "L" + id);
            license.addProperty("plateNum", str(unit, "plateNum"));
            license.addProperty("carType", str(unit, "carType"));
            license.addProperty("carIsType", str(vehicle, "carIsType"));
            license.addProperty("headTail", i > 0 ? "2" : str(vehicle, "carIsType").equals("1") ? "1" : "");
            license.addProperty("cardProsImgUrl", "");
            license.addProperty("cardConsImgUrl", "");
            license.addProperty("dataStatus", status);
            license.addProperty("errorMsg", "");
            JsonObject permit = new JsonObject();
            permit.addProperty("wayTranAuthId", "W" + id);
            permit.addProperty("plateNum", status.isEmpty() ? "" : str(unit, "plateNum"));
            permit.addProperty("wayTranNum", status.isEmpty() ? "" : str(unit, "wayTranNum"));
            permit.addProperty("carType", str(unit, "carType"));
            permit.addProperty("carIsType", str(vehicle, "carIsType"));
            permit.addProperty("warTranImgUrl", "");
            permit.addProperty("dataStatus", status);
            permit.addProperty("errorMsg", "");
            unit.add("licenseAuth", license);
            unit.add("wayTranAuth", permit);
        }
        return units;
    }

    private static List<String> plates(JsonObject vehicle) {
        List<String> plates = new ArrayList<String>();
        for (JsonObject unit : units(vehicle)) {
            plates.add(str(unit, "plateNum"));
        }
        return plates;
    }

    /** Whether another driver has a submitted vehicle or trailer with this plate. */
    private boolean registeredElsewhere(Api.Call call, String plateNum) {
        for (JsonObject vehicle : store.rows("vehicles")) {
            if (!str(vehicle, "driverId").equals(str(call.user, "userId")) && !str(vehicle, "authStatus").equals("0")
                    && plates(vehicle).contains(plateNum)) {
                return true;
            }
        }
        return false;
    }

    /** The vehicle carId names (one of the driver's), or without carId the one the driver is adding, else null. */
    private JsonObject vehicle(Api.Call call) throws Api.Refused {
        String carId = call.param("carId");
        for (JsonObject vehicle : allVehicles(call.user)) {
            if (carId.isEmpty() ? str(vehicle, "authStatus").equals("0") : str(vehicle, "carId").equals(carId)) {
                return vehicle;
            }
        }
        if (!carId.isEmpty()) {
            throw new Api.Refused("车辆不存在");
        }
        return null;
    }

    /** {vehicle, unit} of the driver whose record (licenseAuth or wayTranAuth) has this id, or null. */
    private JsonObject[] unit(Api.Call call, String record, String idField, String id) {
        for (JsonObject vehicle : allVehicles(call.user)) {
            for (JsonObject unit : units(vehicle)) {
                if (!id.isEmpty() && str(unit.getAsJsonObject(record), idField).equals(id)) {
                    return new JsonObject[]{vehicle, unit};
                }
            }
        }
        return null;
    }

    private Object findCarList(Api.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonObject vehicle : vehicles(call.user)) {
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"carId", "carType", "plateNum", "carIsType", "tranStatus", "authStatus"}) {
                bean.addProperty(field, str(vehicle, field));
            }
            List<JsonObject> trailers = trailers(vehicle);
            for (int i = 0; i < trailers.size(); i++) {
                bean.addProperty("trailerNum" + (i + 1), str(trailers.get(i), "plateNum"));
                bean.addProperty("trailerType" + (i + 1), str(trailers.get(i), "carType"));
            }
            answer.add(bean);
        }
        return answer;
    }

    /** Makes the driver's vehicle with this plate his transport vehicle; 9954–9959 when he or it may not transport. */
    private Object saveTran(Api.Call call) throws Api.Refused {
        String plateNum = call.required("plateNum");
        JsonObject chosen = null;
        for (JsonObject vehicle : vehicles(call.user)) {
            if (str(vehicle, "plateNum").equals(plateNum)) {
                chosen = vehicle;
            }
        }
        if (chosen == null) {
            throw new Api.Refused("车辆不存在");
        }
        String[] refusal = store.authRefusal(call.user, chosen);
        if (refusal != null) {
            throw new Api.Refused(refusal[0], refusal[1]);
        }
        for (JsonObject vehicle : allVehicles(call.user)) {
            vehicle.addProperty("tranStatus", vehicle == chosen ? "1" : "0");
        }
        return plateNum;
    }

    private Object findCarDiscern(Api.Call call) throws Api.Refused {
        JsonArray answer = new JsonArray();
        JsonObject vehicle = vehicle(call);
        if (vehicle != null) {
            for (JsonObject unit : units(vehicle)) {
                JsonObject row = new JsonObject();
                row.add("custLicenseAuth", unit.get("licenseAuth").deepCopy());
                row.add("custCarWayTranAuth", unit.get("wayTranAuth").deepCopy());
                answer.add(row);
            }
        }
        return answer;
    }

    /**
     * Recognises the licence of a unit not registered yet: the first of the vehicle licences the driver holds that is
     * none of his units, a trailer's when mainLicenseAuthId names the vehicle it is added to, else a vehicle's (which
     * becomes the vehicle he is adding). 9964 when another driver has registered that plate.
     */
    private JsonObject[] newUnit(Api.Call call) throws Api.Refused {
        String mainId = call.param("mainLicenseAuthId");
        JsonObject[] main = unit(call, "licenseAuth", "licenseAuthId", mainId);
        if (!mainId.isEmpty() && main == null) {
            throw new Api.Refused("行驶证记录不存在");
        }
        List<String> own = new ArrayList<String>();
        for (JsonObject vehicle : allVehicles(call.user)) {
            own.addAll(plates(vehicle));
        }
        JsonObject held = null;
        JsonArray licences = call.user.getAsJsonArray("vehicleLicences");
        for (int i = 0; licences != null && i < licences.size() && held == null; i++) {
            JsonObject licence = licences.get(i).getAsJsonObject();
            if (str(licence, "headTail").equals("2") == (main != null) && !own.contains(str(licence, "plateNum"))) {
                held = licence;
            }
        }
        if (held == null) {
            throw new Api.Refused("未识别到新的行驶证信息");
        }
        if (registeredElsewhere(call, str(held, "plateNum"))) {
            throw new Api.Refused("9964", "该车辆已被其他司机认证");
        }
        JsonObject unit = new JsonObject();
        for (String field : new String[]{"plateNum", "carType", "wayTranNum"}) {
            unit.addProperty(field, str(held, field));
        }
        unit.addProperty("authStatus", "0");
        if (main == null) {
            unit.addProperty("carId", store.nextId("vehicles", "carId"));
            unit.addProperty("driverId", call.userId());
            unit.addProperty("carIsType", str(held, "carIsType"));
            unit.addProperty("banned", false);
            unit.addProperty("tranStatus", "0");
            store.list("vehicles").add(unit);
            return new JsonObject[]{unit, units(unit).get(0)};
        }
        JsonArray trailers = main[0].getAsJsonArray("trailers");
        if (trailers == null) {
            trailers = new JsonArray();
            main[0].add("trailers", trailers);
        }
        if (trailers.size() >= 3) {
            throw new Api.Refused("最多添加3辆挂车");
        }
        trailers.add(unit);
        units(main[0]);
        return new JsonObject[]{main[0], unit};
    }

    /** One side of a vehicle licence: of the unit licenseAuthId names, or without it of a unit not registered yet. */
    private Object uploadVehicleLicense(Api.Call call) throws Api.Refused {
        boolean front = front(call);
        String licenseAuthId = call.param("licenseAuthId");
        JsonObject[] found = unit(call, "licenseAuth", "licenseAuthId", licenseAuthId);
        if (!licenseAuthId.isEmpty() && found == null) {
            throw new Api.Refused("行驶证记录不存在");
        }
        byte[] picture = picture(call);
        String rejection = "未识别到行驶证信息，请上传清晰的行驶证照片";
        if (found == null && front && picture == null) {
            JsonObject rejected = new JsonObject();
            rejected.addProperty("dataStatus", "3");
            rejected.addProperty("errorMsg", rejection);
            return rejected;
        }
        JsonObject license = found == null ? null : found[1].getAsJsonObject("licenseAuth");
        if (!front && (license == null || str(license, "cardProsImgUrl").isEmpty())) {
            throw new Api.Refused("请先上传行驶证正面照片");
        }
        if (found == null) {
            license = newUnit(call)[1].getAsJsonObject("licenseAuth");
        }
        keep(license, picture, front ? "cardProsImgUrl" : "cardConsImgUrl", rejection);
        return license.deepCopy();
    }

    /** The road transport permit of the unit wayTranAuthId names, once both sides of its licence are kept. */
    private Object uploadTransportLicense(Api.Call call) throws Api.Refused {
        JsonObject[] found = unit(call, "wayTranAuth", "wayTranAuthId", call.param("wayTranAuthId"));
        if (found == null) {
            throw new Api.Refused("道路运输证记录不存在");
        }
        JsonObject license = found[1].getAsJsonObject("licenseAuth");
        JsonObject permit = found[1].getAsJsonObject("wayTranAuth");
        if (str(license, "cardProsImgUrl").isEmpty() || str(license, "cardConsImgUrl").isEmpty()) {
            throw new Api.Refused("请先上传行驶证正副页照片");
        }
        if (keep(permit, picture(call), "warTranImgUrl", "未识别到道路运输证信息，请上传清晰的道路运输证照片")) {
            permit.addProperty("plateNum", str(found[1], "plateNum"));
            permit.addProperty("wayTranNum", str(found[1], "wayTranNum"));
        }
        return permit.deepCopy();
    }

    /** Certifies the vehicle and its trailers when each has both licence sides and its permit kept. */
    private Object carAutomaticAuth(Api.Call call) throws Api.Refused {
        JsonObject vehicle = vehicle(call);
        if (vehicle == null) {
            throw new Api.Refused("请先上传行驶证照片");
        }
        List<JsonObject> units = units(vehicle);
        for (JsonObject unit : units) {
            JsonObject license = unit.getAsJsonObject("licenseAuth");
            String plateNum = str(unit, "plateNum");
            if (registeredElsewhere(call, plateNum)) {
                throw new Api.Refused("9964", "该车辆已被其他司机认证");
            }
            if (str(license, "cardProsImgUrl").isEmpty() || str(license, "cardConsImgUrl").isEmpty()) {
                throw new Api.Refused("请上传" + plateNum + "的行驶证正副页照片");
            }
            if (str(unit.getAsJsonObject("wayTranAuth"), "warTranImgUrl").isEmpty()) {
                throw new Api.Refused("请上传" + plateNum + "的道路运输证照片");
            }
        }
        for (JsonObject unit : units) {
            certify(unit.getAsJsonObject("licenseAuth"));
            certify(unit.getAsJsonObject("wayTranAuth"));
            unit.addProperty("authStatus", "2");
        }
        return "2";
    }
}
