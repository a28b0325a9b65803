/*
 * Finds the watch message type for a notification by the package of the app that posted it. The
 * phone's default SMS app is checked first, then a fixed table that is filled once when the class
 * loads. A separate helper checks whether a given service class is among the running services.
 */
package com.lanremex.hyfit.aider;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Telephony;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which watch message type a phone notification belongs to (by the posting app's package), and
 * whether a service of the app is running.
 */
public class NotificationMsgUtil {

    /**
     * Keyed by exact package name; a package not listed here makes getMsgType return null, and
     * NPNotificationService then drops the notification.
     */
    private static final Map<String, MsgType> APP_TYPES = new HashMap<>();

    static {
        APP_TYPES.put("com.tencent.mobileqq", MsgType.QQ);
        APP_TYPES.put("com.tencent.mm", MsgType.WECHAT);
        APP_TYPES.put("com.whatsapp", MsgType.WHATSAPP);
        APP_TYPES.put("com.facebook.katana", MsgType.FACEBOOK);
        APP_TYPES.put("com.facebook.orca", MsgType.Messenger);
        APP_TYPES.put("com.twitter.android", MsgType.TWITTER);
        APP_TYPES.put("jp.naver.line.android", MsgType.LINE);
        APP_TYPES.put("com.skype.raider", MsgType.SKPE);
        APP_TYPES.put("com.kakao.talk", MsgType.KaKaoTalk);
        APP_TYPES.put("com.instagram.android", MsgType.Instagram);
        APP_TYPES.put("com.viber.voip", MsgType.Viber);
        APP_TYPES.put("com.zing.zalo", MsgType.Zalo);
        APP_TYPES.put("com.alibaba.android.rimet", MsgType.DingDind);
        APP_TYPES.put("com.sina.weibo", MsgType.SINA_WEIBO);
        APP_TYPES.put("com.eg.android.AlipayGphone", MsgType.Alipay);
        APP_TYPES.put("com.microsoft.teams", MsgType.Teams);
        APP_TYPES.put("com.snapchat.android", MsgType.Snapchat);
        APP_TYPES.put("com.linkedin.android", MsgType.LinkedIn);
        APP_TYPES.put("org.telegram.messenger", MsgType.Telegram);
        APP_TYPES.put("com.vkontakte.android", MsgType.VK);
        APP_TYPES.put("com.microsoft.office.outlook", MsgType.Outlook);
        APP_TYPES.put("ru.oneme.app", MsgType.MAX);
        // Both of these messaging packages map to SMS even when neither is the phone's default SMS
        // app.
        APP_TYPES.put("com.android.mms", MsgType.SMS);
        APP_TYPES.put("com.google.android.apps.messaging", MsgType.SMS);
    }

    /**
     * The message type of a notification from the given app: the phone's default SMS app is SMS;
     * an app the watch does not tell apart gives null.
     */
    public static MsgType getMsgType(Context context, String packageName) {
        // Checked before the table, so the default SMS app counts as SMS even if the table lists
        // it under another type; a null package skips this step and HashMap.get(null) returns
        // null.
        if (packageName != null && packageName.equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            return MsgType.SMS;
        }
        return APP_TYPES.get(packageName);
    }

    public static boolean isServiceExisted(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE sets no limit on how many entries come back; the loop below matches by
        // fully qualified class name only.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }
}
