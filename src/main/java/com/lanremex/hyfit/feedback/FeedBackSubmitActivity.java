/*
 * Collects a feedback ticket, made of a type picked from tabs the server supplies, a description,
 * a contact email and optional images, and submits it. On start it fetches the ticket config into
 * FeedBackConfig, and success there enables submit and chains the type-list fetch. It also
 * prefetches temporary upload credentials. Submitting re-checks the daily quota from the server,
 * uploads any images with the cached or freshly fetched credentials, then posts a signed ticket
 * and opens the success screen. The images list is state shared by the picker callback, the delete
 * listener, the back check and the upload step.
 */
package com.lanremex.hyfit.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.brirolor.feedback.FeedBackSubmitView;
import com.brirolor.feedback.dialog.FBMessageDialog;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.feedback.FBRequestUtils;
import com.lanremex.hyfit.network.feedback.FeedBackConfig;
import com.lanremex.hyfit.network.feedback.FeedBackUpLoad;
import com.lanremex.hyfit.network.feedback.NetWorkFeedBack;
import com.lanremex.hyfit.network.feedback.bean.FBTempCredential;
import com.lanremex.hyfit.network.feedback.bean.FBTypeBean;
import com.lanremex.hyfit.network.feedback.qcloud.CosUploadCallback;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implements the result callback so that MediaPicker hands picked image URIs straight back to this
 * screen through onActivityResult.
 */
public class FeedBackSubmitActivity  extends BasicFeedBackActivity implements ActivityResultCallback<List<Uri>> {
    private TitleBar tb_title;
    private FeedBackSubmitView submitView;
    private QMUIEmptyView emptyView;
    private FeedBackUpLoad feedBackUpLoad;
    protected MediaPicker mediaPicker;
    private FBMessageDialog messageDialog;
    /**
     * Holds the types in the order the server returned them, so a tab position can be used
     * directly as an index here.
     */
    private List<FBTypeBean> typeBeans = new ArrayList<>();
    private List<String> tabLables = new ArrayList<>();
    /**
     * Stays null until a tab is tapped; validation rejects a submit while it is null.
     */
    private FBTypeBean checkType;
    /**
     * Local file paths of the picked images, in display order; the upload step reads this list.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Lets getTempCredentials report back to a caller; passing null means the result is only
     * cached.
     */
    private interface OnCallBack<T>{
        void onSuccess(T t);
        void onFail(ApiException e);
    }
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Chooses between two themes by the current skin; this runs before the content is set so
        // that the theme applies to the inflated layout.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2132017969);
        }else {
            setTheme(2132017968);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback_submit;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        submitView = findViewById(R.id.feedback_submit_view);
        emptyView = findViewById(R.id.fb_empty_view);
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            // For the light skin, asks for dark status-bar icons and lets the layout draw behind
            // the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        tb_title.setTitle(com.ys.module.R.string.feedback_text, ContextCompat.getColor(this,SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_title_text : R.color.color_title_text_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        tb_title.setRightImage(com.brirolor.feedback.R.mipmap.fb_history_icon);
        tb_title.setCallback(view -> {
            onBackShowTip();
        });

        tb_title.setRightCallback(view -> showActivity(FeedBackHistoryActivity.class));
        // The progress dialog covers network calls, so a stray outside tap must not hide it while
        // a request is in flight.
        dialog.setCanceledOnTouchOutside(false);
        feedBackUpLoad = new FeedBackUpLoad(this);
        mediaPicker = new MediaPicker(this, this);
        submitView.getSharedBox().setVisibility(View.GONE);
        // Submit stays disabled and the loading view stays shown until getTicketConfig succeeds
        // and re-enables them.
        submitView.setSubmitEnabled(false);
        emptyView.show(true);
        getTicketConfig();
        // Prefetch with a null callback: success only fills FeedBackConfig, and a failure is
        // silent. upLoadFeedBack fetches again later if no session token was cached.
        getTempCredentials(null);
        submitView.setOnTabItemCLickListener((itemView, position) -> {
            // Ignores taps that arrive before the type list has loaded.
            if (typeBeans == null || typeBeans.size() == 0) return;
            checkType = typeBeans.get(position);
        });
        submitView.setOnAddImageListener((adapter, view) -> {
            // The image cap comes from the stored ticket config; once it is reached, taps on the
            // add button do nothing.
            if (images.size() >= FeedBackConfig.getInstance().getTicketConfig().getMax_image_upload()) {
                return;
            }
            // Below API 30 storage permission is checked first. When requestAblumPermission
            // returns false the handler stops here, and the picker then opens only from
            // permissionSuccess.
            if (Build.VERSION.SDK_INT < 30) {
                if (!requestAblumPermission(new OnPermissionCallBack() {
                    @Override
                    public void permissionSuccess() {
                        mediaPicker.pickMediaAlbum();
                    }

                    @Override
                    public void permissionFail(Context activity, boolean isGotoSetting) {
                        if (isGotoSetting) {
                            gotAppSetting(activity);
                        }
                    }
                })) {
                    return;
                }
                mediaPicker.pickMediaAlbum();
            } else {
                mediaPicker.pickMediaAlbum();
            }

        });
        submitView.setOnItemDelectClickListener((quickAdapter, itemView, position) -> {
            // Removes the entry at the same position from the adapter and from images, then shows
            // the add button again if the count is below the cap.
            quickAdapter.removeAt(position);
            images.remove(position);
            submitView.showAddImage(images.size() < FeedBackConfig.getInstance().getTicketConfig().getMax_image_upload());
        });
        submitView.setOnSubmitClicklistener(pushListener);
    }


    /**
     * Validates first, then re-fetches the config so that the quota is current. For example, used
     * 3 with a daily maximum of 3 gives the max-tip toast and uploads nothing.
     */
    private View.OnClickListener pushListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isValidValue()){
                return;
            }
            dialog.show();
            NetWorkManager.toSubscribe(FBRequestUtils.getTicketConfig(), res -> {
                if (res != null) {
                    if (res.getUsed_cnt() >= res.getMax_ticket_per_day()) {
                        dialog.dismiss();
                        ToastTool.showNormalLong(FeedBackSubmitActivity.this, getString(com.brirolor.feedback.R.string.fb_maxtip_text));
                    } else {
                        upLoadFeedBack();
                    }
                }else {
                    dialog.dismiss();
                }
            }, throwable -> {
                dialog.dismiss();
                // Treats every error from this call as an ApiException so that its display message
                // can be toasted.
                ApiException apiException = (ApiException) throwable;
                ToastTool.showNormalShort(FeedBackSubmitActivity.this,apiException.getDisplayMessage());
            });
        }
    };
    /**
     * Checks the type, then the description, then the email, and stops at the first failure with
     * its own toast. The length test uses the untrimmed text, so "abc" followed by seven spaces
     * (10 chars) passes, while all-blank text fails the trim check.
     */
    private boolean isValidValue() {
        String question = submitView.getQuestionEdit().getText().toString();
        String contact = submitView.getEmailEdit().getText().toString();
        if (checkType == null){
            ToastTool.showNormalShort(this,getString(com.brirolor.feedback.R.string.fb_submit_empty_tip1));
            return false;
        }
        if (TextUtils.isEmpty(question) || TextUtils.isEmpty(question.trim()) || question.length() < 10) {
            ToastTool.showNormalShort(this,getString(com.brirolor.feedback.R.string.fb_submit_empty_tip2));
            return false;
        }

        if (!isValidEmail(contact)){
            ToastTool.showNormalShort(this,getString(com.brirolor.feedback.R.string.fb_submit_empty_tip3));
            return false;
        }
        return true;
    }
    /**
     * Blank input fails at once. Otherwise the untrimmed string must fully match the platform
     * e-mail pattern, so a trailing space makes it fail.
     */
    private boolean isValidEmail(String email){
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(email.trim())){
            return false;
        }
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }
    /**
     * On success the config is stored globally, because the add-image, delete and picker code read
     * the image cap from it. It then enables submit and chains getTypeList, which hides the
     * loading view. A null result leaves submit and adding images off.
     */
    private void getTicketConfig() {
        emptyView.show(true);
        NetWorkManager.toSubscribe(FBRequestUtils.getTicketConfig(), res -> {
            if (res != null) {
                FeedBackConfig.getInstance().setTicketConfig(res);
                int count = res.getUsed_cnt();
                int maxCount = res.getMax_ticket_per_day();
                submitView.setSubmitEnabled(true);
                submitView.showAddImage(images.size() < res.getMax_image_upload());
                getTypeList();
            }else {
                emptyView.hide();
                submitView.setSubmitEnabled(false);
                submitView.showAddImage(false);
            }
        }, throwable -> {
            emptyView.hide();
            ApiException apiException = (ApiException) throwable;
            apiException.printStackTrace();
            ToastTool.showNormalShort(FeedBackSubmitActivity.this, apiException.getDisplayMessage());
        });
    }

    /**
     * Replaces typeBeans and builds the labels in the same order, so tab position N maps to
     * typeBeans[N]. An empty or null list leaves the existing tabs and types as they were.
     */
    private void getTypeList() {
        NetWorkManager.toSubscribe(FBRequestUtils.getTypeList(), res -> {
            emptyView.hide();
            if (res != null && res.size() > 0) {
                typeBeans.clear();
                tabLables.clear();
                typeBeans.addAll(res);
                List<String> labels = new ArrayList<>();
                for (FBTypeBean typeBean : res) {
                    labels.add(typeBean.getName());
                }
                submitView.setTabLables(labels);
            }
        }, throwable -> {
            emptyView.hide();
            ApiException apiException = (ApiException) throwable;
            ToastTool.showNormalShort(FeedBackSubmitActivity.this, apiException.getDisplayMessage());
        });
    }
    private void getTempCredentials(OnCallBack<FBTempCredential> callBack) {
        NetWorkManager.toSubscribe(FBRequestUtils.getTempCredentials(), fbTempCredential -> {
            // The credential is cached even when no callback is given, so later uploads can reuse
            // it.
            FeedBackConfig.getInstance().setTempCredential(fbTempCredential);
            if (callBack != null){
                callBack.onSuccess(fbTempCredential);
            }
        }, throwable -> {
            ApiException apiException = (ApiException) throwable;
            if (callBack != null){
                callBack.onFail(apiException);
            }
        });
    }


    private void upLoadFeedBack() {
        dialog.show();
        // Reuses the cached credential when its session token is non-empty; otherwise it fetches
        // one first, and a failed fetch dismisses the progress dialog with a toast.
        if (!TextUtils.isEmpty(FeedBackConfig.getInstance().getTempCredential().getCredentials().getSessionToken())){
            startUpLaod(FeedBackConfig.getInstance().getTempCredential());
        }else {
            getTempCredentials(new OnCallBack<FBTempCredential>() {
                @Override
                public void onSuccess(FBTempCredential fbTempCredential) {
                    startUpLaod(fbTempCredential);
                }

                @Override
                public void onFail(ApiException e) {
                    dialog.dismiss();
                    ToastTool.showNormalLong(FeedBackSubmitActivity.this, e.getDisplayMessage());
                }
            });
        }
    }

    /**
     * With no images it posts the ticket at once with an empty list. Otherwise it uploads every
     * path and posts, using the first list from onAllComplete, only when the second list is empty.
     */
    private void startUpLaod(FBTempCredential tempCredential) {
        if (images.size() > 0) {
            feedBackUpLoad.upLoadImages(tempCredential, images, new CosUploadCallback() {
                @Override
                public void onAllComplete(List<String> list, List<File> list1) {
                    if (list1.isEmpty()) postCreatTicket(list);
                }

                @Override
                public void onFileFailed(File file, String s) {
                    dialog.dismiss();
                    ToastTool.showNormalLong(FeedBackSubmitActivity.this, s);
                }
            });
        } else {
            postCreatTicket(new ArrayList<>());
        }
    }

    /**
     * Adds the ticket fields to the public query map. Images are comma-joined, so ["a","b"] gives
     * "a,b" and no images give "". The sign is computed last over all the other entries, so a
     * field added after that line would not be covered by it.
     */
    private void postCreatTicket(List<String> images) {
        String question = submitView.getQuestionEdit().getText().toString();
        String contact = submitView.getEmailEdit().getText().toString();
        Map<String, String> parms = Constans.getPubQueryMap();
        parms.put("type_id", String.valueOf(checkType.getId()));
        parms.put("bundle_name", MyApp.getApplication().getPackageName());
        parms.put("description", question);
        parms.put("email", contact);
        parms.put("images", images.size() > 0 ? String.join(",", images) : "");
        parms.put("device_model", Build.MODEL);
        String version = Build.VERSION.RELEASE;
        // A blank release string falls back to the SDK level, for example "unknown_33".
        parms.put("device_version", version == null || version.trim().isEmpty() ? "unknown_" + Build.VERSION.SDK_INT : version);
        parms.put("sign", SignUtils.getSign(parms,true));
        NetWorkManager.toSubscribe(NetWorkFeedBack.getRequest().getCreate(parms), fbTicket -> {
            dialog.dismiss();
            LogUtils.e("工单提交成功====" + fbTicket.getReply_id());
            // Passes the ticket id as a string to the success screen and finishes this one, so
            // going back does not return to the filled form.
            Intent intent = new Intent(this, FBSubmitSuccessActivity.class);
            intent.putExtra("number" , "" + fbTicket.getTicket_id());
            startActivity(intent);
            finish();
        }, throwable -> {
            dialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            ToastTool.showNormalLong(FeedBackSubmitActivity.this, apiException.getDisplayMessage());
        });
    }
    @Override
    public void onActivityResult(List<Uri> uris) {
        String path = MediaPicker.parseImgPath(FeedBackSubmitActivity.this, uris.get(0));
        images.add(path);
        int size = images.size();
        submitView.getImageAdapter().setList(images);
        submitView.showAddImage(size < FeedBackConfig.getInstance().getTicketConfig().getMax_image_upload());
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so at most one is held; onDestroy
     * dismisses the last one.
     */
    private FBMessageDialog showMessageDialog() {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new FBMessageDialog(this);
        return messageDialog;
    }
    private void onBackShowTip() {
        String content = submitView.getQuestionEdit().getText().toString();
        String contact = submitView.getEmailEdit().getText().toString();
        // Leaves at once only when nothing was entered: blank text in both fields, no images and
        // no type chosen.
        if (TextUtils.isEmpty(content.trim())
                && TextUtils.isEmpty(contact.trim())
                && images.size() < 1
                && checkType == null) {
            finish();
            return;
        }
        // Otherwise it asks first. Cancel discards the form and finishes; confirm runs the same
        // pushListener as the submit button, including validation.
        showMessageDialog()
                .setMessageText(getString(com.brirolor.feedback.R.string.fb_submit_confir_tip))
                .setConfirmText(getString(com.brirolor.feedback.R.string.fb_dialog_confirm))
                .setOnCancelClickListener((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setOnConfirmClickListener((dialog, which) -> {
                    dialog.dismiss();
                    pushListener.onClick(submitView);
                })
                .show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that hardware back follows the same confirm path as the
        // title-bar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackShowTip();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity goes away, so its window does not outlive the
        // activity.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        super.onDestroy();

    }
}
