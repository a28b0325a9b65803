package com.lanremex.hyfit.function.setting.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databinding.ActivityFeedbackBinding;
import com.lanremex.hyfit.feedback.FBSubmitSuccessActivity;
import com.lanremex.hyfit.function.setting.param.FeedBackParam;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.selviro.net.dto.base.DataMessageDTO;
import com.selviro.net.response.RequestListener;
import com.ys.module.toast.ToastTool;

/**
 * The settings screen's short feedback form: one text, sent through the old backend call
 * (OkHttp.addFeekBack) with the user id and the phone model. The server files it as a ticket like
 * the feedback screens' tickets, so it shows in the ticket history, and the success screen shows
 * its number.
 */
public class FeedbackActivity extends BaseActivity {
    private ActivityFeedbackBinding binding;
    private TitleBar titleBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void bindView() {
        binding = ActivityFeedbackBinding.bind(layout.getChildAt(1));
        titleBar = findViewById(R.id.tb_title);
    }

    @Override
    protected void init() {
        titleBar.setTitle(com.ys.module.R.string.feedback_text);
        binding.feedbackSubmitBtn.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = binding.feedbackEt.getText().toString();
        // The same rule as the ticket screens: at least 10 characters that are not all blank.
        if (TextUtils.isEmpty(content.trim()) || content.length() < 10) {
            ToastTool.showNormalShort(this, getString(com.brirolor.feedback.R.string.fb_submit_empty_tip2));
            return;
        }
        FeedBackParam param = new FeedBackParam();
        param.memberId = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_USER_ID, "");
        param.content = content;
        param.deviceInfo = Build.MODEL + " Android " + Build.VERSION.RELEASE;
        // A refused or lost answer is shown by the old stack's own hint (ResponseInfo); the form
        // stays as it is.
        getHttp().addFeekBack(param, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO dto) {
                Intent intent = new Intent(FeedbackActivity.this, FBSubmitSuccessActivity.class);
                intent.putExtra(FBSubmitSuccessActivity.NUMBER_KEY, String.valueOf(dto.getData()));
                startActivity(intent);
                finish();
            }
        });
    }
}
