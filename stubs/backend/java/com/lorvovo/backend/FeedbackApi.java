// Stand-in for the app's backend: feedback and complaints (their images, the opinions) and the driver's violation records.
package com.lorvovo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

/**
 * Opinions are kept in the "opinions" list: opinionType 1 suggestion / 2 complaint, opinionObject 2 shipper /
 * 3 platform / 4 carrier, opinionTag the chosen tags ("1,3"), up to three image addresses.
 */
final class FeedbackApi {

    private static final String DATA_URL = ";base64,";

    private final Store store;

    FeedbackApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/operation/saveImg", this::saveImg);
        api.add("/ws/operation/saveOpinion", this::saveOpinion);
        api.add("/ws/orderDefaultLog/findOrderDefaultLog", this::findOrderDefaultLog);
    }

    /** A JPEG or PNG sent as "data:image/...;base64,..." is kept and its address returned. */
    private Object saveImg(Api.Call call) throws Api.Refused {
        call.required("side");
        String dataUrl = call.required("base64");
        int at = dataUrl.indexOf(DATA_URL);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(at < 0 ? dataUrl : dataUrl.substring(at + DATA_URL.length()));
        } catch (IllegalArgumentException e) {
            throw new Api.Refused("图片格式有误");
        }
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
        boolean png = bytes.length > 4 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) {
            throw new Api.Refused("图片格式有误");
        }
        return store.saveFile(bytes, jpeg ? ".jpg" : ".png");
    }

    private Object saveOpinion(Api.Call call) throws Api.Refused {
        String type = call.param("opinionType");
        String object = call.param("opinionObject");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Api.Refused("请选择反馈类型");
        }
        if (!object.equals("2") && !object.equals("3") && !object.equals("4")) {
            throw new Api.Refused("请选择反馈对象");
        }
        String content = call.param("opinionContent");
        if (content.length() < 5 || content.length() > 140) {
            throw new Api.Refused("反馈内容应为5到140字");
        }
        String waybillNum = call.param("waybillNum");
        if (!waybillNum.isEmpty()) {
            store.waybill(call.user, "waybillNum", waybillNum);
        }
        JsonObject opinion = new JsonObject();
        int id = store.nextId("opinions", "opinionId");
        opinion.addProperty("opinionId", id);
        opinion.addProperty("userId", call.userId());
        for (String field : new String[]{"userType", "opinionType", "opinionObject", "waybillNum", "opinionTag",
                "opinionContent", "imgOne", "imgTwo", "imgThree"}) {
            opinion.addProperty(field, call.param(field));
        }
        opinion.addProperty("createTime", Store.time(Store.now()));
        store.list("opinions").add(opinion);
        return String.valueOf(id);
    }

    /** The driver's violation records, newest first, each with its waybill's route, goods, terms and carrier; freight in yuan. */
    private Object findOrderDefaultLog(Api.Call call) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonObject log : store.rows("orderDefaults", "driverId", call.userId())) {
            JsonObject record = new JsonObject();
            JsonObject waybill = store.row("waybills", "waybillNum", str(log, "waybillNum"));
            if (waybill != null) {
                JsonObject view = store.waybillView(waybill);
                for (String field : new String[]{"unit", "consignorName", "consignorPhone", "deliveryProvince", "deliveryCity",
                        "receiptProvince", "receiptCity", "goodsName", "transportMileage", "commonCarrierName", "commonCarrierPhone"}) {
                    if (view.has(field)) {
                        record.add(field, view.get(field));
                    }
                }
                record.addProperty("freight", String.format(Locale.ROOT, "%.2f", num(view, "freight") / 100.0));
            }
            for (Map.Entry<String, JsonElement> entry : log.entrySet()) {
                record.add(entry.getKey(), entry.getValue());
            }
            records.add(record);
        }
        Collections.sort(records, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "createTime").compareTo(str(a, "createTime"));
            }
        });
        return Api.page(records, call.intParam("pageNumber", 1), call.intParam("pageSize", 10));
    }
}
