// Stand-in for the app's backend: app and watch configuration it serves, and the reports it keeps.
package com.lanremex.hyfit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.stubserver.LocalServer.Access;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * app/* (EU flag, update offer, IP country, user manual, error logs), weather/* (signed with the
 * weather app id), device/* (firmware switches, bound watches, forced firmware updates, workouts)
 * and dial/detail. The data is in public fields that tests may change.
 */
public class ConfigRoutes implements LocalServer.Routes {

    public boolean eu;
    /** The newest app version offered (network.bean.UpdateV3Bean); base_version 0 offers nothing. */
    public JsonObject update = JsonParser.parseString("{\"base_version\":0,\"compel_version\":0,\"is_compel\":0,"
            + "\"base_url\":\"\",\"app_store_url\":\"\",\"upgrade_type\":0}").getAsJsonObject();
    public String countryId = "US";
    /** How the manual opens: 2 in an outside app, else in the app's own page. */
    public int manualOpenMethod = 1;
    /** Seven days of weather from today (network.bean.NetWeatherBean.DayWeatherBean). */
    public JsonArray weatherDays = JsonParser.parseString("["
            + "{\"icon\":\"01d\",\"temp_min\":14.2,\"temp_max\":23.6},{\"icon\":\"02d\",\"temp_min\":13.1,\"temp_max\":21.8},"
            + "{\"icon\":\"10d\",\"temp_min\":12.0,\"temp_max\":17.4},{\"icon\":\"04d\",\"temp_min\":11.5,\"temp_max\":18.9},"
            + "{\"icon\":\"01d\",\"temp_min\":13.7,\"temp_max\":24.3},{\"icon\":\"03d\",\"temp_min\":15.0,\"temp_max\":25.1},"
            + "{\"icon\":\"11d\",\"temp_min\":16.2,\"temp_max\":22.0}]").getAsJsonArray();
    /** Features switched off for every watch firmware ("1" = points). */
    public final List<String> firmwareOffList = new ArrayList<>();
    /** OTA codes of watches that must update their firmware. */
    public final Set<String> forceUpdateCodes = new HashSet<>();
    /** Preview image URL per watch-face code. */
    public final Map<String, String> dialThumbs = new HashMap<>();
    public final List<Map<String, String>> errorLogs = new ArrayList<>();
    public final List<Map<String, String>> boundWatches = new ArrayList<>();
    public final List<Map<String, String>> workouts = new ArrayList<>();
    /** Weather asked for, per "lat,lon". */
    public final Map<String, Integer> weatherRequests = new HashMap<>();

    @Override
    public void register(LocalServer server) {
        server.handle("app/is_eu", Access.LOGIN, call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("isEU", eu);
            return data;
        });
        server.handle("app/update_v3", Access.SIGNED, call -> update);
        server.handle("app/ip_home", Access.SIGNED, call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("country_id", countryId);
            return data;
        });
        server.handle("app/manual", Access.LOGIN, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("manual_url", call.server.baseUrl() + "manual");
            data.put("open_method", manualOpenMethod);
            return data;
        });
        server.handle("manual", Access.OPEN, call -> new LocalServer.Raw(200, "text/html; charset=utf-8",
                "<html><body><h1>User manual</h1><p>Wear the watch snugly above the wrist bone.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8)));
        server.handle("app/error_log", Access.LOGIN, call -> record(errorLogs, call, "index", "content", "type", "email"));

        server.handle("weather/now", Access.SIGNED, call -> {
            weatherRequests.merge(call.require("lat") + "," + call.require("lon"), 1, Integer::sum);
            return weatherDays.get(0);
        });
        server.handle("weather/days7", Access.SIGNED, call -> {
            weatherRequests.merge(call.require("lat") + "," + call.require("lon"), 1, Integer::sum);
            // Today's weather at the top level too, with the city the app asked for.
            JsonObject data = weatherDays.get(0).getAsJsonObject().deepCopy();
            data.addProperty("city_name", call.param("city"));
            data.add("list", weatherDays);
            return data;
        });

        server.handle("device/firmware_config", Access.LOGIN, call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("off_list", firmwareOffList);
            return data;
        });
        server.handle("device/bind_mac", Access.LOGIN, call -> record(boundWatches, call, "name", "mac"));
        server.handle("device/force_update", Access.LOGIN, call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("force_update", forceUpdateCodes.contains(call.require("unique_code")));
            return data;
        });
        server.handle("device/sport", Access.LOGIN, call -> record(workouts, call,
                "date", "start_time", "duration", "mode", "heart_rate", "calorie", "distance", "step"));
        server.handle("dial/detail", Access.LOGIN, call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("thumb", dialThumbs.getOrDefault(call.require("title"), ""));
            return data;
        });
    }

    /** Keeps the caller's uid and the named parameters in the list; answers an empty object. */
    private static Object record(List<Map<String, String>> list, Call call, String... names) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("uid", call.account.uid);
        for (String name : names) {
            row.put(name, call.param(name));
        }
        list.add(row);
        return new HashMap<>();
    }
}
