/* Part of the backend stand-in (see Backend): stores uploaded files and serves them back. */
package com.welnenex.yikatong.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class UploadRoutes {

    static void register(final Backend backend) {
        // FileUploader: the file is the body, its remote path a parameter.
        backend.route("uploadFile", (params, exchange) -> store(backend, params.get("remotePath"), exchange));
        // The UpYun SDK stand-in: the remote path is the save-key of the Base64 JSON policy.
        backend.route("upyun", (params, exchange) -> {
            String policy = new String(Base64.getDecoder().decode(params.get("policy")), StandardCharsets.UTF_8);
            return store(backend, new JsonParser().parse(policy).getAsJsonObject().get("save-key").getAsString(), exchange);
        });
    }

    /** Keeps the body at its path; ChatRoutes serves it back at AreaAppFile<path>. */
    private static JsonObject store(Backend backend, String path, HttpExchange exchange) throws IOException {
        final byte[] bytes = exchange.getRequestBody().readAllBytes();
        JsonObject file = new JsonObject();
        file.addProperty("path", path);
        file.addProperty("size", bytes.length);
        backend.files.put(path, bytes);
        return Backend.reply(1, file, "");
    }
}
