package com.lanremex.hyfit.aider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanremex.hyfit.aider.callback.MsgCallback;

/**
 * Hands what the phone sees to the registered MsgCallback: notifications (through
 * NPNotificationService, which needs notification access) and incoming calls (call states).
 * Call results given to onPhoneInComing, for incoming calls only: 1 ringing, 2 answered, 0 ended
 * or rejected.
 */
public class PushAiderHelper {

    public static final int CALL_ENDED = 0;
    public static final int CALL_RINGING = 1;
    public static final int CALL_ANSWERED = 2;

    private static final PushAiderHelper aiderHelper = new PushAiderHelper();

    private MsgCallback msgCallback;
    private PhoneStateListener phoneStateListener;

    public static PushAiderHelper getAiderHelper() {
        return aiderHelper;
    }

    private PushAiderHelper() {
    }

    public MsgCallback getMsgCallback() {
        return msgCallback;
    }

    /**
     * Registers the callback and starts watching call states. Without the phone-state permission
     * only notifications reach the callback.
     */
    public void register(Context context, MsgCallback callback) {
        msgCallback = callback;
        if (phoneStateListener != null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            /** Whether the call in progress came in (rang); only such a call is reported. */
            private boolean incoming = false;

            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (msgCallback == null) {
                    return;
                }
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        incoming = true;
                        msgCallback.onPhoneInComing("RINGING", phoneNumber, CALL_RINGING);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (incoming) msgCallback.onPhoneInComing("OFFHOOK", phoneNumber, CALL_ANSWERED);
                        break;
                    default:
                        if (incoming) msgCallback.onPhoneInComing("IDLE", phoneNumber, CALL_ENDED);
                        incoming = false;
                        break;
                }
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            phoneStateListener = null;
            e.printStackTrace();
        }
    }

    /** Whether the user has given the app notification access. */
    public boolean isNotifyEnable(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String name : enabled.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && component.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the system page where the user gives the app notification access. */
    public void goToSettingNotificationAccess(Context context) {
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
