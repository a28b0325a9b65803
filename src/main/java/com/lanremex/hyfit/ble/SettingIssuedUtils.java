package com.lanremex.hyfit.ble;

import com.lanremex.hyfit.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.hyfit.ble.bean.DrinkWaterBean;
import com.lanremex.hyfit.ble.bean.HeartAutoTestBean;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.bean.PowerLowerBean;
import com.lanremex.hyfit.ble.bean.SedentaryRemindBean;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.function.userinfo.dto.UserInfoDTO;
import com.lanremex.hyfit.network.bean.NetWeatherBean;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Setting commands for the watch, built with IssuedUtil (no checksum yet; NotifyWriteUtils.write
 * adds it). Most are command 0x02 with one key per setting; the watch acknowledges each with an
 * FD frame of the same command and key. The key numbers are the ones BleDataUtils.setSettingSuccess
 * and SettingSuccess name. Multi-byte numbers are big-endian, switches are 1 on / 0 off, texts are
 * UTF-8.
 */
public class SettingIssuedUtils {

    /**
     * The watch's firmware revision (Device Information 0x2A26) as last read.
     */
    public static String FRIMWARE_REVISION = "";

    private static final byte SETTING = CommandID.COMMAND_ID_SETTING_ORDER;

    public static final byte KEY_SYS_TIME = 0x01;
    public static final byte KEY_SPORT_TARGET = 0x03;
    public static final byte KEY_PROFILE = 0x04;
    public static final byte KEY_SEDENTARY_REMIND = 0x05;
    public static final byte KEY_WEARING_WAY = 0x06;
    public static final byte KEY_NOTIFY = 0x07;
    public static final byte KEY_HAND_BRIGHT = 0x09;
    public static final byte KEY_MATCHING = 0x0A;
    public static final byte KEY_FIND_BRACELET = 0x0B;
    public static final byte KEY_PHOTO = 0x0C;
    public static final byte KEY_HEART = 0x0D;
    public static final byte KEY_BLOOD_PRESSURE = 0x0E;
    public static final byte KEY_SLEEP_MONITORING = 0x0F;
    public static final byte KEY_DEVICE_BASIS = 0x10;
    public static final byte KEY_ANDROID_CALL = 0x11;
    public static final byte KEY_MESSAGE_PUSH = 0x12;
    public static final byte KEY_DISTURB_MODE = 0x14;
    public static final byte KEY_LANGUAGE = 0x15;
    public static final byte KEY_HEART_AUTO = 0x16;
    public static final byte KEY_HOUR_UNIT = 0x17;
    public static final byte KEY_BLOOD_OXYGEN = 0x18;
    public static final byte KEY_WEATHER = 0x19;
    public static final byte KEY_WEATHER_7 = 0x1A;
    public static final byte KEY_UNIT = 0x1B;
    public static final byte KEY_TEMPERATURE_UNIT = 0x1C;
    public static final byte KEY_USER_NAME = 0x1D;
    public static final byte KEY_NEW_NOTIFY = 0x1E;
    public static final byte KEY_DRINK_WATER = 0x21;
    public static final byte KEY_PAYMENT_CODE = 0x26;
    public static final byte KEY_SOCIAL_CODE = 0x27;

    /**
     * Language codes are positions in R.array.language_arr.
     */
    public static final int LANGUAGE_CHINESE = 0;
    public static final int LANGUAGE_ENGLISH = 1;

    /**
     * Asks which features the watch has (0x19). The watch acknowledges it and the feature bytes
     * are then read from 0x2A28, or it sends them itself in a DF 0x19 frame.
     */
    public static byte[] getDeviceFeatures() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GET_FEATURE, (byte) 0);
    }

    /**
     * The phone's time: year (2 bytes), month, day, hour, minute, second.
     */
    public static byte[] settingSysTime() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        byte[] content = {(byte) (year >> 8), (byte) year, (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
        return setting(KEY_SYS_TIME, content);
    }

    /**
     * Tells the watch whether it is paired (bound) with this phone.
     */
    public static byte[] setMatching(boolean isMatching) {
        return setting(KEY_MATCHING, flag(isMatching));
    }

    /**
     * The user's profile from "key_user_info": sex, age in years (0 when no birthday is stored),
     * height in cm and weight in kg. Without a stored profile: 1, 0, 170, 65.
     */
    public static byte[] setProfile() {
        UserInfoBean info = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        int sex = 1;
        int age = 0;
        int stature = 170;
        int weight = 65;
        if (info != null) {
            sex = info.getSex();
            stature = info.getStature();
            weight = info.getWeight();
            age = ageOf(info.getBirthday());
        }
        return setting(KEY_PROFILE, new byte[]{(byte) sex, (byte) age, (byte) stature, (byte) weight});
    }

    /**
     * The old screens' form. The member they pass holds no body data, so the profile is the stored
     * one, as above.
     */
    public static byte[] setProfile(UserInfoDTO member) {
        return setProfile();
    }

    private static int ageOf(String birthday) {
        if (birthday == null || birthday.isEmpty()) return 0;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
            Calendar born = Calendar.getInstance();
            born.setTime(date);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
            return Math.max(age, 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static byte[] settingUserName(String name) {
        return setting(KEY_USER_NAME, text(name));
    }

    /**
     * Daily step goal, 4 bytes.
     */
    public static byte[] setSportTarget(int steps) {
        return setting(KEY_SPORT_TARGET, int32(steps));
    }

    /**
     * Watch language by its code (position in R.array.language_arr).
     */
    public static byte[] setLanguage(int languageCode) {
        return setting(KEY_LANGUAGE, new byte[]{(byte) languageCode});
    }

    public static byte[] setLanguage(boolean isEnglish) {
        return setLanguage(isEnglish ? LANGUAGE_ENGLISH : LANGUAGE_CHINESE);
    }

    public static byte[] setWearingWay(boolean isLeft) {
        return setting(KEY_WEARING_WAY, flag(isLeft));
    }

    /**
     * Basic device setting: vibration on or off.
     */
    public static byte[] settingDeviceBasis(boolean isVibration) {
        return setting(KEY_DEVICE_BASIS, flag(isVibration));
    }

    /**
     * Message reminders, one bit per app (1 = pushed), three bytes from bit 0 of the first:
     * Tel, SMS, WeChat, QQ, Facebook, Twitter, WhatsApp, Line, Skype, KakaoTalk, Instagram, Viber,
     * Zalo, Messenger, Other.
     */
    public static byte[] settingNotify(NotifyBean bean) {
        int[] flags = {bean.getTelNotify(), bean.getSmsNotify(), bean.getWechatNotify(), bean.getQqNotify(),
                bean.getFacebookNotify(), bean.getTwitterNotify(), bean.getWhatsappNotify(), bean.getLineNotify(),
                bean.getSkypeNotify(), bean.getKakaoTalkNotify(), bean.getInstagramNotify(), bean.getViberNotify(),
                bean.getZaloNotify(), bean.getMessengerNotify(), bean.getOtherNotify()};
        byte[] content = new byte[3];
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == 1) content[i / 8] |= (byte) (1 << (i % 8));
        }
        return setting(KEY_NOTIFY, content);
    }

    /**
     * New-style message reminders in the layout the watch reports them with (command 0x12): 14
     * bytes, two apps a byte, bit 0 show / bit 1 enable for the first app and bits 4 / 5 for the
     * second; MAX in the high nibble of byte 13.
     */
    public static byte[] settingNewNotify(NotifyBean bean) {
        byte[] content = new byte[14];
        content[0] = pair(bean.getShowTelNotify(), bean.getTelNotify(), bean.getShowSmsNotify(), bean.getSmsNotify());
        content[1] = pair(bean.getShowWechatNotify(), bean.getWechatNotify(), bean.getShowQqNotify(), bean.getQqNotify());
        content[2] = pair(bean.getShowDingdingNotify(), bean.getDingdingNotify(), bean.getShowWeiboNotify(), bean.getWeiboNotify());
        content[3] = pair(bean.getShowZfbNotify(), bean.getZfbNotify(), bean.getShowTeamsNotify(), bean.getTeamsNotify());
        content[4] = pair(bean.getShowFacebookNotify(), bean.getFacebookNotify(), bean.getShowTwitterNotify(), bean.getTwitterNotify());
        content[5] = pair(bean.getShowWhatsappNotify(), bean.getWhatsappNotify(), bean.getShowSnapchatNotify(), bean.getSnapchatNotify());
        content[6] = pair(bean.getShowInstagramNotify(), bean.getInstagramNotify(), bean.getShowMessengerNotify(), bean.getMessengerNotify());
        content[7] = pair(bean.getShowLinkedInNotify(), bean.getLinkedInNotify(), bean.getShowSkypeNotify(), bean.getSkypeNotify());
        content[8] = pair(bean.getShowKakaoTalkNotify(), bean.getKakaoTalkNotify(), bean.getShowTelegramNotify(), bean.getTelegramNotify());
        content[9] = pair(bean.getShowVkNotify(), bean.getVkNotify(), bean.getShowZaloNotify(), bean.getZaloNotify());
        content[10] = pair(bean.getShowViberNotify(), bean.getViberNotify(), bean.getShowLineNotify(), bean.getLineNotify());
        content[11] = pair(bean.getShowOtherNotify(), bean.getOtherNotify(), bean.getShowOutlookNotify(), bean.getOutlookNotify());
        content[13] = pair(0, 0, bean.getShowMAXNotify(), bean.getmAXNotify());
        return setting(KEY_NEW_NOTIFY, content);
    }

    private static byte pair(int showA, int enableA, int showB, int enableB) {
        return (byte) ((showA & 1) | (enableA & 1) << 1 | (showB & 1) << 4 | (enableB & 1) << 5);
    }

    /**
     * Raise-to-wake: switch and window (start hour, minute, end hour, minute).
     */
    public static byte[] settingDeviceBasisHandBriht(PowerLowerBean bean) {
        return setting(KEY_HAND_BRIGHT, window(bean));
    }

    /**
     * Do-not-disturb: switch and window.
     */
    public static byte[] settingDisturbMode(PowerLowerBean bean) {
        return setting(KEY_DISTURB_MODE, window(bean));
    }

    /**
     * Sleep monitoring: switch and window.
     */
    public static byte[] settingSleepNonitring(PowerLowerBean bean) {
        return setting(KEY_SLEEP_MONITORING, window(bean));
    }

    private static byte[] window(PowerLowerBean bean) {
        return new byte[]{(byte) bean.getPowerSwitch(), (byte) bean.getStartHour(), (byte) bean.getStartMinute(),
                (byte) bean.getEndHour(), (byte) bean.getEndMinute()};
    }

    /**
     * Automatic heart rate: switch, window, cycle in minutes, keep measuring in sleep.
     */
    public static byte[] setHeartAuto(HeartAutoTestBean bean) {
        return setting(KEY_HEART_AUTO, new byte[]{(byte) bean.getHeartSwitch(), (byte) bean.getStartHour(), (byte) bean.getStartMinute(),
                (byte) bean.getEndHour(), (byte) bean.getEndMinute(), (byte) bean.getCycle(), (byte) bean.getHeartSleep()});
    }

    /**
     * Sedentary reminder in the layout the watch reports it with (0x14): lunch break, switch,
     * threshold (2 bytes), interval code (minutes = code * 15 + 30), start hour, end hour, repeat.
     */
    public static byte[] settingSedentaryRemind(SedentaryRemindBean bean) {
        int threshold = bean.getThreshold();
        return setting(KEY_SEDENTARY_REMIND, new byte[]{(byte) bean.getLunchBreak(), (byte) bean.getSwitchCtr(),
                (byte) (threshold >> 8), (byte) threshold, (byte) ((bean.getTime() - 30) / 15),
                (byte) bean.getStartTime(), (byte) bean.getEndTime(), (byte) (bean.getRepeat() & 0x7f)});
    }

    /**
     * Drink-water reminder in the layout the watch reports it with (0x11): lunch break, switch,
     * interval / 15, start hour, end hour, repeat.
     */
    public static byte[] settingDrinkWater(DrinkWaterBean bean) {
        return setting(KEY_DRINK_WATER, new byte[]{(byte) bean.getLunchBreak(), (byte) bean.getSwitchCtr(),
                (byte) (bean.getTime() / 15), (byte) bean.getStartTime(), (byte) bean.getEndTime(), (byte) (bean.getRepeat() & 0x7f)});
    }

    /**
     * Distance unit: 0 metric, 1 imperial.
     */
    public static byte[] settingUnit(boolean isMetric) {
        return setting(KEY_UNIT, new byte[]{(byte) (isMetric ? 0 : 1)});
    }

    /**
     * Temperature unit: 0 Celsius, 1 Fahrenheit.
     */
    public static byte[] settingTemperatureUnit(int unit) {
        return setting(KEY_TEMPERATURE_UNIT, new byte[]{(byte) unit});
    }

    /**
     * Clock: 1 for 24-hour time, 0 for 12-hour time.
     */
    public static byte[] settingHourUnit(boolean isHour24) {
        return setting(KEY_HOUR_UNIT, flag(isHour24));
    }

    /**
     * The user's answer to the pairing request shown with the PIN (command 0x1F key 2): 1 pair,
     * 0 refuse.
     */
    public static byte[] pairStatus2device(int status) {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_BLE_PAIR_CODE, (byte) 0x02, new byte[]{(byte) status});
    }

    /**
     * A phone notification for the watch: the app's type code, then the text.
     */
    public static byte[] messagePush(int type, String message) {
        return setting(KEY_MESSAGE_PUSH, join(new byte[]{(byte) type}, text(message)));
    }

    /**
     * Incoming-call state: how the user handled the call, then the number.
     */
    public static byte[] androidCall(int result, String number) {
        return setting(KEY_ANDROID_CALL, join(new byte[]{(byte) result}, text(number)));
    }

    /**
     * A payment QR code for the watch: the code type, then its text (empty text clears it).
     */
    public static byte[] sendPaymentCode(int type, String code) {
        return setting(KEY_PAYMENT_CODE, join(new byte[]{(byte) type}, text(code)));
    }

    /**
     * A social QR code for the watch: the code type, then its text (empty text clears it).
     */
    public static byte[] sendSocialCode(int type, String code) {
        return setting(KEY_SOCIAL_CODE, join(new byte[]{(byte) type}, text(code)));
    }

    /**
     * The custom watch face (command 0x0F key 5) in the layout the watch reports it with: face code
     * (2 bytes), time x, time y, colour (2 bytes each), above-time item, below-time item, background
     * update.
     */
    public static byte[] setCustomWatchFace(CustomizeWatchFaceBean bean) {
        return customWatchFace(bean, 2);
    }

    /**
     * Makes one of the watch's faces the current one (command 0x0F key 3): its code as the watch
     * reported it (2 or 8 bytes).
     */
    public static byte[] setWatchFace(String faceCode) {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_WATCH_FACE, (byte) 0x03, HexUtil.hexStringToBytes(faceCode));
    }

    /**
     * As setCustomWatchFace, for watches with 8-byte face codes.
     */
    public static byte[] setCustomWatchFace8(CustomizeWatchFaceBean bean) {
        return customWatchFace(bean, 8);
    }

    private static byte[] customWatchFace(CustomizeWatchFaceBean bean, int codeLength) {
        byte[] code = new byte[codeLength];
        byte[] faceCode = HexUtil.hexStringToBytes(bean.getFaceCode());
        if (faceCode != null) System.arraycopy(faceCode, 0, code, 0, Math.min(codeLength, faceCode.length));
        byte[] rest = {(byte) (bean.getTimeX() >> 8), (byte) bean.getTimeX(), (byte) (bean.getTimeY() >> 8), (byte) bean.getTimeY(),
                (byte) (bean.getColor() >> 8), (byte) bean.getColor(), (byte) bean.getAboveTime(), (byte) bean.getBelowTime(),
                (byte) bean.getBgUpdate()};
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_WATCH_FACE, (byte) 0x05, join(code, rest));
    }

    /**
     * Phone looks for the watch: 1 start ringing, 0 stop.
     */
    public static byte[] findBracelet(boolean isFind) {
        return setting(KEY_FIND_BRACELET, flag(isFind));
    }

    /**
     * Remote camera on the watch: 1 open, 0 close.
     */
    public static byte[] switchPhoto(boolean isOpen) {
        return setting(KEY_PHOTO, flag(isOpen));
    }

    /**
     * Heart-rate measuring on the watch: 1 start, 0 stop.
     */
    public static byte[] switchHeart(boolean isOpen) {
        return setting(KEY_HEART, flag(isOpen));
    }

    /**
     * Blood-pressure measuring on the watch: 1 start, 0 stop.
     */
    public static byte[] switchBloodPressure(boolean isOpen) {
        return setting(KEY_BLOOD_PRESSURE, flag(isOpen));
    }

    /**
     * Blood-oxygen measuring on the watch: 1 start, 0 stop.
     */
    public static byte[] switchBloodOxygen(boolean isOpen) {
        return setting(KEY_BLOOD_OXYGEN, flag(isOpen));
    }

    /**
     * Today's weather: weather code (the number of the weather icon, e.g. "10d" gives 10), highest
     * and lowest temperature in whole degrees Celsius (signed), then the city.
     */
    public static byte[] setWeather(NetWeatherBean.DayWeatherBean bean, String city) {
        return setting(KEY_WEATHER, join(day(bean), text(city)));
    }

    /**
     * Weather for up to seven days: the number of days, then code, highest and lowest temperature
     * for each.
     */
    public static byte[] sendWeather7(List<NetWeatherBean.DayWeatherBean> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int days = Math.min(7, list.size());
        out.write(days);
        for (int i = 0; i < days; i++) {
            byte[] day = day(list.get(i));
            out.write(day, 0, day.length);
        }
        return setting(KEY_WEATHER_7, out.toByteArray());
    }

    private static byte[] day(NetWeatherBean.DayWeatherBean bean) {
        int code = 0;
        String icon = bean.getIcon();
        if (icon != null && icon.length() >= 2 && Character.isDigit(icon.charAt(0)) && Character.isDigit(icon.charAt(1))) {
            code = Integer.parseInt(icon.substring(0, 2));
        }
        return new byte[]{(byte) code, (byte) Math.round(bean.getTempMax()), (byte) Math.round(bean.getTempMin())};
    }

    /**
     * Power saving: switch and window (key 8).
     */
    public static byte[] settingPowerSave(PowerLowerBean bean) {
        return setting((byte) 0x08, window(bean));
    }

    /**
     * Screen on all day (key 58) and do-not-disturb all day (key 59): 1 on, 0 off.
     */
    public static byte[] settingAllDayLightUp(int onOff) {
        return setting((byte) 0x3A, new byte[]{(byte) onOff});
    }

    public static byte[] settingAllDayDisturb(int onOff) {
        return setting((byte) 0x3B, new byte[]{(byte) onOff});
    }

    // --------------------------------------------------------------------------------- helpers

    private static byte[] setting(byte key, byte[] content) {
        return IssuedUtil.getSendByte(SETTING, key, content);
    }

    private static byte[] flag(boolean on) {
        return new byte[]{(byte) (on ? 1 : 0)};
    }

    private static byte[] int32(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static byte[] text(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
