// Stand-in for the app's backend: the web-game configuration, the game page and game reports.
package com.lanremex.hyfit.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.stubserver.LocalServer.Access;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * game/config (network.bean.GpGameBean) and game/config_v2 (GpGameBeanV2) serve {@link #config} and
 * {@link #configV2}, where "{server}" stands for this server's base URL; game/page is the game's web
 * page. Reports and the open/advert notices are counted in {@link #reports} per "games_id/action".
 */
public class GameRoutes implements LocalServer.Routes {

    public JsonObject config = JsonParser.parseString("{\"id\":101,\"href_url\":\"{server}game/page?games_id=101\","
            + "\"thumb\":\"\",\"advert_js\":\"\",\"advert_height\":0}").getAsJsonObject();
    public JsonObject configV2 = JsonParser.parseString("{\"games\":[{\"id\":1,\"games_id\":101,\"sort\":1,\"visible\":\"on\","
            + "\"url\":\"{server}game/page?games_id=101\",\"is_personalized\":0}]}").getAsJsonObject();
    public final Map<String, Integer> reports = new HashMap<>();

    @Override
    public void register(LocalServer server) {
        server.handle("game/config", Access.LOGIN, call -> withServer(config, call));
        server.handle("game/config_v2", Access.LOGIN, call -> withServer(configV2, call));
        server.handle("game/set_open", Access.LOGIN, call -> count(call.require("games_id") + "/open"));
        server.handle("game/set_advert", Access.LOGIN, call -> count(call.require("games_id") + "/advert"));
        server.handle("game/report", Access.LOGIN, call -> count(call.require("games_id") + "/" + call.require("action")));
        server.handle("game/page", Access.OPEN, call -> new LocalServer.Raw(200, "text/html; charset=utf-8",
                ("<html><body><h1>Game " + call.param("games_id") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject withServer(JsonObject json, Call call) {
        return JsonParser.parseString(json.toString().replace("{server}", call.server.baseUrl())).getAsJsonObject();
    }

    private Object count(String key) {
        reports.merge(key, 1, Integer::sum);
        return new HashMap<>();
    }
}
