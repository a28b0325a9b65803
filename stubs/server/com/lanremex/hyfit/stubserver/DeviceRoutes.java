// Stand-in for the app's backend: the watch firmware on offer (old backend path) and its download.
package com.lanremex.hyfit.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanremex.hyfit.stubserver.LocalServer.Access;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * watchpro_I/admin/v1/version/getNewFirmware.v1 (form firmWareName, firmWareVersion) answers the
 * newest firmware in the old backend's envelope {"code":"FINSH","msg","data"} (net.newEntity.FirmwareEntity,
 * no data when none is on offer); the image itself is served at firmware/NAME.bin. The data is in
 * public fields that tests may change.
 */
public class DeviceRoutes implements LocalServer.Routes {

    /** The firmware on offer: its name, soft version (compared with the watch's revision) and image; null offers none. */
    public String firmwareName = "HryFine";
    public String softVersion = "1.0.1";
    public byte[] firmware;
    /** The form of every firmware query (firmWareName, firmWareVersion). */
    public final List<Map<String, String>> firmwareQueries = new ArrayList<>();
    public int downloads;

    @Override
    public void register(LocalServer server) {
        server.handle("watchpro_I/admin/v1/version/getNewFirmware.v1", Access.OPEN, call -> {
            Map<String, String> query = new HashMap<>();
            query.put("firmWareName", call.param("firmWareName"));
            query.put("firmWareVersion", call.param("firmWareVersion"));
            firmwareQueries.add(query);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "FINSH");
            answer.addProperty("msg", "");
            if (firmware != null) {
                JsonObject data = new JsonObject();
                data.addProperty("firmWareName", firmwareName);
                data.addProperty("firmWareVersion", call.param("firmWareVersion"));
                data.addProperty("softVersion", softVersion);
                data.addProperty("url", call.server.baseUrl() + "firmware/" + firmwareName + ".bin");
                answer.add("data", data);
            }
            return new LocalServer.Raw(200, "application/json; charset=utf-8",
                    new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        server.handlePrefix("firmware/", Access.OPEN, call -> {
            if (firmware == null || !call.path.equals("firmware/" + firmwareName + ".bin")) {
                return new LocalServer.Raw(404, "text/plain", new byte[0]);
            }
            downloads++;
            return new LocalServer.Raw(200, "application/octet-stream", firmware);
        });
    }
}
