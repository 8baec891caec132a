// Stand-in for the app's backend: the driver's messages (unread counts per type, pages of one type, marking one or all read).
package com.lorvovo.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.lorvovo.backend.Store.num;
import static com.lorvovo.backend.Store.str;

/**
 * A message's type is 1 waybill notices, 2 trade alerts (money), 3 system notices; isRead 0 is unread. optType and
 * requestParam tell the app where the message's detail button leads.
 */
final class MessageApi {

    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    void register(Api api) {
        api.add("/ws/pushMessageHistory/findMessageHistoryDriver", this::counts);
        api.add("/ws/pushMessageHistory/findMessageHistoryDetailDriver", this::details);
        api.add("/ws/pushMessageHistory/dealMessageDetail", this::readOne);
        api.add("/ws/pushMessageHistory/dealMessageHistoryDetailDriver", this::readAll);
    }

    /** The driver's messages of the type, newest first. */
    private List<JsonObject> messages(Api.Call call, int type) {
        List<JsonObject> messages = new ArrayList<JsonObject>();
        for (JsonObject message : store.rows("messages", "userId", call.userId())) {
            if (num(message, "type") == type) {
                messages.add(message);
            }
        }
        Collections.sort(messages, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "createTime").compareTo(str(a, "createTime"));
            }
        });
        return messages;
    }

    private int unread(Api.Call call, int type) {
        int unread = 0;
        for (JsonObject message : messages(call, type)) {
            if (num(message, "isRead") == 0) {
                unread++;
            }
        }
        return unread;
    }

    private static int type(Api.Call call) throws Api.Refused {
        int type = call.intParam("type", 0);
        if (type < 1 || type > 3) {
            throw new Api.Refused("消息类型有误");
        }
        return type;
    }

    /** Unread counts: orderStatus of type 1, moneyStatus of type 2, sytemStatus of type 3, count of all. */
    private Object counts(Api.Call call) {
        JsonObject bean = new JsonObject();
        int order = unread(call, 1);
        int money = unread(call, 2);
        int system = unread(call, 3);
        bean.addProperty("orderStatus", order);
        bean.addProperty("moneyStatus", money);
        bean.addProperty("sytemStatus", system);
        bean.addProperty("count", order + money + system);
        return bean;
    }

    private Object details(Api.Call call) throws Api.Refused {
        return Api.page(messages(call, type(call)), call.intParam("pageNumber", 1), call.intParam("pageSize", 10));
    }

    private Object readOne(Api.Call call) throws Api.Refused {
        String id = call.required("pushMessageHistoryId");
        JsonObject message = store.row("messages", "pushMessageHistoryId", id);
        if (message == null || num(message, "userId") != call.userId()) {
            throw new Api.Refused("消息不存在");
        }
        message.addProperty("isRead", 1);
        return id;
    }

    /** Marks every message of the type read and answers how many were unread. */
    private Object readAll(Api.Call call) throws Api.Refused {
        int marked = 0;
        for (JsonObject message : messages(call, type(call))) {
            if (num(message, "isRead") == 0) {
                message.addProperty("isRead", 1);
                marked++;
            }
        }
        return String.valueOf(marked);
    }
}
