/* Part of the backend stand-in (see Backend): the family-doctor calls: teams, sign-up applications, service records and reviews. */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SignRoutes {

    static void register(final Backend backend) {
        // The teams of one area, 20 a page.
        backend.route("querySignTeams", (params, exchange) -> {
            List<JsonElement> teams = rows(backend, "signTeams", "areaId", params.get("areaId"));
            return Backend.flagged(Backend.page(teams, Backend.intParam(params, "pageNo", 1), 20));
        });
        // The user's current application to the team, or none.
        backend.route("getSignApply", (params, exchange) -> {
            JsonObject apply = find(backend, "signApplies", "userId", params.get("userId"));
            return Backend.flagged(apply != null && apply.get("teamId").getAsString().equals(params.get("teamId")) ? apply : null);
        });
        // A new application, once no applied or confirmed one stands.
        backend.route("applySign", (params, exchange) -> {
            JsonObject old = find(backend, "signApplies", "userId", params.get("userId"));
            if (old != null && ("0".equals(old.get("status").getAsString()) || "1".equals(old.get("status").getAsString()))) {
                return Backend.refused("已有签约申请");
            }
            backend.table("signApplies").remove(old);
            JsonObject apply = new JsonObject();
            apply.addProperty("id", "sa" + System.nanoTime());
            apply.addProperty("status", "0");
            for (String key : new String[]{"teamId", "userId", "address", "signWay", "phone", "name"}) {
                apply.addProperty(key, params.get(key));
            }
            // Stored as a day: the app takes the time "yyyy-MM-dd HH:mm:ss" and shows "yyyy-MM-dd".
            apply.addProperty("appointDate", params.get("appointDate").split(" ")[0]);
            backend.table("signApplies").add(apply);
            return Backend.flagged(apply);
        });
        backend.route("cancelSign", (params, exchange) -> {
            JsonObject apply = find(backend, "signApplies", "id", params.get("id"));
            if (apply == null) {
                return Backend.refused("没有该签约申请");
            }
            backend.table("signApplies").remove(apply);
            return Backend.flagged(apply);
        });
        // The person's service records, a page at a time.
        backend.route("getMySignList", (params, exchange) -> {
            List<JsonElement> records = rows(backend, "signRecords", "pid", params.get("pid"));
            return Backend.flagged(Backend.page(records, Backend.intParam(params, "pageNo", 1), Backend.intParam(params, "pageSize", 20)));
        });
        // A review of one record: the text and the score (twice the stars).
        backend.route("evaluateSignService", (params, exchange) -> {
            JsonObject record = find(backend, "signRecords", "id", params.get("recordId"));
            if (record == null || record.has("orderReviews")) {
                return Backend.refused(record == null ? "没有该服务记录" : "该服务已评价");
            }
            JsonObject review = new JsonObject();
            review.addProperty("content", params.get("content"));
            review.addProperty("beHelp", Backend.intParam(params, "score", 0));
            record.add("orderReviews", review);
            return Backend.flagged(review);
        });
    }

    private static List<JsonElement> rows(Backend backend, String table, String key, String value) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement row : backend.table(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject find(Backend backend, String table, String key, String value) {
        List<JsonElement> rows = rows(backend, table, key, value);
        return rows.isEmpty() ? null : rows.get(0).getAsJsonObject();
    }
}
