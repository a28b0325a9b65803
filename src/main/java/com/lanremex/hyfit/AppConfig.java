package com.lanremex.hyfit;

import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.bean.AdvertDailyBean;
import com.lanremex.hyfit.network.bean.FirmwareConfigBean;
import com.lanremex.hyfit.network.bean.NetWeatherBean;
import com.lanremex.hyfit.network.bean.TaskListBean;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state the server and the watch hand to the screens: the advert configuration and
 * daily quota, the firmware switches, what the connected watch reported (firmware, languages, MTU),
 * the weather throttles, the EU flag and the points tasks' local state.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private AdvertConfigBean advertConfigBean;
    private AdvertDailyBean advertDailyBean;
    private FirmwareConfigBean firmwareConfigBean;
    private NetWeatherBean netWeatherBean;
    private List<TaskListBean> taskList;
    private Map<String, String> taskMap;

    private String firmwareVersion;
    private String firmwareName;
    private String otaUniqueCode;
    private boolean is5610TypeAndDFU;
    private int maxMtu;
    private boolean performUnbind;
    private boolean isEU;
    private byte[] deviceSupportLanguageBytes;
    private List<String> deviceLanguageList;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Never null: the last configuration the server sent (kept under "advert_config_key"), or an
     * empty one until the first arrives.
     */
    public AdvertConfigBean getAdvertConfigBean() {
        if (advertConfigBean == null) {
            advertConfigBean = SpUtils.getShareData(Constans.ADVERT_CONFIG_KEY, AdvertConfigBean.class);
        }
        if (advertConfigBean == null) {
            advertConfigBean = new AdvertConfigBean();
        }
        return advertConfigBean;
    }

    public void setAdvertConfigBean(AdvertConfigBean advertConfigBean) {
        this.advertConfigBean = advertConfigBean;
        SpUtils.saveJsonData(Constans.ADVERT_CONFIG_KEY, advertConfigBean);
    }

    public AdvertDailyBean getAdvertDailyBean() {
        return advertDailyBean;
    }

    public void setAdvertDailyBean(AdvertDailyBean advertDailyBean) {
        this.advertDailyBean = advertDailyBean;
    }

    public FirmwareConfigBean getFirmwareConfigBean() {
        return firmwareConfigBean;
    }

    /**
     * Keeps the switches the server sent for the connected watch (also under "key_firmware_config")
     * and tells the screens, which re-check what they show.
     */
    public void setFirmwareConfigBean(FirmwareConfigBean firmwareConfigBean) {
        this.firmwareConfigBean = firmwareConfigBean;
        SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_FIRMWARE_CONFIG, firmwareConfigBean);
        EventBus.getDefault().post(firmwareConfigBean);
    }

    /**
     * A watch that cannot report its firmware gets no server switches: nothing is switched off.
     */
    public void setNotSupportFirmwareConfig() {
        setFirmwareConfigBean(new FirmwareConfigBean());
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public void setOtaUniqueCode(String otaUniqueCode) {
        this.otaUniqueCode = otaUniqueCode;
    }

    public void setIs5610TypeAndDFU(boolean is5610TypeAndDFU) {
        this.is5610TypeAndDFU = is5610TypeAndDFU;
    }

    public void setMaxMtu(int maxMtu) {
        this.maxMtu = maxMtu;
    }

    public void setPerformUnbind(boolean performUnbind) {
        this.performUnbind = performUnbind;
    }

    public void setEU(boolean EU) {
        isEU = EU;
    }

    /**
     * Time (ms) of the last current-weather fetch, kept under "key_limit_time" (MainActivity resets
     * it to 0 on exit).
     */
    public long getLimitTime() {
        return (long) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME, 0L);
    }

    public void setLimitTime(long limitTime) {
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME, limitTime);
    }

    /**
     * Records one more moment (ms) in the list kept under "key_limit_list".
     */
    public void addLimitTime(long time) {
        List<Long> list = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LIMIT_LIST, new TypeToken<List<Long>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(time);
        SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LIMIT_LIST, list);
    }

    /**
     * Time (ms) of the last 7-day forecast fetch, kept under "key_limit_time_7weather".
     */
    public long getLimitTime7Days() {
        return (long) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME_7WEATHER, 0L);
    }

    public void setLimitTime7Days(long limitTime7Days) {
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME_7WEATHER, limitTime7Days);
    }

    public NetWeatherBean getNetWeatherBean() {
        return netWeatherBean;
    }

    public void setNetWeatherBean(NetWeatherBean netWeatherBean) {
        this.netWeatherBean = netWeatherBean;
    }

    /**
     * The language to ask the game server for: the system language, or English when there is none.
     */
    public String getSupportLanguage(String language) {
        return language == null || language.isEmpty() ? "en" : language;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    /**
     * Keeps the user's tasks from the server: a finished one is "1" in the task map, an unfinished
     * one not yet known there becomes "0" (received, waiting to be done).
     */
    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
        for (TaskListBean task : taskList) {
            String id = String.valueOf(task.getId());
            if (task.getIsFinish() == 1) {
                getTaskMap().put(id, "1");
            } else if (!getTaskMap().containsKey(id)) {
                getTaskMap().put(id, "0");
            }
        }
        SpUtils.saveJsonData(Constans.KEY_TASK_STATE_MAP, taskMap);
    }

    /**
     * Task id to state ("0" received, "1" done), kept under "key_task_state_map".
     */
    public Map<String, String> getTaskMap() {
        if (taskMap == null) {
            taskMap = SpUtils.getShareData(Constans.KEY_TASK_STATE_MAP, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        if (taskMap == null) {
            taskMap = new HashMap<>();
        }
        return taskMap;
    }

    /**
     * True while the task has been received and is not done yet.
     */
    public boolean isTaskReceive(String id) {
        return "0".equals(getTaskMap().get(id));
    }

    public void setTask(String id, String state) {
        getTaskMap().put(id, state);
        SpUtils.saveJsonData(Constans.KEY_TASK_STATE_MAP, taskMap);
    }

    /**
     * The watch's language bitmap as it reported it (bit 7 of the first byte = language 0 of
     * R.array.language_arr).
     */
    public byte[] getDeviceSupportLanguageBytes() {
        return deviceSupportLanguageBytes;
    }

    public void setDeviceSupportLanguageBytes(byte... bytes) {
        this.deviceSupportLanguageBytes = bytes;
    }

    public void setDeviceLanguageList(List<String> deviceLanguageList) {
        this.deviceLanguageList = deviceLanguageList;
    }

    /**
     * For a watch that does not report its languages: the first two of R.array.language_arr, the
     * ones the default bitmap 0xC0 names.
     */
    public void setDefaultDeviceLanguageList() {
        String[] languages = MyApp.getApplication().getResources().getStringArray(R.array.language_arr);
        this.deviceLanguageList = new ArrayList<>(Arrays.asList(languages).subList(0, Math.min(2, languages.length)));
    }
}
