/*
 * Shows one image, zoomable in a PhotoView, whose file path comes in the "imageUri" extra, under
 * an empty title bar styled for the current skin.
 */
package com.lanremex.hyfit.function.camera.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.github.chrisbanes.photoview.PhotoView;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseAppActivity;
import com.lanremex.hyfit.base.title.TitleBar;

public class PhotoPreviewActivity extends BaseAppActivity {

    private TitleBar titleBar;
    private PhotoView imageView;

    @Override
    protected int setLayoutId() {
        return R.layout.layout_album;
    }

    @Override
    protected void init() {
        // The light skin gets the light title colour and the grey back arrow. Any other skin gets
        // white text and the standard back icon.
        titleBar.setTitle("", SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                getResources().getColor(R.color.title_textColor_light) : Color.WHITE);
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                        R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // The extra is decoded as a local file path. decodeFile returns null when the file cannot
        // be decoded, and that null is passed to the view.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imageUri"));
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        imageView = findViewById(R.id.album_img);
    }
}
