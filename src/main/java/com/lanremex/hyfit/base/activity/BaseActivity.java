/*
 * Base screen for FragmentActivity subclasses. onCreate wraps the subclass layout from
 * setLayoutId() in an inflated LinearLayout, below a spacer view sized to the status bar. It then
 * registers the screen with ActivityCollectorUtils, loads the stored member into info, binds views
 * and finally calls init(). The hook order is fixed: beforeContent runs before super.onCreate,
 * then come layout, bindView, onCreateMap, spacer sizing, dialog creation and init. Helper methods
 * launch screens with one extra under the "value" key, check BLE connection and sync state, and
 * request permissions, reporting the outcome to okPermissions or notPermissions. A result with
 * request code Integer.MAX_VALUE is passed on to appUpdateUtils for installing a package.
 */
package com.lanremex.hyfit.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.WelcomeActivity;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.function.userinfo.dto.UserInfoDTO;
import com.lanremex.hyfit.net.OkHttp;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceUser;
import com.lanremex.hyfit.utils.AppUpdateUtils;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.Locale;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {
    protected LinearLayout layout;
    protected View view;
    public final String START_ACTIVITY_EXTRA_TITLE_NAME = "title";
    public final String START_ACTIVITY_EXTRA_VALUE_NAME = "value";
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;
    /**
     * Read only in onActivityResult; when it is null, the install step is skipped.
     */
    protected AppUpdateUtils appUpdateUtils;
    /**
     * Created in onCreate just before init(), so it is still null during beforeContent, bindView
     * and onCreateMap.
     */
    public LoadingDialog dialog;
    /**
     * Read once in onCreate before the spacer is sized, so it must be set true by then (for
     * example in beforeContent) to keep the spacer at zero height.
     */
    private boolean disableStatusBar = false;
    private boolean hasNewVersion;
    /**
     * The member stored by the old sign-in (null when none); the old screens read its user id.
     */
    public UserInfoDTO info;

    public void setDisableStatusBar(boolean disable)
    {
        disableStatusBar = disable;
    }
    public boolean isDisableStatusBar()
    {
        return disableStatusBar;
    }

    // 创建波兰语本地化的 Context
    private static Context createConfiguration(Context context) {
        Resources resources = context.getResources();

        // 1. 构造目标 Locale
        Locale locale = Locale.forLanguageTag("pl");
        // 2. 获取现有配置
        Configuration config = resources.getConfiguration();
        // 3. 设置 Locale
        config.setLocale(locale);
        // 4. 设置 LocaleList
        LocaleList localeList = new LocaleList(locale);
        // setDefault changes the default LocaleList for the whole process, not only for the
        // returned Context.
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        // 5. 创建更新后的 Configuration 对应的 Context
        return  context.createConfigurationContext(config);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard starts hidden and pans the window instead of resizing it; this is set
        // before any content view exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs before super.onCreate and before the layout is built, so subclasses can adjust the
        // window or call setDisableStatusBar here.
        beforeContent();
        super.onCreate(savedInstanceState);

        // When the system recreates this screen from saved state, WelcomeActivity is started in a
        // new task that clears the existing one. This method still goes on to build the current
        // screen.
        if(savedInstanceState != null) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }

        // Must run before bindView, because binding looks up views that exist only after
        // setContentView inside initStateBar.
        initStateBar();

        // Registered here and removed again in onDestroy.
        ActivityCollectorUtils.addActivity(this, this.getClass());
        // Read on every creation, so info holds the member as stored when this screen was built.
        info = SharePreferenceUser.readShareMember(this);
        bindView();
        onCreateMap(savedInstanceState);
        //设置顶部状态栏的高度
        if (!isDisableStatusBar())
        setStateBar();
        dialog = new LoadingDialog(this);
        init();
    }

    public void setStateBar() {
        // Keeps the spacer's existing params and replaces only the height, changing it from 0 to
        // the height StatusBarUtil reports. The spacer is created in initStateBar, so this must
        // not be called before that.
        ViewGroup.LayoutParams params=view.getLayoutParams();
        params.height= StatusBarUtil.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    private void initStateBar()
    {
        // Inflated without a parent and then made the content root through setContentView. The
        // cast requires the root of R.layout.layout to be a LinearLayout.
        layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout,null,false);
        view = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spacer starts at zero height; onCreate later gives it the status bar height unless
        // status bar handling is disabled.
        params.height = 0;
        view.setLayoutParams(params);
        // The skin is read once here; setbg can change the spacer background later.
        view.setBackgroundResource(initColor());
        layout.addView(view);
        // Inflated against layout so that its XML attributes resolve, but not attached yet. Its
        // params are then replaced with MATCH_PARENT in both directions before it is added after
        // the spacer.
        View contentView = LayoutInflater.from(this).inflate(setLayoutId(), layout, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(contentView);
        setContentView(layout);
        // Installed after setContentView so that android.R.id.content already holds the layout.
        setupWindowInsets();

    }

    /**
     * 处理window insets应用到布局
     */
    protected void setupWindowInsets() {
        View rootView = findViewById(android.R.id.content);
        
        // Only the bottom system-bar inset is applied, as bottom padding on the content frame;
        // left, top and right padding stay as they are. For example, a 48px navigation bar gives
        // 48px bottom padding. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener((ViewGroup) rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            
            // 设置根视图的padding，避免被系统栏遮挡
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
            
            return insets;
        });
    }

    public int initColor()
    {
        // Uses the light page background for the light skin and the dark one for any other skin
        // type.
        return  (SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT)?com.brirolor.skin.R.color.color_bg_page:com.brirolor.skin.R.color.color_bg_page_dark;

    }
    public void setbg(int color)
    {
      // Expects a resource id, not a color value, and changes only the spacer, not the content.
      view.setBackgroundResource(color);

    }

    /**
     * Screens without their own bindView get their @BindView fields and @OnClick handlers from
     * their committed _ViewBinding.
     */
    protected void bindView() {
        ButterKnife.bind(this);
    }

    public OkHttp getHttp() {
        // Builds a new OkHttp bound to this activity on every call.
        return new OkHttp(this);
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    protected abstract void init();

    protected abstract int setLayoutId() ;

    protected void beforeContent()
    {

    }
    protected void onCreateMap(Bundle savedInstanceState)
    {

    }

    public void showActivity(Class<?> clazz) {

        // A null argument selects the String overload, since String is more specific than
        // Serializable, so no extra is added.
        showActivity(clazz, null);
    }

    public int initAlph()
    {
        return 0;
    }

    public void showActivity(Class<?> clazz, int value) {
        Intent intent = new Intent(this, clazz);
        // Unlike the String and Serializable overloads, the int value is always put, including 0.
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivity(intent);
    }
    public void showActivity(Class<?> clazz, String value) {
        Intent intent = new Intent(this, clazz);
        if (value != null)
            intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivity(intent);
    }

    public void showActivityForWebView(String title, String url) {
        // Uses the literal keys "title" and "url"; "title" matches
        // START_ACTIVITY_EXTRA_TITLE_NAME.
        Intent mIntent = new Intent(this, WebViewActivity.class);

        mIntent.putExtra("title", title);
        mIntent.putExtra("url", url);
        startActivity(mIntent);
    }

    /**
     * Every back press returns true; any other key returns false. A second press within 2000 ms of
     * the last toast finishes the screen. For example, presses at t=10000 and t=11500 give a toast
     * and then finish, while presses at t=10000 and t=12500 give two toasts.
     */
    protected boolean isExit(int keyCode) {
        //是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断触发时间的间隔
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastTool.showNormalShort(this, R.string.press_to_exit);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    public void showActivity(Class<?> clazz, Serializable value) {
        Intent intent = new Intent(this, clazz);
        if (value != null)
            intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivity(intent);
    }

    public void showActivityForResult(Class<?> clazz, int code, String value) {
        Intent intent = new Intent(this, clazz);
        // The value is put even when it is null; the showActivity overloads skip null.
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivityForResult(intent, code);
    }

    public void showActivityForResult(Class<?> clazz, int code, int value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivityForResult(intent, code);
    }

    public void showActivityForResult(Class<?> clazz, int code, Serializable value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivityForResult(intent, code);
    }

    public void showActivityForResult(Class<?> clazz, int code, Parcelable value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivityForResult(intent, code);
    }

    public Serializable getValue() {
        // Reads the "value" extra as Serializable, so String and int extras come back as String
        // and Integer.
        return getIntent().getSerializableExtra(START_ACTIVITY_EXTRA_VALUE_NAME);
    }



    public void showActivityForResult(Class<?> clazz, int code) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, code);
    }

    public void showActivitySetResult(int code, String value) {
        // Hands value back to the caller under "value" with the given result code, then finishes
        // this screen.
        Intent intent = new Intent();
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        setResult(code, intent);
        finish();
    }

    /**
     * Starts clazz for a result with the given code; no result is set and this screen stays open.
     */
    public void showActivitySetResult(Class<?> clazz, int code, Serializable value) {
        Intent intent = new Intent(this, clazz);
        if (value != null)
            intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        ActivityCollectorUtils.removeActivity(this);
    }

    public boolean isConnect() {
        // Returns the BLE manager's connection state and shows the unconnected toast only when it
        // is false.
        if (MBleManager.getInstance().isConnect()) {
            return true;
        } else {
            ToastTool.showNormalShort(this, getString(R.string.device_unconnect_text));
            return false;
        }
    }

    public boolean isSync() {
        // Any data status other than DataType.GENERAL shows the wait toast and returns false.
        if (NotifyWriteUtils.getInstance().getDataStatus() != DataType.GENERAL) {
            ToastTool.showNormalShort(this, R.string.wait_sync_finish_text);
            return false;
        } else {
            return true;
        }
    }

    public boolean isConnectForNull() {
        // Same check as isConnect, but without a toast.
        if (MBleManager.getInstance().isConnect()) {
            return true;
        } else {
            return false;
        }
    }
    public void okPermissions()
    {

    }
    public void notPermissions()
    {

    }
    // 动态申请权限
    public void requestPermission(String[] permissions) {
        // Checks permissions in order and stops at the first one not granted. If all are granted,
        // or the array is empty, okPermissions runs at once; otherwise the whole array is
        // requested with request code 1.
        boolean have=true;
        for (String permission:permissions) {
            int hasPermission = ContextCompat.checkSelfPermission(this, permission);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) { // 没有授权，需要申请权限
                have=false;
                break;
            }
        }

        if (have)
        okPermissions();
        else
            ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides, so [GRANTED, DENIED] still calls okPermissions. An
        // empty result calls notPermissions. okPermissions is skipped while the screen is
        // finishing, but notPermissions is not.
        if (requestCode == 1) { // 在onRequestPermissionsResult()方法中监听权限申请后的授权情况（即授权或拒绝）。
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 授予权限

                if (!isFinishing())
                {
                    okPermissions();
                }

            } else {
                notPermissions();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 26 and later, the install goes ahead only if the app may request package
        // installs; otherwise the method returns without doing anything.
        if (requestCode == Integer.MAX_VALUE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 未允许安装未知来源应用时不进行安装
                if (!getPackageManager().canRequestPackageInstalls()) {
                    return;
                }
            }
            if (appUpdateUtils != null) {
                appUpdateUtils.installApk();
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; no layout change is made.
        int mOrientation = getResources().getConfiguration().orientation;
        Log.d("TAG", "onConfigurationChanged: " + mOrientation);
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // 非横屏时不做处理
        }

    }
}
