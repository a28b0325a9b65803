/*
 * Works on one UserInfoBean, info, as the profile's working copy. It is loaded from the
 * "key_user_info" store or built with defaults in init, changed by each picker, and redrawn
 * through showInfo after every change. init uses the views that bindView finds. Saving validates
 * the nickname, locks the button and shows the loading dialog, then posts a signed map. On success
 * it stores the profile, writes it to the watch and finishes. On failure it unlocks the button and
 * shows the error, keeping the edits on screen.
 */
package com.lanremex.hyfit.function.userinfo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.select.SingleOptionsPicker;
import com.ys.module.select.ThreeOptionsPicker;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Edits the profile: nickname, sex, birthday, height and weight (in the unit system of the
 * profile: cm and kg when institution is 1, else inches and pounds). Saving uploads the fields
 * encoded as the server keeps them, stores the profile and sends it to the watch. Opened with
 * isRegister right after registering; saving then goes on to the main screen.
 */
public class UserInfoActivity extends BaseActivity {

    private TitleBar titleBar;
    private EditText nicknameEt;
    private TextView sexTv;
    private TextView birthdayTv;
    private TextView statureTv;
    private TextView weightTv;
    private Button saveBtn;
    /**
     * Built non-cancelable in init so the user can't dismiss it while a save is pending; it is
     * closed in both save callbacks.
     */
    private QMUITipDialog mTipDialog;

    /**
     * Changed in place by the pickers and the nickname field. It reaches the store only in save's
     * success callback.
     */
    private UserInfoBean info;
    /**
     * When true, a successful save opens MainActivity before this screen finishes.
     */
    private boolean isRegister;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init() {
        // Lets the layout run under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        titleBar.setTitle(R.string.user_info_title);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        // Null when no profile has been stored yet.
        info = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (info == null) {
            //没有资料时用默认值
            info = new UserInfoBean();
            info.setNickname("");
            info.setBirthday("");
            info.setSex(1);
            // A new profile takes its unit system from the device unit setting, defaulting to 1,
            // metric.
            info.setInstitution((int) SpUtils.getData("key_device_unit", 1));
            // The defaults come in pairs per unit system: 170 cm and 65 kg, or 66 in and 143 lb.
            info.setStature(isMetric() ? 170 : 66);
            info.setWeight(isMetric() ? 65 : 143);
        }
        nicknameEt.setText(info.getNickname());
        showInfo();
    }

    /**
     * Once a profile exists, the unit follows its institution field, not the device setting.
     */
    private boolean isMetric() {
        return info.getInstitution() == 1;
    }

    private void showInfo() {
        // Sex 1 shows as male; any other value shows as female.
        sexTv.setText(info.getSex() == 1 ? R.string.user_info_male : R.string.user_info_female);
        birthdayTv.setText(TextUtils.isEmpty(info.getBirthday()) ? getString(R.string.user_info_not_set) : info.getBirthday());
        statureTv.setText(getString(isMetric() ? R.string.user_info_stature_cm : R.string.user_info_stature_in, info.getStature()));
        weightTv.setText(getString(isMetric() ? R.string.user_info_weight_kg : R.string.user_info_weight_lb, info.getWeight()));
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.user_info_sex_rl) {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.user_info_male));
            list.add(getString(R.string.user_info_female));
            // Picker position 0 is male and is stored as 1; position 1 is stored as 0. The wheel
            // opens on the current choice.
            new SingleOptionsPicker(this, getString(R.string.user_info_sex), list.get(info.getSex() == 1 ? 0 : 1), list, (position, v) -> {
                info.setSex(position == 0 ? 1 : 0);
                showInfo();
            }).show();
        } else if (id == R.id.user_info_birthday_rl) {
            showBirthdayPicker();
        } else if (id == R.id.user_info_stature_rl) {
            // Values run 100 to 250 cm or 39 to 98 in. A chosen position maps back as min +
            // position, so position 70 in cm gives 170.
            int min = isMetric() ? 100 : 39;
            List<String> list = numbers(min, isMetric() ? 250 : 98);
            new SingleOptionsPicker(this, getString(R.string.user_info_stature), String.valueOf(info.getStature()), list, (position, v) -> {
                info.setStature(min + position);
                showInfo();
            }).show();
        } else if (id == R.id.user_info_weight_rl) {
            // Values run 20 to 200 kg or 44 to 440 lb, mapped back the same way as height.
            int min = isMetric() ? 20 : 44;
            List<String> list = numbers(min, isMetric() ? 200 : 440);
            new SingleOptionsPicker(this, getString(R.string.user_info_weight), String.valueOf(info.getWeight()), list, (position, v) -> {
                info.setWeight(min + position);
                showInfo();
            }).show();
        } else if (id == R.id.user_info_save_btn) {
            save();
        }
    }

    /**
     * Both ends are included: numbers(1, 3) gives "1", "2", "3". If from is greater than to, the
     * list is empty.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Year, month and day wheels; without a birthday they start twenty years back. A day past the
     * end of the chosen month becomes its last day.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        String birthday = info.getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            calendar.add(Calendar.YEAR, -20);
            birthday = StringUtils.yyyy_MM_dd.format(calendar.getTime());
        }
        // Needs a birthday with three dash-separated parts, year, month and day, which open as the
        // wheels' starting values.
        String[] parts = birthday.split("-");
        // 101 years, from thisYear - 100 to thisYear, so option1 + thisYear - 100 is the chosen
        // year.
        List<String> years = numbers(thisYear - 100, thisYear);
        List<String> months = new ArrayList<>();
        List<String> days = new ArrayList<>();
        // Months 01 to 12 and days 01 to 31, whatever the month; a day that is too large is
        // clamped after the choice.
        for (int i = 1; i <= 31; i++) {
            if (i <= 12) {
                months.add(String.format(Locale.US, "%02d", i));
            }
            days.add(String.format(Locale.US, "%02d", i));
        }
        new ThreeOptionsPicker(this, getString(R.string.user_info_birthday), parts[0], parts[1], parts[2], years, months, days, false, (option1, option2, option3, v) -> {
            Calendar chosen = Calendar.getInstance();
            // Clearing first and setting the day to 1 stops overflow. If today is the 31st and
            // February is chosen, keeping the current day would roll the date into March. option2
            // is zero-based, like Calendar's months.
            chosen.clear();
            chosen.set(thisYear - 100 + option1, option2, 1);
            // February in a non-leap year with day 31 chosen (option3 = 30) gives min(31, 28) =
            // 28.
            int day = Math.min(option3 + 1, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
            chosen.set(Calendar.DAY_OF_MONTH, day);
            // Stored in yyyy-MM-dd, the same shape the split above expects on the next open.
            info.setBirthday(StringUtils.yyyy_MM_dd.format(chosen.getTime()));
            showInfo();
        }).show();
    }

    private void save() {
        String nickname = nicknameEt.getText().toString().trim();
        // The nickname is trimmed before this check, so a blank one is rejected with a prompt.
        if (TextUtils.isEmpty(nickname)) {
            ToastTool.showNormalShort(this, R.string.user_info_input_nickname);
            return;
        }
        info.setNickname(nickname);
        mTipDialog.show();
        // Stops a second submit while the request runs. It is re-enabled only on failure, because
        // success finishes the screen.
        saveBtn.setClickable(false);
        Map<String, String> pubQueryMap = Constans.getPubQueryMap();
        pubQueryMap.put("birthday", StringUtils.encodeInfo(info.getBirthday()));
        pubQueryMap.put("nickname", StringUtils.encodeInfo(info.getNickname()));
        pubQueryMap.put("sex", StringUtils.encodeInfo(String.valueOf(info.getSex())));
        pubQueryMap.put("stature", StringUtils.encodeInfo(String.valueOf(info.getStature())));
        pubQueryMap.put("weight", StringUtils.encodeInfo(String.valueOf(info.getWeight())));
        // The sign is computed from the map as filled so far, so it must stay after the last put.
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(pubQueryMap), response -> {
            mTipDialog.dismiss();
            // Stored only after the server accepted the upload, so a failed save leaves the stored
            // profile unchanged.
            SpUtils.saveJsonData("key_user_info", info);
            UpdateInfoUtils.init().updateUserInfo();
            //完善个人资料任务
            if (AppConfig.getInstance().isTaskReceive("2")) {
                AppConfig.getInstance().setTask("2", "1");
            }
            //同步个人资料到手环
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setProfile());
            // The name goes to the watch only when the device reports support for it; the profile
            // write above always goes.
            if (BleDataUtils.isSupportUserName) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingUserName(info.getNickname()));
            }
            ToastTool.showNormalShort(this, R.string.setting_success_text);
            // Both paths finish this screen; only the registration flow opens the main screen
            // first.
            if (isRegister) {
                showActivity(MainActivity.class);
            }
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            saveBtn.setClickable(true);
            // Errors here are handled as ApiException. Code "1002" gets the generic network-error
            // text, and any other code gets the exception's display message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        nicknameEt = findViewById(R.id.user_info_nickname_et);
        sexTv = findViewById(R.id.user_info_sex_tv);
        birthdayTv = findViewById(R.id.user_info_birthday_tv);
        statureTv = findViewById(R.id.user_info_stature_tv);
        weightTv = findViewById(R.id.user_info_weight_tv);
        saveBtn = findViewById(R.id.user_info_save_btn);
        // All four rows and the save button share onClick, which branches on the view id.
        findViewById(R.id.user_info_sex_rl).setOnClickListener(this::onClick);
        findViewById(R.id.user_info_birthday_rl).setOnClickListener(this::onClick);
        findViewById(R.id.user_info_stature_rl).setOnClickListener(this::onClick);
        findViewById(R.id.user_info_weight_rl).setOnClickListener(this::onClick);
        saveBtn.setOnClickListener(this::onClick);
    }
}
