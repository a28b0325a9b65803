package com.lanremex.hyfit.advert;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.network.bean.AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.AdvertRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * AdHelper's limit arithmetic: the rewarded video's events counted in a window of expire_time
 * seconds (a day here) across restarts and the day boundary, and a report answer that takes
 * positions out of the configuration. AdHelper is process-wide, so the hide times are three seconds
 * (one could pass between setting and checking on a slow machine) and are waited out.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private static final long DAY = 86400;

    /** The reward position's rule: at most three shows a day, then hidden for three seconds. */
    private static final LimitItemDTO THREE_A_DAY = new Gson().fromJson("{\"position_id\":5,\"next_time\":0,"
            + "\"affect_position\":[\"5\"],\"limit_type_list\":{\"total\":{\"type_id\":1,\"expire_time\":" + DAY
            + ",\"limit_num\":3,\"hide_time\":3}}}", LimitItemDTO.class);

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long windowStart() {
        return (long) SpUtils.getData("reward_show_total_cycle", 0L);
    }

    private static int shows() {
        return (int) SpUtils.getData("reward_show_total_times", 0);
    }

    /** A window kept from an earlier run: opened at start with this many shows. */
    private static void window(long start, int shows) {
        SpUtils.saveData("reward_show_total_cycle", start);
        SpUtils.saveData("reward_show_total_times", shows);
    }

    private static void waitOutTheHideTime() throws InterruptedException {
        long until = AdHelper.getInstance().getRewardNextTime();
        while (now() <= until) Thread.sleep(50);
        assertTrue(AdHelper.getInstance().isShowRewardAd());
        assertFalse(AdHelper.getInstance().isRewardLimit());
    }

    @Test
    public void rewardShowsAreCountedInADayLongWindow() throws InterruptedException {
        AdHelper ads = AdHelper.getInstance();
        long start = now();
        ads.setRewardNextLimit(AdHelper.SHOW_CODE, THREE_A_DAY);
        assertEquals(1, shows());
        assertEquals(start, windowStart(), 1);
        ads.setRewardNextLimit(AdHelper.SHOW_CODE, THREE_A_DAY);
        assertEquals(2, shows());
        assertEquals(start, windowStart(), 1);
        assertTrue(ads.isShowRewardAd());
        // The third show of the window reaches the limit: hidden, and the count starts again.
        ads.setRewardNextLimit(AdHelper.SHOW_CODE, THREE_A_DAY);
        assertTrue(ads.isRewardLimit());
        assertFalse(ads.isShowRewardAd());
        assertEquals(0, shows());
        assertEquals(0, windowStart());
        waitOutTheHideTime();

        // A window opened yesterday evening, not yet a day old, still counts after midnight.
        window(now() - DAY + 60, 2);
        ads.setRewardNextLimit(AdHelper.SHOW_CODE, THREE_A_DAY);
        assertTrue(ads.isRewardLimit());
        assertEquals(0, shows());
        waitOutTheHideTime();

        // One more than a day old, it is over: this show opens a new window as the first.
        window(now() - DAY - 1, 2);
        ads.setRewardNextLimit(AdHelper.SHOW_CODE, THREE_A_DAY);
        assertFalse(ads.isRewardLimit());
        assertTrue(ads.isShowRewardAd());
        assertEquals(1, shows());
        assertEquals(now(), windowStart(), 1);
    }

    @Test
    public void aReportAnswerTakingPositionsOutOfTheConfigDelaysAskingForIt() throws InterruptedException {
        LocalServer server = ServerTestSupport.server();
        AdvertRoutes adverts = server.routes(AdvertRoutes.class);
        JsonObject saved = adverts.config;
        adverts.config = saved.deepCopy();
        adverts.config.getAsJsonObject("config").getAsJsonObject("advert_limit").add("onclick", JsonParser.parseString(
                "{\"8\":{\"position_id\":8,\"next_time\":0,\"affect_position\":[\"8\"],\"limit_type_list\":{\"total\":"
                        + "{\"type_id\":1,\"expire_time\":600,\"limit_num\":1,\"hide_time\":3,\"is_logout\":1}}}}"));
        try {
            ServerState.Account account = server.state.newAccount();
            Map<String, Object> login = server.state.login(account, null);
            SpUtils.saveData("key_login_authcode", login.get("authcode"));
            long clicked = now();
            RequestUtils.postAdvertClick(8, 8, "8", "3", "local-interstitial");
            await(() -> (long) SpUtils.getData("advert_config_interval_8", 0L) > 0);
            assertEquals(clicked + 3, (long) SpUtils.getData("advert_config_interval_8", 0L), 1);
            assertTrue(AdHelper.getInstance().isSettingInterstitialLimit());
            Thread.sleep(4100);
            assertFalse(AdHelper.getInstance().isSettingInterstitialLimit());
        } finally {
            adverts.config = saved;
        }
    }
}
