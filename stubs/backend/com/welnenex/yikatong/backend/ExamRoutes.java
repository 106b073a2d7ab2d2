/* Part of the backend stand-in (see Backend): the physical-exam calls (institutions, their packages). */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ExamRoutes {

    static void register(final Backend backend) {
        // The hospitals that offer exam packages, filtered as the hospital list. Status 0 when none match.
        backend.route("queryPhysicalHospitals", (params, exchange) -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement h : backend.table("hospitals")) {
                JsonObject hospital = h.getAsJsonObject();
                if (AppointmentRoutes.matches(params, hospital) && !packages(backend, hospital.get("itemCode").getAsString()).isEmpty()) {
                    rows.add(hospital);
                }
            }
            JsonObject reply = Backend.flagged(rows);
            reply.addProperty("responseStatus", rows.isEmpty() ? 0 : 1);
            return reply;
        });
        backend.route("queryPhysicalPackages", (params, exchange) -> {
            List<JsonElement> rows = packages(backend, params.get("hspId"));
            return Backend.reply(rows.isEmpty() ? 0 : 1, rows, rows.isEmpty() ? "该机构暂无体检套餐" : "");
        });
    }

    /** The exam packages of the institution with that item code. */
    private static List<JsonElement> packages(Backend backend, String hspId) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement p : backend.table("examPackages")) {
            if (p.getAsJsonObject().get("hspId").getAsString().equals(hspId)) {
                rows.add(p);
            }
        }
        return rows;
    }
}
