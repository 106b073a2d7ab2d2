/* Part of the backend stand-in (see Backend): the appointment calls (dictionaries, hospital list, regions, rules). */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class AppointmentRoutes {

    static void register(final Backend backend) {
        backend.route("getHospitalTypes", (params, exchange) -> Backend.flagged(backend.table("hospitalTypes")));
        backend.route("getHospitalGrades", (params, exchange) -> Backend.flagged(backend.table("hospitalGrades")));
        backend.route("getHospitalSubGrades", (params, exchange) -> Backend.flagged(backend.table("hospitalSubGrades")));
        // Hospitals that match (see matches) and lie in the region named "regionName", if one is
        // named; by clinic count when "sord" is asc or desc. Status 0 when none match.
        backend.route("getHospitalList", (params, exchange) -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement h : backend.table("hospitals")) {
                JsonObject hospital = h.getAsJsonObject();
                if (matches(params, hospital) && inRegionNamed(backend, params.get("regionName"), hospital)) {
                    rows.add(hospital);
                }
            }
            if ("asc".equals(params.get("sord")) || "desc".equals(params.get("sord"))) {
                Comparator<JsonElement> byCount = Comparator.comparingInt(h -> h.getAsJsonObject().get("dateClinicNum").getAsInt());
                rows.sort("asc".equals(params.get("sord")) ? byCount : byCount.reversed());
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

    /**
     * Whether a hospital is of the chosen region (code), type, grade, sub-grade and insurance flag,
     * and has the name part; an empty or missing parameter does not filter.
     */
    static boolean matches(Map<String, String> params, JsonObject hospital) {
        return matches(params, "areaCode", hospital, "regionCode") && matches(params, "typeCode", hospital, "commConfigUnittypeId")
                && matches(params, "gradeCode", hospital, "commConfigUnitgradeId") && matches(params, "subGradeCode", hospital, "subGradeId")
                && matches(params, "insurance", hospital, "insurance")
                && hospital.get("itemName").getAsString().contains(params.getOrDefault("hspName", ""));
    }

    private static boolean inRegionNamed(Backend backend, String name, JsonObject hospital) {
        if (name == null || name.isEmpty()) {
            return true;
        }
        for (JsonElement region : backend.table("regions")) {
            JsonObject row = region.getAsJsonObject();
            if (name.equals(row.get("itemName").getAsString()) && row.get("itemCode").equals(hospital.get("regionCode"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Map<String, String> params, String name, JsonObject row, String field) {
        String value = params.get(name);
        return value == null || value.isEmpty() || value.equals(row.get(field).getAsString());
    }
}
