/* Part of the backend stand-in (see Backend): the appointment calls (dictionaries, hospital list, regions, rules). */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AppointmentRoutes {

    static void register(final Backend backend) {
        backend.route("getHospitalTypes", (params, exchange) -> Backend.flagged(backend.table("hospitalTypes")));
        backend.route("getHospitalGrades", (params, exchange) -> Backend.flagged(backend.table("hospitalGrades")));
        backend.route("getHospitalSubGrades", (params, exchange) -> Backend.flagged(backend.table("hospitalSubGrades")));
        // Hospitals of the chosen region, type, grade, sub-grade and insurance flag, and with the
        // name part; an empty or missing parameter does not filter. Status 0 when none match.
        backend.route("getHospitalList", (params, exchange) -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement h : backend.table("hospitals")) {
                JsonObject hospital = h.getAsJsonObject();
                if (matches(params, "areaCode", hospital, "regionCode") && matches(params, "typeCode", hospital, "commConfigUnittypeId")
                        && matches(params, "gradeCode", hospital, "commConfigUnitgradeId") && matches(params, "subGradeCode", hospital, "subGradeId")
                        && matches(params, "insurance", hospital, "insurance")
                        && hospital.get("itemName").getAsString().contains(params.getOrDefault("hspName", ""))) {
                    rows.add(hospital);
                }
            }
            rows = Backend.page(rows, Backend.intParam(params, "page", 1), Backend.intParam(params, "pageSize", 10));
            JsonObject reply = Backend.flagged(rows);
            reply.addProperty("responseStatus", rows.isEmpty() ? 0 : 1);
            return reply;
        });
        // The regions directly under the region "itemcode".
        backend.route("getRegionList", (params, exchange) -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement region : backend.table("regions")) {
                if (region.getAsJsonObject().get("parentCode").getAsString().equals(params.get("itemcode"))) {
                    rows.add(region);
                }
            }
            return Backend.flagged(rows);
        });
        backend.route("getAppointRule", (params, exchange) -> {
            for (JsonElement rule : backend.table("appointRules")) {
                if (rule.getAsJsonObject().get("hspId").getAsString().equals(params.get("hspId"))) {
                    return Backend.flagged(rule);
                }
            }
            return Backend.refused("该医院暂无预约规则");
        });
    }

    private static boolean matches(Map<String, String> params, String name, JsonObject row, String field) {
        String value = params.get(name);
        return value == null || value.isEmpty() || value.equals(row.get(field).getAsString());
    }
}
