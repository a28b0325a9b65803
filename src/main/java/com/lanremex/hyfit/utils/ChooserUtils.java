/*
 * Shows picker dialogs and returns the user's choice as a Handler message carrying the caller's
 * what code, so results arrive on the handler's thread. showSingleDialog sends the selected index
 * as obj; showDialog sends a TimeSelectBean built from the chosen hour and minute indices.
 */
package com.lanremex.hyfit.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ys.module.select.OnPickerOptionsClickListener;
import com.ys.module.select.OnPickerThreeOptionsClickListener;
import com.ys.module.select.SingleOptionsPicker;
import com.ys.module.select.ThreeOptionsPicker;

import java.util.ArrayList;
import java.util.List;

public class ChooserUtils {

    public static void showSingleDialog(Activity context, String title, int what, Handler handler, String value, List<String> list) {
        // A null value preselects the first list entry, so the list must not be empty in that
        // case.
        SingleOptionsPicker singleOptionsPicker = new SingleOptionsPicker(context, title, value == null ? list.get(0) : value, list, new OnPickerOptionsClickListener() {
            @Override
            public void onSelect(int position, View v) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = position;
                handler.sendMessage(msg);
            }
        });
        singleOptionsPicker.show();
    }

    public static void showDialog(Activity context, String title, int what, Handler handler, TimeSelectBean defVal, boolean isRemind) {


        // Defaults are zero-padded to two digits to match the list entries, e.g. hour 7 becomes 07
        // while 12 stays 12.
        String defHour = defVal.getHour() > 9 ? defVal.getHour() + "" : "0" + defVal.getHour();
        String defMin = defVal.getMinutes() > 9 ? defVal.getMinutes() + "" : "0" + defVal.getMinutes();
        List<String> listhour = new ArrayList<>();
        List<String> listmin = new ArrayList<>();

        // Lists hold 00 to 23 and 00 to 59, so option1 and option2 equal the chosen hour and
        // minute.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                listhour.add("0" + i);
            } else {
                listhour.add("" + i);
            }

        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                listmin.add("0" + i);
            } else {
                listmin.add("" + i);
            }
        }

        // The third column gets null values and a null default.
        ThreeOptionsPicker threeOptionsPicker = new ThreeOptionsPicker(context, title, defHour, defMin, null, listhour, listmin, null, isRemind, new OnPickerThreeOptionsClickListener() {
            @Override
            public void onSelect(int option1, int option2, int option3, View v) {
                Message msg = new Message();
                // The indices are passed after a leading 0 into a new TimeSelectBean sent as obj.
                msg.obj = new TimeSelectBean(0, option1, option2);
                msg.what = what;
                handler.sendMessage(msg);
            }
        });
        threeOptionsPicker.show();
    }

}
