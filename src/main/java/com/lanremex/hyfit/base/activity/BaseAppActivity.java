/*
 * Base screen for AppCompatActivity subclasses, locked to portrait. onCreate wraps the subclass
 * layout in an inflated LinearLayout below a status-bar spacer view, registers the screen with
 * ActivityCollectorUtils, calls the abstract bindView and then init(). Hooks run in a fixed order:
 * beforeContent, super.onCreate, layout building, bindView, onCreateMap, spacer sizing, dialog
 * creation, init. Helper methods launch screens with one extra under the "value" key, check BLE
 * connection and sync state, and request permissions whose outcome goes to okPermissions or
 * notPermissions.
 */
package com.lanremex.hyfit.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.WelcomeActivity;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.Locale;

public abstract class BaseAppActivity extends AppCompatActivity {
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
     * Null until onCreate creates it just before init().
     */
    public LoadingDialog dialog;
    /**
     * Read once in onCreate, so it must be set before then (for example in beforeContent) to keep
     * the spacer at zero height.
     */
    private boolean disableStatusBar = false;

    public void setDisableStatusBar(boolean disable)
    {
        disableStatusBar = disable;
    }
    public boolean isDisableStatusBar()
    {
        return disableStatusBar;
    }

    // 创建阿拉伯语本地化的 Context
    private static Context createConfiguration(Context context) {
        Resources resources = context.getResources();

        // 1. 构造目标 Locale
        Locale locale = Locale.forLanguageTag("ar");
        // 2. 获取现有配置
        Configuration config = resources.getConfiguration();
        // 3. 设置 Locale
        config.setLocale(locale);
        // 4. 设置 LocaleList
        LocaleList localeList = new LocaleList(locale);
        // Changes the default LocaleList for the whole process, not only for the returned Context.
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        // 5. 创建更新后的 Configuration 对应的 Context
        return  context.createConfigurationContext(config);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keyboard mode and the portrait lock are both set before super.onCreate and before any
        // content exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 禁用屏幕旋转，强制使用纵向模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Subclasses can call setDisableStatusBar or adjust the window here, before the layout is
        // built.
        beforeContent();
        super.onCreate(savedInstanceState);

        // After recreation from saved state, WelcomeActivity is started in a new task that clears
        // the existing one, and this screen is still built.
        if(savedInstanceState != null) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }

        // Must come before bindView, because the views to bind exist only after setContentView
        // inside initStateBar.
        initStateBar();

        ActivityCollectorUtils.addActivity(this, this.getClass());
        // Subclasses must implement binding themselves; it is called after the layout is set and
        // before onCreateMap and init.
        bindView();
        onCreateMap(savedInstanceState);
        //设置顶部状态栏的高度
        if (!isDisableStatusBar())
        setStateBar();
        dialog = new LoadingDialog(this);
        init();
    }

    public void setStateBar() {
        // Replaces only the spacer height with the status bar height; the spacer exists only after
        // initStateBar.
        ViewGroup.LayoutParams params=view.getLayoutParams();
        params.height= StatusBarUtil.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    private void initStateBar()
    {
        // Inflated without a parent and made the content root; the root of R.layout.layout must be
        // a LinearLayout.
        layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout,null,false);
        view = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spacer starts at zero height and stays there if status bar handling is disabled.
        params.height = 0;
        view.setLayoutParams(params);
        // The skin is read once here; setbg can replace the spacer background later.
        view.setBackgroundResource(initColor());
        layout.addView(view);
        // Inflated against layout for attribute resolution but not attached, then given
        // MATCH_PARENT params and added after the spacer.
        View contentView = LayoutInflater.from(this).inflate(setLayoutId(), layout, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(contentView);
        setContentView(layout);
        // Runs after setContentView so that android.R.id.content already holds the layout.
        setupWindowInsets();

    }

    /**
     * 处理window insets应用到布局
     */
    protected void setupWindowInsets() {
        View rootView = findViewById(android.R.id.content);
        
        // Sets only the bottom padding of the content frame to the system-bar bottom inset, so a
        // 48px navigation bar gives 48px. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener((ViewGroup) rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            
            // 设置根视图的padding，避免被系统栏遮挡
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
            
            return insets;
        });
    }

    public int initColor()
    {
        // Light page background for the light skin, dark for any other skin type.
        return  (SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT)?com.brirolor.skin.R.color.color_bg_page:com.brirolor.skin.R.color.color_bg_page_dark;

    }
    public void setbg(int color)
    {
      // Takes a resource id and changes only the spacer.
      view.setBackgroundResource(color);

    }

    protected abstract void bindView();

    protected abstract void init();

    protected abstract int setLayoutId() ;

    protected void beforeContent()
    {

    }
    protected void onCreateMap(Bundle savedInstanceState)
    {

    }

    public void showActivity(Class<?> clazz) {

        // null selects the String overload, so no extra is added.
        showActivity(clazz, null);
    }

    public int initAlph()
    {
        return 0;
    }

    public void showActivity(Class<?> clazz, int value) {
        Intent intent = new Intent(this, clazz);
        // The int value is always put, including 0.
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
        // Literal keys "title" and "url"; "title" matches START_ACTIVITY_EXTRA_TITLE_NAME.
        Intent mIntent = new Intent(this, WebViewActivity.class);

        mIntent.putExtra("title", title);
        mIntent.putExtra("url", url);
        startActivity(mIntent);
    }

    /**
     * Returns true for every back press and false for other keys. A second press within 2000 ms
     * finishes the screen: presses at t=5000 and t=6000 give a toast, then finish.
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
        // The value is put even when it is null.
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
        // String and int extras under "value" come back as String and Integer.
        return getIntent().getSerializableExtra(START_ACTIVITY_EXTRA_VALUE_NAME);
    }



    public void showActivityForResult(Class<?> clazz, int code) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, code);
    }

    public void showActivitySetResult(int code, String value) {
        // Sends value back under "value" with the result code, then finishes.
        Intent intent = new Intent();
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        setResult(code, intent);
        finish();
    }

    /**
     * Starts clazz for a result; no result is set and this screen stays open.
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
        // Shows the unconnected toast only when the BLE manager reports no connection.
        if (MBleManager.getInstance().isConnect()) {
            return true;
        } else {
            ToastTool.showNormalShort(this, getString(R.string.device_unconnect_text));
            return false;
        }
    }

    public boolean isSync() {
        // Any status other than DataType.GENERAL shows the wait toast and returns false.
        if (NotifyWriteUtils.getInstance().getDataStatus() != DataType.GENERAL) {
            ToastTool.showNormalShort(this, R.string.wait_sync_finish_text);
            return false;
        } else {
            return true;
        }
    }

    public boolean isConnectForNull() {
        // The connection check from isConnect, without a toast.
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
        // Stops at the first permission not granted. An empty array or all granted calls
        // okPermissions at once; otherwise every permission is requested with code 1.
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
        if (requestCode == 1) { // 在onRequestPermissionsResult()方法中监听权限申请后的授权情况（即授权或拒绝）。
            // Only grantResults[0] is checked, and an empty result calls notPermissions.
            // okPermissions is skipped while finishing, notPermissions is not.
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

}
