/* Part of the backend stand-in (see Backend): SMS codes, the relationship dictionary and the frequent patients. */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class PatientRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final Backend backend) {
        // A new six-digit code for the phone, kept under smsCodes; the reply stands in for the text message.
        backend.route("sendVerificationCode", (params, exchange) -> {
            String phone = params.get("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                return Backend.refused("手机号码格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            backend.data.getAsJsonObject("smsCodes").addProperty(phone, code);
            JsonObject data = new JsonObject();
            data.addProperty("varificationCode", code);
            return Backend.flagged(data);
        });
        backend.route("getRelationDict", (params, exchange) -> Backend.flagged(backend.table("relations")));
        backend.route("getCommonPatientList", (params, exchange) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement p : backend.table("commonPatients")) {
                if (p.getAsJsonObject().get("userId").getAsString().equals(params.get("userId"))) {
                    rows.add(p.getAsJsonObject());
                }
            }
            return Backend.reply(rows.isEmpty() ? 0 : 1, rows, "");
        });
        backend.route("addCommonPatient", (params, exchange) -> {
            String userId = params.get("userId");
            for (JsonElement p : backend.table("commonPatients")) {
                JsonObject row = p.getAsJsonObject();
                if (row.get("userId").getAsString().equals(userId) && row.get("idNo").getAsString().equalsIgnoreCase(params.get("idNo"))) {
                    return Backend.refused("该就诊人已存在");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", UUID.randomUUID().toString());
            for (String name : new String[]{"userId", "name", "idNo", "mobelPhone", "relationshipCode", "sex"}) {
                row.addProperty(name, params.get(name));
            }
            row.addProperty("relationshipName", "");
            for (JsonElement r : backend.table("relations")) {
                if (r.getAsJsonObject().get("itemCode").getAsString().equals(params.get("relationshipCode"))) {
                    row.add("relationshipName", r.getAsJsonObject().get("itemName"));
                }
            }
            backend.table("commonPatients").add(row);
            return Backend.flagged(row);
        });
        backend.route("modifyCommonPatient", (params, exchange) -> {
            JsonObject row = find(backend, params.get("id"));
            if (row == null) {
                return Backend.refused("就诊人不存在");
            }
            row.addProperty("mobelPhone", params.get("mobelPhone"));
            return Backend.flagged(row);
        });
        backend.route("deleteCommonPatient", (params, exchange) -> {
            JsonObject row = find(backend, params.get("id"));
            if (row == null) {
                return Backend.refused("就诊人不存在");
            }
            backend.table("commonPatients").remove(row);
            return Backend.flagged(row);
        });
    }

    private static JsonObject find(Backend backend, String id) {
        for (JsonElement p : backend.table("commonPatients")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }
}
