package com.lanremex.hyfit.function.points;

import com.google.gson.Gson;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO;
import com.lanremex.hyfit.network.bean.AdvertReportBean;
import com.lanremex.hyfit.network.bean.SignInFinishBean;
import com.lanremex.hyfit.network.response.Response;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;
import com.lanremex.hyfit.utils.SignUtils;

import io.reactivex.Observable;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the points jobs rest on: the check-in day boundary (once a day, a streak that goes on
 * the next day, breaks after a missed day and restarts after day 7) and AdHelper's rewarded-video
 * rules (the cooldown after an ad event, a limit reached, a limit the server reports).
 */
@RunWith(RobolectricTestRunner.class)
public class PointsRulesTest {

    private final LocalServer server = ServerTestSupport.server();
    private ServerState.Account account;

    @Before
    public void logIn() {
        NetWorkManager.getInstance().init();
        account = server.state.newAccount();
        SpUtils.saveData("key_login_authcode", server.state.login(account, null).get("authcode"));
    }

    private static <T> T result(Observable<Response<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        NetWorkManager.toSubscribe(call, result::set, error::set);
        await(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    private static SignInFinishBean checkIn() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        return result(NetWorkManager.getRequest().postClockInFinish(map));
    }

    @Test
    public void checkInCountsOnceADayAndTheStreakFollowsTheCalendar() {
        SignInFinishBean first = checkIn();
        assertEquals(1, first.getFinishDay());
        assertEquals(10, first.getRewardCash());
        // A second check-in the same day pays nothing (the screen then re-enables its button).
        SignInFinishBean again = checkIn();
        assertEquals(0, again.getRewardCash());
        assertEquals(0, again.getRewardVideo());
        assertEquals(10, account.cash, 0);

        account.lastClockIn = LocalDate.now().minusDays(1);
        SignInFinishBean nextDay = checkIn();
        assertEquals(2, nextDay.getFinishDay());

        account.lastClockIn = LocalDate.now().minusDays(2);
        assertEquals("a missed day starts again", 1, checkIn().getFinishDay());

        account.clockInDays = 7;
        account.lastClockIn = LocalDate.now().minusDays(1);
        assertEquals("after day 7 the cycle starts again", 1, checkIn().getFinishDay());
    }

    private static LimitItemDTO rule(int nextTime, int limitNum, int hideTime) {
        return new Gson().fromJson("{\"position_id\":5,\"next_time\":" + nextTime + ",\"affect_position\":[\"5\"],"
                + "\"limit_type_list\":{\"total\":{\"type_id\":1,\"expire_time\":600,\"limit_num\":" + limitNum
                + ",\"hide_time\":" + hideTime + "}}}", LimitItemDTO.class);
    }

    private static void waitSeconds(long until) {
        while (System.currentTimeMillis() / 1000 <= until) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void rewardedVideoWaitsForTheCooldownAndTheLimits() {
        AdHelper helper = AdHelper.getInstance();
        long now = System.currentTimeMillis() / 1000;

        // An ad shown: the next one only after next_time seconds (not yet at the limit of 5).
        helper.setRewardNextLimit(AdHelper.SHOW_CODE, rule(1, 5, 60));
        assertTrue(helper.getRewardNextTime() >= now + 1);
        assertFalse(helper.isShowRewardAd());
        assertFalse(helper.isRewardLimit());
        // The next time only moves forward: a shorter rule does not shorten the wait.
        long next = helper.getRewardNextTime();
        helper.setRewardNextTime(now);
        assertEquals(next, helper.getRewardNextTime());
        waitSeconds(next);
        assertTrue(helper.isShowRewardAd());

        // A rule whose limit is reached by this event: limited, hidden for hide_time.
        now = System.currentTimeMillis() / 1000;
        helper.setRewardNextLimit(AdHelper.SHOW_CODE, rule(0, 1, 1));
        assertTrue(helper.isRewardLimit());
        assertFalse(helper.isShowRewardAd());
        waitSeconds(now + 1);
        assertTrue("the limit ends with the hide time", helper.isShowRewardAd());
        assertFalse(helper.isRewardLimit());

        // The server says a limit is reached (ad-event report): hidden for its hide time.
        AdvertReportBean report = new Gson().fromJson("{\"is_limit\":1,\"type_id\":1,\"hide_time\":1,\"affect_position\":[\"5\"]}",
                AdvertReportBean.class);
        now = System.currentTimeMillis() / 1000;
        helper.setAdvertLimit(AdHelper.SHOW_CODE, report);
        assertFalse(helper.isShowRewardAd());
        assertEquals(now + 1, (long) SpUtils.getData("advert_reward_hide_time", -1L), 1);
        waitSeconds(now + 1);
        assertTrue(helper.isShowRewardAd());
    }
}
