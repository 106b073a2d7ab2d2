/* Part of the backend stand-in (see Backend): the chat threads, the heard marks of their voice clips, and their files. */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

final class ChatRoutes {

    static void register(final Backend backend) {
        // A thread: the doctor's (or resident's) details with the rows, as the app reads it.
        backend.route("getAskInfoList", (params, exchange) -> thread(backend, "askThreads", "askId", params.get("askId"), null));
        backend.route("getGroupAskInfoList", (params, exchange) -> thread(backend, "groupChats", "groupId", params.get("groupId"), null));
        backend.route("getResidentAskDetail", (params, exchange) -> thread(backend, "residentAsks", "askId", params.get("askId"), null));
        backend.route("getNoticeReceiveList", (params, exchange) -> thread(backend, "noticeThreads", "notifyId", params.get("notifyId"), "receive"));
        // A doctor's voice clip heard: type "0" is a row of an ask thread, "1" and "2" a row of a group chat.
        backend.route("updateAudioStatus", (params, exchange) -> "0".equals(params.get("type"))
                ? heard(backend.table("askThreads"), "receiveList", params.get("id")) : heard(backend.table("groupChats"), "list", params.get("id")));
        backend.route("updateNotifyAudio", (params, exchange) -> heard(backend.table("noticeThreads"), "receive", params.get("receiveId")));
        backend.route("updateAskAudio", (params, exchange) -> heard(backend.table("residentAsks"), "receiveList", params.get("receiveId")));
        // The files of the threads (pictures, voice clips), kept under stubs/data/AreaAppFile, and the uploaded ones.
        backend.route("AreaAppFile", (params, exchange) -> {
            String path = exchange.getRequestURI().getPath();
            byte[] uploaded = backend.files.get(path.substring("/AreaAppFile".length()));
            try (InputStream in = uploaded != null ? new ByteArrayInputStream(uploaded) : Backend.class.getResourceAsStream(path)) {
                if (in == null) {
                    Backend.send(exchange, 404, "no such file: " + path);
                    return null;
                }
                byte[] bytes = in.readAllBytes();
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "audio/wav");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            return null;
        });
    }

    /** The thread whose key is id (or its part), with the file paths as full addresses of this server. */
    private static JsonObject thread(Backend backend, String table, String key, String id, String part) {
        for (JsonElement row : backend.table(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(id)) {
                return Backend.reply(1, withUrls(backend, part == null ? row : row.getAsJsonObject().get(part)), "");
            }
        }
        return Backend.reply(0, null, "没有这个会话");
    }

    private static JsonElement withUrls(Backend backend, JsonElement data) {
        if (data.isJsonPrimitive() && data.getAsString().startsWith("AreaAppFile/")) {
            return new JsonPrimitive(backend.url() + data.getAsString());
        }
        JsonElement copy = data.deepCopy();
        if (copy.isJsonArray()) {
            JsonArray array = copy.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withUrls(backend, array.get(i)));
            }
        } else if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : copy.getAsJsonObject().entrySet()) {
                field.setValue(withUrls(backend, field.getValue()));
            }
        }
        return copy;
    }

    /** Marks as heard (playStatus "1") the clips of the threads' rows named by id: a row's receiveId, or the notifyId of a notice's rows. */
    private static JsonObject heard(JsonArray threads, String rows, String id) {
        boolean found = false;
        for (JsonElement thread : threads) {
            for (JsonElement row : thread.getAsJsonObject().getAsJsonArray(rows)) {
                JsonObject clip = row.getAsJsonObject();
                for (String key : new String[]{"receiveId", "notifyId"}) {
                    if (clip.has("playStatus") && clip.has(key) && clip.get(key).getAsString().equals(id)) {
                        clip.addProperty("playStatus", "1");
                        found = true;
                    }
                }
            }
        }
        return found ? Backend.flagged("") : Backend.refused("没有这条语音");
    }
}
