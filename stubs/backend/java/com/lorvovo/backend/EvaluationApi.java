// Stand-in for the app's backend: the driver's ratings of waybills (the star levels and their labels, rating a waybill, my ratings).
package com.lorvovo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

/**
 * evaluationType is the star count (1–5); each star level offers its own labels (evaluationLabels in the data). A
 * waybill is rated once after pickup (descOne "提") and once after unloading (descOne "卸").
 */
final class EvaluationApi {

    private final Store store;

    EvaluationApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/evaluation/evaluation", this::evaluationOptions);
        api.add("/ws/evaluation/insetEvaluation", this::insertEvaluation);
        api.add("/ws/evaluation/manageEvaluation", this::manageEvaluation);
    }

    /** One entry per star level: {evaluationType: level, evaluationLabels: [that level's labels]}. */
    private Object evaluationOptions(Api.Call call) throws Api.Refused {
        store.waybill(call.user, "waybillNum", call.required("orderNum"));
        JsonArray answer = new JsonArray();
        for (JsonObject level : store.rows("evaluationLabels")) {
            JsonObject option = new JsonObject();
            option.addProperty("evaluationType", (int) num(level, "evaluationLevel"));
            JsonArray levels = new JsonArray();
            levels.add(level);
            option.add("evaluationLabels", levels);
            answer.add(option);
        }
        return answer;
    }

    /** evaluationLabels: the chosen label ids joined with ",", each one a label of the chosen star level. */
    private Object insertEvaluation(Api.Call call) throws Api.Refused {
        JsonObject waybill = store.waybill(call.user, "waybillNum", call.required("orderNum"));
        int stars = call.intParam("evaluationType", 0);
        JsonObject level = store.row("evaluationLabels", "evaluationLevel", stars);
        if (level == null) {
            throw new Api.Refused("请选择评价星级");
        }
        JsonArray labels = new JsonArray();
        for (String id : call.param("evaluationLabels").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject found = null;
            for (JsonElement label : level.getAsJsonArray("evaluationLabels")) {
                if (str(label.getAsJsonObject(), "evaluationLabelId").equals(id.trim())) {
                    found = label.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new Api.Refused("评价标签有误");
            }
            JsonObject content = new JsonObject();
            content.addProperty("labelContent", str(found, "labelContent"));
            labels.add(content);
        }
        String side = num(waybill, "waybillStatus") >= 7 ? "卸" : "提";
        for (JsonObject given : store.rows("evaluations", "orderNo", str(waybill, "waybillNum"))) {
            if (str(given, "descOne").equals(side)) {
                throw new Api.Refused("该运单已评价");
            }
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("driverId", call.userId());
        evaluation.addProperty("orderNo", str(waybill, "waybillNum"));
        evaluation.addProperty("evaluationType", stars);
        evaluation.addProperty("descOne", side);
        evaluation.addProperty("createTime", Store.time(Store.now()));
        evaluation.add("evaluationLabels", labels);
        store.list("evaluations").add(evaluation);
        return str(waybill, "waybillNum");
    }

    /** The driver's ratings, newest first, one page. */
    private Object manageEvaluation(Api.Call call) {
        List<JsonObject> rows = store.rows("evaluations", "driverId", call.userId());
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "createTime").compareTo(str(a, "createTime"));
            }
        });
        return Api.page(rows, call.intParam("pageNumber", 1), call.intParam("pageSize", 10));
    }
}
