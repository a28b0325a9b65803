package com.lanremex.hyfit.function.points;

import com.google.gson.Gson;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.network.bean.AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO;
import com.lanremex.hyfit.network.bean.AdvertReportBean;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the points jobs' rewarded videos rest on: AdHelper's cooldown after an ad event, a limit
 * reached, a limit the server reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsRulesTest {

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

    // Three-second windows: a one-second one could pass between setting a time and checking it.
    @Test
    public void rewardedVideoWaitsForTheCooldownAndTheLimits() {
        AdHelper helper = AdHelper.getInstance();
        long now = System.currentTimeMillis() / 1000;

        // An ad shown: the next one only after next_time seconds (not yet at the limit of 5).
        helper.setRewardNextLimit(AdHelper.SHOW_CODE, rule(3, 5, 60));
        assertTrue(helper.getRewardNextTime() >= now + 3);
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
        helper.setRewardNextLimit(AdHelper.SHOW_CODE, rule(0, 1, 3));
        assertTrue(helper.isRewardLimit());
        assertFalse(helper.isShowRewardAd());
        waitSeconds(now + 3);
        assertTrue("the limit ends with the hide time", helper.isShowRewardAd());
        assertFalse(helper.isRewardLimit());

        // The server says a limit is reached (ad-event report): hidden for its hide time.
        AdvertReportBean report = new Gson().fromJson("{\"is_limit\":1,\"type_id\":1,\"hide_time\":3,\"affect_position\":[\"5\"]}",
                AdvertReportBean.class);
        now = System.currentTimeMillis() / 1000;
        helper.setAdvertLimit(AdHelper.SHOW_CODE, report);
        assertFalse(helper.isShowRewardAd());
        assertEquals(now + 3, (long) SpUtils.getData("advert_reward_hide_time", -1L), 1);
        waitSeconds(now + 3);
        assertTrue(helper.isShowRewardAd());
    }
}
