/*
 * Callback that UpdateInfoUtils.updateUserInfo() calls, with no arguments, on each registered
 * listener.
 */
package com.lanremex.hyfit.function.userinfo.update;

public interface UserListener {

    void update();

}
