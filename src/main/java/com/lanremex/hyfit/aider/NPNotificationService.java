package com.lanremex.hyfit.aider;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lanremex.hyfit.aider.callback.MsgCallback;

/**
 * The phone's notification listener: each posted notification of an app the watch tells apart
 * goes to the registered MsgCallback with its title as the sender and its text as the content.
 */
public class NPNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        MsgCallback callback = PushAiderHelper.getAiderHelper().getMsgCallback();
        if (callback == null || sbn.isOngoing()) {
            return;
        }
        MsgType type = NotificationMsgUtil.getMsgType(this, sbn.getPackageName());
        if (type == null) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        callback.onAppMsgReceive(this, sbn.getPackageName(), type,
                title == null ? "" : title.toString(), text == null ? "" : text.toString());
    }
}
