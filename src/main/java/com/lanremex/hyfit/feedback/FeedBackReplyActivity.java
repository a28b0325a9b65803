/*
 * Lets the user write a reply to a feedback ticket, or a new entry when no ticket is passed in,
 * attach album images and submit it. On start it fetches the ticket config, which enables submit
 * and sets the image limit, and prefetches upload credentials; both are kept in the FeedBackConfig
 * singleton. Submitting runs a fixed chain: validate the text, re-fetch the config to check the
 * reply limit, reuse or fetch credentials, upload images, then post the signed reply. The images
 * list holds the picked local paths and is kept index-aligned with the image adapter. Leaving with
 * unsent text or images asks before discarding.
 */
package com.lanremex.hyfit.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.brirolor.feedback.FeedBackReplyView;
import com.brirolor.feedback.dialog.FBMessageDialog;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.feedback.FBRequestUtils;
import com.lanremex.hyfit.network.feedback.FeedBackConfig;
import com.lanremex.hyfit.network.feedback.FeedBackUpLoad;
import com.lanremex.hyfit.network.feedback.NetWorkFeedBack;
import com.lanremex.hyfit.network.feedback.bean.FBTempCredential;
import com.lanremex.hyfit.network.feedback.bean.FBTicketConfig;
import com.lanremex.hyfit.network.feedback.bean.FBTicketId;
import com.lanremex.hyfit.network.feedback.bean.FBTicketItem;
import com.lanremex.hyfit.network.feedback.qcloud.CosUploadCallback;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is the result callback for picked media, so album picks arrive in onActivityResult.
 */
public class FeedBackReplyActivity extends BasicFeedBackActivity implements ActivityResultCallback<List<Uri>> {
    private TitleBar tb_title;

    protected MediaPicker mediaPicker;
    private FeedBackReplyView backReplyView;
    private FBMessageDialog messageDialog;

    private FeedBackUpLoad feedBackUpLoad;

    /**
     * Local paths of the picked images, in the same order as the rows of the reply view's image
     * adapter.
     */
    private List<String> images = new ArrayList<>();
    private QMUIEmptyView emptyView;

    /**
     * Ticket being replied to, read from the intent; when it is null the reply is posted with an
     * empty ticket_id and no reply-count check is made.
     */
    private FBTicketItem fbTicketItem;
    public static final String TICKET_DETAIL_KEY = "ticket_detail";

    @Override
    protected int setLayoutId() {
        return com.lanremex.hyfit.R.layout.activity_feedback_reply;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(com.lanremex.hyfit.R.id.tb_title);
        backReplyView = findViewById(com.lanremex.hyfit.R.id.feedback_reply_view);

        emptyView = findViewById(com.lanremex.hyfit.R.id.fb_empty_view);
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2132017969);
        } else {
            setTheme(2132017968);
        }
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(com.ys.module.R.string.feedback_text, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.lanremex.hyfit.R.color.color_title_text : com.lanremex.hyfit.R.color.color_title_text_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.lanremex.hyfit.R.mipmap.icon_left_arrow_grey : com.lanremex.hyfit.R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        tb_title.setRightImage(com.brirolor.feedback.R.mipmap.fb_history_icon);
        // The back arrow goes through the same discard prompt as the hardware back key.
        tb_title.setCallback(view -> {
            onBackShowTip();
        });

        tb_title.setRightCallback(view -> {
            showActivity(FeedBackHistoryActivity.class);
        });

        fbTicketItem = (FBTicketItem) getIntent().getSerializableExtra(TICKET_DETAIL_KEY);

        // Stops the loading dialog from being dismissed by a tap outside while requests are
        // running.
        dialog.setCanceledOnTouchOutside(false);

        feedBackUpLoad = new FeedBackUpLoad(this);

        // The activity is given both as the context and as the callback that receives the picked
        // URIs.
        mediaPicker = new MediaPicker(this, this);

        backReplyView.setVisibility(View.VISIBLE);
        // Submit stays disabled until getTicketConfig succeeds and enables it.
        backReplyView.setSubmitEnabled(false);
        backReplyView.getSharedBox().setVisibility(View.GONE);

        getTicketConfig();
        // Prefetches credentials into the singleton with no callback, so a failure here is silent
        // and upLoadFeedBack fetches again later if needed.
        getTempCredentials(null);

        backReplyView.setOnAddImageListener((adapter, view) -> {
            // Nothing happens once the number of images has reached the config's max_image_upload.
            if (images.size() >= FeedBackConfig.getInstance().getTicketConfig().getMax_image_upload())
                return;
            // Below Android R the album permission is requested first; on R and later the picker
            // opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                boolean permission = requestAblumPermission(new OnPermissionCallBack() {
                    @Override
                    public void permissionSuccess() {
                        mediaPicker.pickMediaAlbum();
                    }

                    @Override
                    public void permissionFail(Context context, boolean isDianage) {
                        // When isDianage is true the user is sent to the app settings page.
                        if (isDianage) {
                            gotAppSetting(context);
                        }
                    }
                });
                // When requestAblumPermission returns false the picker is left for
                // permissionSuccess to open.
                if (!permission) {
                    return;
                }
                mediaPicker.pickMediaAlbum();
            } else {
                mediaPicker.pickMediaAlbum();
            }
        });

        backReplyView.setOnItemDelectClickListener((adapter, view, position) -> {
            // The same index is removed from the adapter and from images so the two lists stay
            // aligned; the add tile then returns if the count is under the limit.
            adapter.removeAt(position);
            images.remove(position);
            backReplyView.showAddImage(images.size() < FeedBackConfig.getInstance().getTicketConfig().getMax_image_upload());
        });

        backReplyView.setOnSubmitClicklistener(onSubmitListener);
    }

    private View.OnClickListener onSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isValidValue()) {
                return;
            }

            dialog.show();
            // The config is fetched again at submit time so the reply limit is checked against
            // current server values. Example: max_ticket_reply 3 with reply_count 3 shows the
            // limit toast and stops, while reply_count 2 goes on to upload.
            NetWorkManager.toSubscribe(FBRequestUtils.getTicketConfig(), (FBTicketConfig feedBackConfig) -> {
                if (feedBackConfig != null) {
                    int max = feedBackConfig.getMax_ticket_reply();
                    if (fbTicketItem != null && fbTicketItem.getReply_count() >= max) {
                        dialog.dismiss();
                        ToastTool.showNormalShort(FeedBackReplyActivity.this, getString(com.brirolor.feedback.R.string.fb_maxtip_text));
                        return;
                    }
                    upLoadFeedBack();
                } else {
                    // A null config ends the attempt silently with only the dialog dismissed.
                    dialog.dismiss();
                }
            }, throwable -> {
                dialog.dismiss();
                ApiException apiException = (ApiException) throwable;
                ToastTool.showNormalShort(FeedBackReplyActivity.this, apiException.getDisplayMessage());
            });

        }
    };

    private boolean isValidValue() {
        String content = backReplyView.getQuestionEdit().getText().toString();
        // The length test counts untrimmed characters: "abc" followed by seven spaces is 10
        // characters with non-blank trimmed text, so it passes, while "too short" (9 characters)
        // fails.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()) || content.length() < 10) {
            ToastTool.showNormalShort(this, getString(com.brirolor.feedback.R.string.fb_submit_empty_tip2));
            return false;
        }
        return true;
    }

    private void getTicketConfig() {
        // The empty view shows a loading state over the form until the config request ends either
        // way.
        emptyView.show(true);
        NetWorkManager.toSubscribe(FBRequestUtils.getTicketConfig(), (FBTicketConfig feedBackConfig) -> {
            emptyView.hide();

            // Without a config neither images nor submit are allowed.
            if (feedBackConfig == null) {
                backReplyView.showAddImage(false);
                backReplyView.setSubmitEnabled(false);
                return;
            }

            FeedBackConfig.getInstance().setTicketConfig(feedBackConfig);

            feedBackConfig.getMax_ticket_reply();
            if (fbTicketItem != null) fbTicketItem.getReply_count();
            backReplyView.setSubmitEnabled(true);
            FeedBackConfig.getInstance().setTicketConfig(feedBackConfig);
            // The add tile shows only while the picked count is under max_image_upload.
            backReplyView.showAddImage(images.size() < feedBackConfig.getMax_image_upload());
        }, throwable -> {
            ApiException apiException = (ApiException) throwable;
            emptyView.hide();
            backReplyView.showAddImage(false);
            backReplyView.setSubmitEnabled(false);
            ToastTool.showNormalShort(FeedBackReplyActivity.this, apiException.getDisplayMessage());
        });
    }

    private void getTempCredentials(OnCallBack<FBTempCredential> onCallBack) {
        NetWorkManager.toSubscribe(FBRequestUtils.getTempCredentials(), (FBTempCredential credential) -> {
            // The result is stored in the singleton whether or not a callback was given, so later
            // submits can reuse it.
            FeedBackConfig.getInstance().setTempCredential(credential);
            if (onCallBack != null) {
                onCallBack.onSuccess(credential);
            }
        }, throwable -> {
            ApiException apiException = (ApiException) throwable;
            if (onCallBack != null) {
                onCallBack.onFail(apiException);
            }
        });
    }

    private void upLoadFeedBack() {
        // A cached credential whose session token is non-empty is reused; otherwise a fresh one is
        // fetched before uploading.
        if (!TextUtils.isEmpty(FeedBackConfig.getInstance().getTempCredential().getCredentials().getSessionToken())) {
            startUpLaod(FeedBackConfig.getInstance().getTempCredential());
        } else {
            getTempCredentials(new OnCallBack<FBTempCredential>() {
                @Override
                public void onSuccess(FBTempCredential data) {
                    startUpLaod(data);
                }

                @Override
                public void onFail(ApiException exception) {
                    // A credential failure ends the submit here, so the dialog must be dismissed
                    // and the error shown.
                    dialog.dismiss();
                    ToastTool.showNormalLong(FeedBackReplyActivity.this, exception.getDisplayMessage());
                }
            });
        }
    }

    private void startUpLaod(FBTempCredential credential) {
        // With no images, the upload step is skipped and the reply is posted with an empty path
        // list.
        if (images.size() > 0) {
            feedBackUpLoad.upLoadImages(credential, images, new CosUploadCallback() {
                @Override
                public void onAllComplete(List<String> cosPaths, List<File> files) {
                    // The reply is posted only when the files list given to onAllComplete is
                    // empty.
                    if (files.isEmpty()) postCreatTicket(cosPaths);
                }

                @Override
                public void onFileFailed(File file, String error) {
                    // A failed file ends the submit with its error message.
                    dialog.dismiss();
                    ToastTool.showNormalLong(FeedBackReplyActivity.this, error);
                }
            });
        } else {
            postCreatTicket(new ArrayList<>());
        }
    }

    private void postCreatTicket(List<String> cosPaths) {
        // Example: upload paths ["a/1.jpg", "b/2.jpg"] are joined as "a/1.jpg,b/2.jpg".
        String path = String.join(",", cosPaths);
        String content = backReplyView.getQuestionEdit().getText().toString();
        String ticketId = fbTicketItem == null ? "" : ("" + fbTicketItem.getId());
        Map<String, String> pubQueryMap = Constans.getPubQueryMap();
        pubQueryMap.put("ticket_id", ticketId);
        pubQueryMap.put("content", content);
        pubQueryMap.put("images", cosPaths.size() > 0 ? path : "");
        // The signature is computed from the map after ticket_id, content and images are in it, so
        // it is added last.
        String sign = SignUtils.getSign(pubQueryMap, true);
        pubQueryMap.put("sign", sign);


        NetWorkManager.toSubscribe(NetWorkFeedBack.getRequest().onReply(pubQueryMap), (FBTicketId response) -> {
            dialog.dismiss();
            // A successful reply closes the screen.
            finish();
        }, throwable -> {
            dialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            ToastTool.showNormalLong(this, apiException.getDisplayMessage());
        });

    }

    @Override
    public void onActivityResult(List<Uri> result) {
        // Nothing picked (e.g. the picker was cancelled)
        if (result == null || result.isEmpty()) {
            return;
        }
        // Only the first returned URI is used; its resolved path is appended and the adapter is
        // reset to the full list.
        String path = MediaPicker.parseImgPath(this, result.get(0));
        images.add(path);
        backReplyView.getImageAdapter().setList(images);
        backReplyView.showAddImage(images.size() < FeedBackConfig.getInstance().getTicketConfig().getMax_image_upload());
    }

    private FBMessageDialog showMessageDialog() {
        // Any open dialog is dismissed first so at most one message dialog exists.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new FBMessageDialog(this);
        return messageDialog;
    }

    private void onBackShowTip() {
        // The prompt appears when the trimmed text is non-blank or at least one image is attached;
        // otherwise the screen closes at once.
        if (!TextUtils.isEmpty(backReplyView.getQuestionEdit().getText().toString().trim()) || images.size() >= 1) {
            showMessageDialog().setMessageText(getString(com.brirolor.feedback.R.string.fb_submit_confir_tip))
                    .setConfirmText(getString(com.brirolor.feedback.R.string.fb_dialog_confirm))
                    .setOnCancelClickListener((dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setOnConfirmClickListener((dialog, which) -> {
                        dialog.dismiss();
                        // Confirm runs the same submit path as the submit button, validation
                        // included.
                        onSubmitListener.onClick(backReplyView);
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through the discard prompt instead of closing
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackShowTip();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The message dialog is dismissed before destruction so its window does not outlive the
        // activity.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Success and failure callback for getTempCredentials; onFail receives the ApiException from
     * the request.
     */
    private interface OnCallBack<T> {
        void onSuccess(T data);

        void onFail(ApiException exception);
    }

}
