/*
 * Shows the confirmation screen after feedback is submitted. It picks a light or dark theme and
 * title-bar styling from the current skin and displays the ticket number passed in the NUMBER_KEY
 * extra. The user can copy that number to the clipboard. The title bar's right button opens the
 * feedback history and closes this screen.
 */
package com.lanremex.hyfit.feedback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirolor.feedback.FeedBackSubmitSuccessView;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

public class FBSubmitSuccessActivity extends BasicFeedBackActivity {
    public final static String NUMBER_KEY = "number";
    private TitleBar tb_title;
    private FeedBackSubmitSuccessView submitSuccessView;
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is chosen in beforeContent, one resource for the light skin and the other for
        // any other skin.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2132017969);
        } else {
            setTheme(2132017968);
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback_submit_success;
    }
    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        submitSuccessView = (FeedBackSubmitSuccessView) findViewById(R.id.feedback_submit_sucs_view);
    }

    @Override
    protected void init() {
        // Light status-bar icons are requested only for the light skin; dark skins keep the
        // default.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(com.brirolor.feedback.R.string.fb_question_suggest, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_title_text : R.color.color_title_text_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        tb_title.setRightImage(com.brirolor.feedback.R.mipmap.fb_history_icon);
        // Calling finish after opening history means pressing back from history does not return to
        // this screen.
        tb_title.setRightCallback(v -> {
            showActivity(FeedBackHistoryActivity.class);
            finish();
        });
        submitSuccessView.setOnCopyListener(v -> {
            // Copies the text currently shown in the view rather than re-reading the intent extra.
            String number = submitSuccessView.getNumberTv().getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText(getString(R.string.app_name), number);
            // The clip is set and the success toast shown only when the clipboard service is
            // available.
            if(clipboardManager!=null){
                // Set the clipboard's primary clip.//将数据放入到剪切板
                clipboardManager.setPrimaryClip(clip);
                ToastTool.showNormalShort(FBSubmitSuccessActivity.this, getString(com.brirolor.feedback.R.string.fb_copy_success));
            }
        });
        // Null when the extra is missing; the value is passed to the view unchanged.
        String val = getIntent().getStringExtra(NUMBER_KEY);
        LogUtils.e("成功====" + val);
        submitSuccessView.setNumberText(val);
    }
}
