/*
 * Checks when a stored login counts as expired, and the decimal formats the home page uses.
 */
package com.lanremex.hyfit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanremex.hyfit.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The session expiry the main screen checks, and the number formats of the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void loginExpiresAfterItsLifetime() {
        // With no lifetime and no login time saved, the login does not count as expired.
        assertFalse(Utils.isLoginExpire());
        // The lifetime is 7200 s. A login 7100 s ago is inside it and one 7300 s ago is past it;
        // the factor 1000L turns seconds into milliseconds.
        SpUtils.saveData("key_login_expire_time", 7200);
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis() - 7100 * 1000L);
        assertFalse(Utils.isLoginExpire());
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis() - 7300 * 1000L);
        assertTrue(Utils.isLoginExpire());
    }

    @Test
    @Config(qualifiers = "ru")
    public void decimalFormatsUseAPointAndTheirRounding() {
        assertEquals("0.12", Utils.getDecimalFormat("0.00").format(0.125));
        assertEquals("0.13", Utils.getDecimalFormatHalfUp("0.00").format(0.125));
        assertEquals("3.50", Utils.getDecimalFormat("0.00").format(3.5f));
    }
}
