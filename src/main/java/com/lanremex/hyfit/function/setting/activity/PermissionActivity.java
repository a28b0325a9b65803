/*
 * Lists the app's runtime permissions, each with a title, a description and whether it is
 * currently granted, and opens a detail screen for the tapped one. init styles the title bar for
 * the current skin, loads the title and description string arrays, and attaches an empty adapter
 * to the list. onResume then rebuilds the adapter's rows from permissionArr every time the screen
 * comes back to the foreground. That way, grants changed in the detail screen or in system
 * settings show up on return.
 */
package com.lanremex.hyfit.function.setting.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.setting.adapter.PermissionAdapter;
import com.lanremex.hyfit.function.setting.bean.PermissionBean;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends BaseActivity {
    private TitleBar titleBar;
    private RecyclerView permissionRecyclerview;

    /**
     * Order matters: entry i is paired with titleArr[i] and desArr[i], so both resource arrays
     * must hold at least as many entries as this one, in the same order.
     */
    String [] permissionArr={Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,Manifest.permission.ACTIVITY_RECOGNITION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

    private String[] titleArr;
    private String[] desArr;
    private PermissionAdapter adapter;
    @Override
    protected void beforeContent() {
        // setTheme only affects views inflated after it, so the skin theme is chosen in this hook,
        // before the layout from setLayoutId is applied.
        super.beforeContent();
        if(SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT)
        {
            setTheme(R.style.TAG_SPLASH_STYLE_LIGHT);
        }else {
            setTheme(R.style.TAG_SPLASH_STYLE_DARK);
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void init() {
        if(SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT)
        {
            // Light skin only: lets the layout extend under the status bar and switches the status
            // icons to dark so they stay visible on a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//隐藏掉状态栏，但状态栏图标仍显示出来
        }
        // title text color resource for the light / dark skin
        titleBar.setLeftBtnText(R.string.text_permission_management,ContextCompat.getColor(this,SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?R.color.color_title_text: R.color.color_title_text_dark));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?R.mipmap.icon_left_arrow_grey: R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?com.brirolor.skin.R.color.color_bg_tab:com.brirolor.skin.R.color.color_bg_tab_dark);
        view.setBackgroundColor(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_tab):ContextCompat.getColor(this,com.brirolor.skin.R.color.color_bg_tab_dark));

        titleArr = getResources().getStringArray(R.array.permission_title_arr);
        desArr = getResources().getStringArray(R.array.permission_des_arr);
        adapter = new PermissionAdapter(R.layout.item_permission, new ArrayList<>());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtils.w("adapter item click");
            // The detail screen is given the tapped row's permission string, which it uses to pick
            // its image and texts.
            showActivity(PermissionDetailActivity.class, ((PermissionBean)adapter.getData().get(position)).getPermission());
        });

        permissionRecyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        permissionRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are rebuilt from scratch on each resume because the granted flag is read only here,
        // through checkSelfPermission.
        List<PermissionBean> list = new ArrayList<>();
        for (int i = 0; i < permissionArr.length; i++) {
            String permission = permissionArr[i];
            // Activity recognition is a runtime permission only from API 29, so below that its row
            // is left out. i still advances, which keeps the title and description indices
            // aligned: on API 28 index 4 is skipped and CAMERA at index 6 still gets titleArr[6].
            if (permission.equals(Manifest.permission.ACTIVITY_RECOGNITION) && Build.VERSION.SDK_INT < 29) {
                continue;
            }
            list.add(new PermissionBean(titleArr[i], desArr[i], permission,ActivityCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED));
        }
        // Replaces the adapter's own list contents in place and redraws every row; this needs init
        // to have created the adapter before the first resume.
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        permissionRecyclerview = findViewById(R.id.permission_recyclerview);
    }
}
