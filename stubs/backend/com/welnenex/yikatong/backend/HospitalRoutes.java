/* Part of the backend stand-in (see Backend): the hospital calls. */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HospitalRoutes {

    static void register(final Backend backend) {
        // Hospitals grouped by region, one page of regions per request.
        backend.route("getHospitals", (params, exchange) -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement r : backend.table("regions")) {
                JsonObject region = r.getAsJsonObject();
                JsonArray infos = new JsonArray();
                for (JsonElement h : backend.table("hospitals")) {
                    JsonObject hospital = h.getAsJsonObject();
                    if (hospital.get("regionCode").getAsString().equals(region.get("itemCode").getAsString())) {
                        JsonObject info = new JsonObject();
                        info.add("hospitalName", hospital.get("itemName"));
                        info.add("grade", hospital.get("commConfigUnitgradeName"));
                        info.add("address", hospital.get("address"));
                        infos.add(info);
                    }
                }
                if (infos.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.add("regionName", region.get("itemName"));
                    group.add("hospitalInfos", infos);
                    groups.add(group);
                }
            }
            List<JsonObject> page = Backend.page(groups, Backend.intParam(params, "page", 1), Backend.intParam(params, "pageSize", 10));
            return Backend.reply(page.isEmpty() ? 0 : 1, page, "");
        });
    }
}
