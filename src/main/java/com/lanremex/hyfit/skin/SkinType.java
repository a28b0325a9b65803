/*
 * Lists the two skins, each with a key string and a display name read from string resources
 * through the application. getName returns the key and mapping turns a key back into a constant,
 * so the two round-trip. Any unknown key maps to green.
 */
package com.lanremex.hyfit.skin;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;

/**
 * 皮肤的类型
 */
public enum SkinType {

    typeOfGreen("green"),
    typeofGray("gray");

    private String name;
    SkinType(String s) {
        this.name=s;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        switch (this) {
            case typeOfGreen: {
                return MyApp.getApplication().getString(R.string.theme_green);
            }

            case typeofGray: {
                return MyApp.getApplication().getString(R.string.theme_gray);
            }
        }
        // The compiler needs a return after the switch; neither current constant reaches it.
        return MyApp.getApplication().getString(R.string.theme_green);
    }

    /**
     * A null argument makes the string switch throw NullPointerException, while any other
     * unmatched string returns typeOfGreen.
     */
    public static SkinType mapping(String showName) {
        switch (showName) {
            case "green": {
                return typeOfGreen;
            }

            case "gray": {
                return typeofGray;
            }
            default:{
                return typeOfGreen;
            }
        }

    }
}
