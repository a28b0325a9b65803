// Stand-in for the app's backend: the advert configuration, the daily video quota and ad-event reports.
package com.lanremex.hyfit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.stubserver.LocalServer.Access;
import com.lanremex.hyfit.stubserver.ServerState.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * advert/config serves {@link #config} (the shape of network.bean.AdvertConfigBean). advert/report
 * counts each event per user, position and action in {@link #counts}; when the config's
 * advert_limit for that action and position says the user reached limit_num events within
 * expire_time seconds, the answer says is_limit 1 with the rule's hide time. A rewarded video is paid
 * through admob/ssv (the ad network's server-side verification): the position's reward_amount while
 * the day's quota ({@link #dailyVideoLimit} plus the bonus videos of check-ins) lasts.
 */
public class AdvertRoutes implements LocalServer.Routes {

    public JsonObject config = JsonParser.parseString("{"
            + "\"union\":{\"3\":{\"union_id\":3,\"union_name\":\"AdMob\",\"app_id\":1,\"app_name\":\"hyfit\",\"appid\":\"local-admob-app\"}},"
            + "\"config\":{\"config_id\":1,\"config_name\":\"default\",\"bundle_id\":3,\"firmware_id\":0,"
            + "\"advert_limit\":{\"onload\":{\"5\":{\"id\":2,\"config_id\":1,\"position_id\":5,\"stage_id\":1,\"next_time\":0,"
            + "\"is_preload\":1,\"affect_position\":[\"5\"],\"limit_type_list\":{\"total\":{\"id\":2,\"limit_id\":2,\"type_id\":1,"
            + "\"expire_time\":86400,\"limit_num\":100,\"hide_time\":3600,\"is_logout\":0,\"type_code\":\"total\"}}},"
            + "\"8\":{\"id\":3,\"config_id\":1,\"position_id\":8,\"stage_id\":1,\"next_time\":0,\"is_preload\":1,\"affect_position\":[\"8\"]}},"
            + "\"onshow\":{\"5\":{\"id\":1,\"config_id\":1,\"position_id\":5,\"stage_id\":1,\"next_time\":30,"
            + "\"is_preload\":1,\"affect_position\":[\"5\"],\"limit_type_list\":{\"total\":{\"id\":1,\"limit_id\":1,\"type_id\":1,"
            + "\"expire_time\":86400,\"limit_num\":10,\"hide_time\":3600,\"is_logout\":0,\"type_code\":\"total\"}}}}}},"
            + "\"config_item\":{"
            + item(5, "reward", 10) + "," + item(6, "game_center_interstitial", 0) + "," + item(7, "app_open", 0) + ","
            + item(8, "interstitial", 0) + "," + item(9, "cold_start", 0) + "," + item(11, "native", 0)
            + "}}").getAsJsonObject();
    /** Rewarded videos a user may watch per day (before bonus videos). */
    public int dailyVideoLimit = 10;
    /** Verified rewarded-video transactions. */
    public final Set<String> transactions = new HashSet<>();
    /** Events counted per "uid/position/action". */
    public final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, List<Long>> times = new HashMap<>();

    private static String item(int position, String name, int reward) {
        return "\"" + position + "\":{\"union_id\":3,\"app_id\":1,\"position_id\":" + position + ",\"item_id\":" + position
                + ",\"code_id\":" + position + ",\"config_id\":1,\"config_name\":\"default\",\"bundle_id\":3,\"posname\":\""
                + name + "\",\"posid\":\"local-" + name + "\",\"reward_amount\":" + reward + ",\"status\":1}";
    }

    @Override
    public void register(LocalServer server) {
        server.handle("advert/config", Access.LOGIN, call -> config);

        server.handle("advert/daily", Access.LOGIN, call -> {
            Account account = call.account;
            account.rollVideoDay();
            Map<String, Object> show = new LinkedHashMap<>();
            show.put("finish", account.videosWatched);
            show.put("added", account.videosAdded);
            show.put("time", 0);
            show.put("limit", dailyVideoLimit);
            show.put("hide_time", 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("reward_show", show);
            return data;
        });

        // The ad network's server-side verification of a rewarded video (what the ad stand-in
        // calls when the reward is earned): user_id is the app's user id, custom_data the JSON of
        // the advert item. Paid once per transaction, only for the reward position and within the
        // day's quota (the limit plus bonus videos from check-ins), with the position's
        // reward_amount from the configuration, not from the ad.
        server.handle("admob/ssv", Access.OPEN, call -> {
            Account account = call.server.state.accounts.get(call.param("user_id"));
            String position = "";
            try {
                JsonObject item = JsonParser.parseString(call.param("custom_data")).getAsJsonObject();
                position = item.has("position_id") ? item.get("position_id").getAsString() : "";
            } catch (RuntimeException e) {
                throw new LocalServer.Fail(400, "bad custom_data");
            }
            if (account == null || !"5".equals(position) || !transactions.add(call.require("transaction_id"))) {
                throw new LocalServer.Fail(400, "reward not verified");
            }
            account.rollVideoDay();
            boolean paid = account.videosWatched < dailyVideoLimit + account.videosAdded;
            if (paid) {
                account.videosWatched++;
                account.credit(reward(position), "Rewarded video");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("paid", paid ? 1 : 0);
            return data;
        });

        server.handle("advert/report", Access.LOGIN, call -> {
            String position = call.require("position_id");
            String action = call.require("action");
            String key = call.account.uid + "/" + position + "/" + action;
            counts.merge(key, 1, Integer::sum);
            long now = System.currentTimeMillis() / 1000;
            times.computeIfAbsent(key, k -> new ArrayList<>()).add(now);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", counts.get(key));
            data.put("is_limit", 0);
            JsonObject rule = rule(action, position);
            if (rule != null && rule.has("limit_type_list")) {
                for (Map.Entry<String, JsonElement> kind : rule.getAsJsonObject("limit_type_list").entrySet()) {
                    JsonObject type = kind.getValue().getAsJsonObject();
                    long since = now - type.get("expire_time").getAsLong();
                    long inWindow = times.get(key).stream().filter(t -> t > since).count();
                    if (inWindow >= type.get("limit_num").getAsInt()) {
                        data.put("is_limit", 1);
                        data.put("type_id", type.get("type_id").getAsInt());
                        data.put("hide_time", type.get("hide_time").getAsInt());
                        data.put("is_logout", type.get("is_logout").getAsInt());
                        data.put("next_time", rule.has("next_time") ? rule.get("next_time").getAsInt() : 0);
                        data.put("affect_position", rule.has("affect_position") ? rule.get("affect_position") : new JsonArray());
                    }
                }
            }
            return data;
        });
    }

    /** The advert_limit entry for an action ("load", "show", "click", "error") at a position. */
    private JsonObject rule(String action, String position) {
        JsonObject conf = config.getAsJsonObject("config");
        if (conf == null || !conf.has("advert_limit")) {
            return null;
        }
        JsonObject byAction = conf.getAsJsonObject("advert_limit").getAsJsonObject("on" + action);
        return byAction == null || !byAction.has(position) ? null : byAction.getAsJsonObject(position);
    }

    private double reward(String position) {
        JsonObject items = config.getAsJsonObject("config_item");
        return items != null && items.has(position) ? items.getAsJsonObject(position).get("reward_amount").getAsDouble() : 0;
    }
}
