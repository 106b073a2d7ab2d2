/* Part of the backend stand-in (see Backend): login, the user's real-name record and message status. */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserRoutes {

    static void register(final Backend backend) {
        backend.route("login", (params, exchange) -> {
            JsonObject user = find(backend, "CELLPHONENUMBER", params.get("phone"));
            if (user == null) {
                return Backend.reply(0, null, "该手机号未注册");
            }
            if (!user.get("password").getAsString().equals(params.get("password"))) {
                return Backend.reply(0, null, "密码错误");
            }
            return Backend.reply(1, user, "登录成功");
        });
        backend.route("getTrueName", (params, exchange) -> {
            JsonObject user = find(backend, "TOKEN", params.get("TOKEN"));
            if (user == null) {
                return Backend.reply(0, null, "未登录");
            }
            JsonObject trueName = new JsonObject();
            trueName.add("certificationStatus", user.get("CERTIFICATIONSTATUS"));
            trueName.add("name", user.get("PORTRAITNAME"));
            trueName.add("IDCardNumber", user.get("IDCARDNUMBER"));
            trueName.add("IDCardPhotoUrl", user.get("IDCARDPHOTOURL"));
            trueName.add("realName", user.get("realName"));
            trueName.add("realNameID", user.get("realNameID"));
            trueName.add("realNameStatus", user.get("realNameStatus"));
            return Backend.reply(1, trueName, "");
        });
        backend.route("getMessageStatus", (params, exchange) -> {
            JsonObject user = find(backend, "TOKEN", params.get("token"));
            boolean unread = false;
            for (JsonElement m : backend.table("messages")) {
                JsonObject message = m.getAsJsonObject();
                unread |= user != null && message.get("phone").getAsString().equals(params.get("phone"))
                        && !message.get("read").getAsBoolean();
            }
            JsonObject status = new JsonObject();
            status.addProperty("status", unread);
            return Backend.reply(user == null ? 0 : 1, status, "");
        });
        backend.route("queryUser", (params, exchange) -> {
            JsonObject user = find(backend, "TOKEN", params.get("token"));
            boolean found = user != null && user.has("realNameID") && !user.get("realNameID").getAsString().isEmpty()
                    && user.get("realNameID").getAsString().equals(params.get("realNameID"));
            return Backend.reply(found ? 1 : 0, found ? user : null, found ? "" : "未找到实名信息");
        });
        backend.route("updateUser", (params, exchange) -> {
            JsonObject user = find(backend, "TOKEN", params.get("token"));
            if (user == null) {
                return Backend.reply(0, null, "未登录");
            }
            user.addProperty("PORTRAITNAME", params.get("name"));
            user.addProperty("realNameID", params.get("realNameID"));
            user.addProperty("realNameStatus", 1);
            return Backend.reply(1, user, "");
        });
        backend.route("loadUser", (params, exchange) -> {
            JsonObject user = find(backend, "TOKEN", params.get("token"));
            return Backend.reply(user == null ? 0 : 1, user, user == null ? "未登录" : "");
        });
    }

    static JsonObject find(Backend backend, String field, String value) {
        for (JsonElement u : backend.table("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }
}
