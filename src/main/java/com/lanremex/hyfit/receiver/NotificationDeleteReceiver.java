package com.lanremex.hyfit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanremex.hyfit.Constans;

/**
 * Receives the delete intent of the find-phone notification ("notification_cancelled", sent when
 * the user swipes it away) and passes it on to the main screen as
 * Constans.ACTION_FIND_NOTIFICATION_DELETE, which stops the find.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            Intent relay = new Intent(Constans.ACTION_FIND_NOTIFICATION_DELETE);
            relay.setPackage(context.getPackageName());
            context.sendBroadcast(relay);
        }
    }
}
