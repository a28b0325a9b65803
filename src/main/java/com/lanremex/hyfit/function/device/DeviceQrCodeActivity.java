/*
 * Turns the watch's reported code support into visible rows, and turns a tap on a row into a
 * launch of the code screen. init first hides each whole section by its family flag. It then runs
 * every row through payment or social, which only fix the kind string before open sets the row's
 * visibility and click listener. All state is read from BleDataUtils' static flags during init, so
 * the rows reflect what was known when this screen opened.
 */
package com.lanremex.hyfit.function.device;

import android.content.Intent;
import android.view.View;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.databinding.ActivityDeviceQrCodeBinding;
import com.lanremex.hyfit.function.qrcode.activity.CodeGenerateActivity;

/**
 * The QR codes the watch can show: payment codes (BleDataUtils.supportPaymentCode) and social codes
 * (supportSocialCode). A watch that lists its types (supportPaymentType / supportSocialType) shows
 * only those. Each row opens CodeGenerateActivity for its code ("title" social or payment, "value"
 * the code type the watch knows it by).
 */
public class DeviceQrCodeActivity extends BaseActivity {

    private TitleBar titleBar;
    private ActivityDeviceQrCodeBinding binding;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_qr_code;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        binding = ActivityDeviceQrCodeBinding.bind(layout.getChildAt(1));
    }

    @Override
    protected void init() {
        DeviceSettingActivity.applySkin(this, titleBar, binding.getRoot(), R.string.tv_qr_code);
        // A hidden section hides all its rows with it, whatever the per-row results below say.
        binding.paymentLl.setVisibility(BleDataUtils.supportPaymentCode ? View.VISIBLE : View.GONE);
        binding.socialLl.setVisibility(BleDataUtils.supportSocialCode ? View.VISIBLE : View.GONE);
        // When the watch does not list its payment types, !payTypes is true and all five rows
        // show. When it does list them, a row shows only if its own flag is set.
        boolean payTypes = BleDataUtils.supportPaymentType;
        payment(binding.deviceQrCodeZfbRl, 0, !payTypes || BleDataUtils.isSupportPayZFB);
        payment(binding.deviceQrCodePaypalRl, 1, !payTypes || BleDataUtils.isSupportPayPaypal);
        payment(binding.deviceQrCodeWechatRl, 2, !payTypes || BleDataUtils.isSupportPayWechat);
        payment(binding.deviceQrCodeQqRl, 3, !payTypes || BleDataUtils.isSupportPayQQ);
        payment(binding.deviceQrCodeOtherRl, 4, !payTypes || BleDataUtils.isSupportPayOther);
        boolean socialTypes = BleDataUtils.supportSocialType;
        social(binding.socialQrCodeWechatRl, 0, !socialTypes || BleDataUtils.isSupportSocWechat);
        social(binding.socialQrCodeQqRl, 1, !socialTypes || BleDataUtils.isSupportSocQQ);
        social(binding.socialQrCodeFacebookRl, 2, !socialTypes || BleDataUtils.isSupportSocFacebook);
        social(binding.socialQrCodeTwitterRl, 3, !socialTypes || BleDataUtils.isSupportSocTwitter);
        social(binding.socialQrCodeOtherRl, 4, !socialTypes || BleDataUtils.isSupportSocOther);
        social(binding.socialQrCodeWhatappRl, 5, !socialTypes || BleDataUtils.isSupportSocWhatApp);
        social(binding.socialQrCodeSkypeRl, 6, !socialTypes || BleDataUtils.isSupportSocSkype);
        social(binding.socialQrCodeInstagramRl, 7, !socialTypes || BleDataUtils.isSupportSocInstag);
        social(binding.socialQrCodeLineRl, 8, !socialTypes || BleDataUtils.isSupportSocLine);
    }

    private void payment(View row, int type, boolean shown) {
        open(row, "payment", type, shown);
    }

    private void social(View row, int type, boolean shown) {
        open(row, "social", type, shown);
    }

    /**
     * The listener is attached even to hidden rows. The connection is checked at tap time, so a
     * tap after the link drops opens nothing. The kind goes under the title extra and the type
     * number under the value extra; for example, the social WhatsApp row sends "social" and 5.
     */
    private void open(View row, String kind, int type, boolean shown) {
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        row.setOnClickListener(v -> {
            if (!isConnect()) {
                return;
            }
            Intent intent = new Intent(this, CodeGenerateActivity.class);
            intent.putExtra(START_ACTIVITY_EXTRA_TITLE_NAME, kind);
            intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, type);
            startActivity(intent);
        });
    }
}
