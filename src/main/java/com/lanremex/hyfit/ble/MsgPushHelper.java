/*
 * Turns phone notifications and incoming-call events into byte commands for the connected BLE
 * device. An app notification is checked against the stored NotifyBean switches and mapped to a
 * numeric type code by getNewType or getType. It is then encoded by SettingIssuedUtils.messagePush
 * and appended to msgList. pushRun runs on the main looper from construction onward and writes at
 * most one queued message per second, and only while the link is connected and NotifyWriteUtils
 * reports DataType.GENERAL. Call events skip the queue and are written straight away.
 */
package com.lanremex.hyfit.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.aider.MsgType;
import com.lanremex.hyfit.aider.callback.MsgCallback;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceNotify;
import com.ys.module.log.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class MsgPushHelper implements MsgCallback {

    public static final String MSG_PUSH_COMPLETE = "com.lanremex.hyfit.msg_push_complete";
    private static MsgPushHelper msgPushHelper;
    /**
     * Callbacks append encoded messages and pushRun takes them from the head, so messages go out
     * in arrival order; the copy-on-write list lets adds and removes happen on different threads
     * without an explicit lock.
     */
    private final List<byte[]> msgList = new CopyOnWriteArrayList<>();

    /**
     * Java runs all field initializers before the constructor body, so mHandler and pushRun are
     * already set here even though they are declared further down.
     */
    private MsgPushHelper() {
        mHandler.post(pushRun);
    }

    public static MsgPushHelper getMsgPushHelper() {
        // Creation happens under the lock on Void.class, so concurrent first calls still build
        // only one instance and start only one polling loop.
        synchronized (Void.class) {
            if (msgPushHelper == null) {
                synchronized (Void.class) {
                    msgPushHelper = new MsgPushHelper();
                }
            }
        }

        return msgPushHelper;
    }


    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Matches a bracketed "digits:digits" token, with up to three digits before the colon, e.g.
     * "(2:15)" or even "(:)"; Viber content containing such a token is not pushed.
     */
    private final Pattern pattern = Pattern.compile("[(][0-9]{0,3}:[0-9]*[)]");

    /**
     * Sends one message per tick; when the link is down or busy with other data, the queue is left
     * untouched and retried on the next tick.
     */
    private final Runnable pushRun = new Runnable() {
        @Override
        public void run() {
            //发送
            if (MBleManager.getInstance().isConnect() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                if (msgList.size() > 0) {
                    NotifyWriteUtils.getInstance().write(msgList.get(0));
                    msgList.remove(0);
                }
            }

            // Rescheduled on every run whatever the outcome, and nothing in this class removes it,
            // so polling continues every 1000 ms.
            mHandler.postDelayed(this, 1000);
        }
    };


    @Override
    public void onMessageReceive(String sender, String title, String content) {

    }

    @Override
    public void onAppMsgReceive(Context context, String packageName, MsgType type, String sender, String content) {
        // With no saved settings, a default NotifyBean is used, so the switches hold whatever
        // values NotifyBean starts with.
        NotifyBean notifyBean = SharePreferenceNotify.readShareNotify(MyApp.getApplication());
        if (notifyBean == null) {
            notifyBean = new NotifyBean();
        }
        if (type == null) {
            return;
        }
        int typeState;
        // The new mapping also checks each app's "show" flag and adds codes the legacy mapping
        // lacks, such as 19 for Messenger and 13 for any other type.
        if (BleDataUtils.isNewMsgPushSetting) {
            typeState = getNewType(notifyBean, type);
        } else {
            typeState = getType(notifyBean, type);
        }
        LogUtils.e(type + "/" + sender + "/" + content + "   type: " + typeState);
        // -1 means the app is unknown to the chosen mapping or its switch is off, so nothing is
        // queued.
        if (typeState != -1) {

            // Viber (11) is dropped outright unless the new setting or Viber support is on; even
            // then, content matching the bracket pattern is dropped.
            if (typeState == 11) {
                if (BleDataUtils.isNewMsgPushSetting || BleDataUtils.isSupportViber) {
                    if (pattern.matcher(content).find()) {
                        return;
                    }
                } else {
                    return;
                }
            }

            // Zalo (12) passes only when the new setting or Zalo support is on; the empty branch
            // just lets it continue.
            if (typeState == 12) {
                if (BleDataUtils.isNewMsgPushSetting || BleDataUtils.isSupportZalo) {
                }else {
                    return;
                }
            }


            LogUtils.e("is match type: " + typeState + "  content: " + content);
            // The connection check is done at arrival time too, so a message that arrives while
            // disconnected or busy is discarded rather than queued.
            if (MBleManager.getInstance().isConnect() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                // With power saving on, messages are queued only while the screen is off; with it
                // off, they are always queued. The payload text is sender and content joined by
                // ":".
                if (MyApp.getApplication().isPowerSavingOn()) {
                    if (!MyApp.getApplication().isScreenOn()) {
                        msgList.add(SettingIssuedUtils.messagePush(typeState, sender + ":" + content));
                    }
                } else {
                    msgList.add(SettingIssuedUtils.messagePush(typeState, sender + ":" + content));
                }

            }
        }

    }


    /**
     * Legacy mapping: only the listed types can give a code, and only when that app's switch
     * equals 1; any other type stays -1.
     */
    private int getType(NotifyBean notifyBean, MsgType msgType) {
        int type = -1;
        switch (msgType) {

            case SMS:
                if (notifyBean.getSmsNotify() == 1) {
                    type = 1;
                }
                break;
            case QQ:
                if (notifyBean.getQqNotify() == (byte) 1) {
                    type = 2;
                }
                break;
            case WECHAT:
                if (notifyBean.getWechatNotify() == 1) {
                    type = 3;
                }
                break;
            case WHATSAPP:
                if (notifyBean.getWhatsappNotify() == 1) {
                    type = 8;
                }
                break;
            // Facebook and Messenger share code 4 and the Facebook switch here.
            case FACEBOOK:
            case Messenger:
                if (notifyBean.getFacebookNotify() == 1) {
                    type = 4;
                }
                break;
            case TWITTER:
                if (notifyBean.getTwitterNotify() == 1) {
                    type = 5;
                }
                break;
            case LINE:
                if (notifyBean.getLineNotify() == 1) {
                    type = 7;
                }
                break;

            case SKPE:
                if (notifyBean.getSkypeNotify() == 1) {
                    type = 6;
                }
                break;

            case KaKaoTalk:
                if (notifyBean.getKakaoTalkNotify() == 1) {
                    type = 9;
                }
                break;

            case Instagram:
                if (notifyBean.getInstagramNotify() == 1) {
                    type = 10;
                }
                break;

            case Viber:
                if (notifyBean.getViberNotify() == 1) {
                    type = 11;
                }
                break;

            case Zalo:
                if (notifyBean.getZaloNotify() == 1) {
                    type = 12;
                }
                break;


        }
        return type;

    }


    /**
     * Each case needs both the show flag and the enable flag to be 1, e.g. WhatsApp with show 1
     * and enable 0 yields -1.
     */
    private int getNewType(NotifyBean notifyBean, MsgType msgType) {
        int type = -1;
        switch (msgType) {

            case SMS:
                if (notifyBean.getShowSmsNotify() == 1 && notifyBean.getSmsNotify() == 1) {
                    type = 1;
                }
                break;
            case QQ:
                LogUtils.e("getShowQqNotify: " + notifyBean.getShowQqNotify() + "  getQqNotify: " + notifyBean.getQqNotify());
                if (notifyBean.getShowQqNotify() == 1 && notifyBean.getQqNotify() == (byte) 1) {
                    type = 2;
                }

                break;
            case WECHAT:
                if (notifyBean.getShowWechatNotify() == 1 && notifyBean.getWechatNotify() == 1) {
                    type = 3;
                }
                break;
            case WHATSAPP:
                if (notifyBean.getShowWhatsappNotify() == 1 && notifyBean.getWhatsappNotify() == 1) {
                    type = 8;
                }
                break;
            case FACEBOOK:
                if (notifyBean.getShowFacebookNotify() == 1 && notifyBean.getFacebookNotify() == 1) {
                    type = 4;
                }
                break;
            case Messenger:
                if (notifyBean.getShowMessengerNotify() == 1 && notifyBean.getMessengerNotify() == 1) {
                    type = 19;
                }
                break;
            case TWITTER:
                if (notifyBean.getShowTwitterNotify() == 1 && notifyBean.getTwitterNotify() == 1) {
                    type = 5;
                }
                break;
            case LINE:
                if (notifyBean.getShowLineNotify() == 1 && notifyBean.getLineNotify() == 1) {
                    type = 7;
                }
                break;

            case SKPE:
                if (notifyBean.getShowSkypeNotify() == 1 && notifyBean.getSkypeNotify() == 1) {
                    type = 6;
                }
                break;

            case KaKaoTalk:
                if (notifyBean.getShowKakaoTalkNotify() == 1 && notifyBean.getKakaoTalkNotify() == 1) {
                    type = 9;
                }
                break;

            case Instagram:
                if (notifyBean.getShowInstagramNotify() == 1 && notifyBean.getInstagramNotify() == 1) {
                    type = 10;
                }
                break;

            case Viber:
                if (notifyBean.getShowViberNotify() == 1 && notifyBean.getViberNotify() == 1) {
                    type = 11;
                }
                break;

            case Zalo:
                if (notifyBean.getShowZaloNotify() == 1 && notifyBean.getZaloNotify() == 1) {
                    type = 12;
                }
                break;

            case DingDind:
                if (notifyBean.getShowDingdingNotify() == 1 && notifyBean.getDingdingNotify() == 1) {
                    type = 14;
                }
                break;
            case SINA_WEIBO:
                if (notifyBean.getShowWeiboNotify() == 1 && notifyBean.getWeiboNotify() == 1) {
                    type = 15;
                }
                break;
            case Alipay:
                if (notifyBean.getShowZfbNotify() == 1 && notifyBean.getZfbNotify() == 1) {
                    type = 16;
                }
                break;
            case Teams:
                if (notifyBean.getShowTeamsNotify() == 1 && notifyBean.getTeamsNotify() == 1) {
                    type = 17;
                }
                break;
            case Snapchat:
                if (notifyBean.getShowSnapchatNotify() == 1 && notifyBean.getSnapchatNotify() == 1) {
                    type = 18;
                }
                break;
            case LinkedIn:
                if (notifyBean.getShowLinkedInNotify() == 1 && notifyBean.getLinkedInNotify() == 1) {
                    type = 20;
                }
                break;
            case Telegram:
                if (notifyBean.getShowTelegramNotify() == 1 && notifyBean.getTelegramNotify() == 1) {
                    type = 21;
                }
                break;
            case VK:
                if (notifyBean.getShowVkNotify() == 1 && notifyBean.getVkNotify() == 1) {
                    type = 22;
                }
                break;
            case Outlook:
                if (notifyBean.getShowOutlookNotify() == 1 && notifyBean.getOutlookNotify() == 1) {
                    type = 23;
                }
                break;
            case MAX:
                if (notifyBean.getShowMAXNotify() == 1 && notifyBean.getmAXNotify() == 1) {
                    type = 27;
                }
                break;
            // Any type without its own case falls into the shared "other" code 13, gated by the
            // other-app switches.
            default:
                if (notifyBean.getShowOtherNotify() == 1 && notifyBean.getOtherNotify() == 1) {
                    type = 13;
                }
                break;
        }
        return type;

    }

    /**
     * userHandResult 1 and all other values take different paths. Call commands are written
     * directly, without the GENERAL-status check that queued messages get.
     */
    @Override
    public void onPhoneInComing(String state, String number, int userHandResult) {
        LogUtils.e("debug=onPhoneInComing===>" + state + "  userHandResult == " + userHandResult);
        // When readData on this OTA service and characteristic pair returns true, the call event
        // is ignored entirely.
        boolean isDev = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        LogUtils.d("onAppMsgReceive: " + isDev);
        if (isDev) {
            return;
        }

        if (userHandResult == 1) {
            if (!MBleManager.getInstance().isConnect()) {
                // On a value-1 event while disconnected, all pending app messages are thrown away.
                if (msgList != null && msgList.size() > 0) {
                    msgList.clear();
                }
            } else {
                // When connected, a value-1 event is sent unless the device is flagged BLE3
                // without call-push support.
                if (BleDataUtils.isBLE3 && !BleDataUtils.isPushCall) {
                    return;
                } else {
                    byte[] bytes = SettingIssuedUtils.androidCall(userHandResult, number);
                    NotifyWriteUtils.getInstance().write(bytes);
                }
            }
        } else {
            // Every other value is sent only when call push is supported, and there is no
            // connection check here.
            if (BleDataUtils.isPushCall) {
                byte[] bytes = SettingIssuedUtils.androidCall(userHandResult, number);
                NotifyWriteUtils.getInstance().write(bytes);
            }
        }
    }
}
