/*
 * Receives the skin type each time SkinHelper.notifySkinChange runs.
 */
package com.lanremex.hyfit.skin;

public interface SkinCallback {

    public void onCurrentSkin(SkinType skinType);
}
