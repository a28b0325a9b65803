/*
 * Splits the stored face codes by the resource id DialUtils returns for each code. A nonzero id
 * puts the code in the first list with that picture. Zero puts it in the second list, whose items
 * load their picture by code. Both adapters read currentCode through mark while drawing, so
 * showFaces sets it before notifying them. Choosing a face, the pending check and the EventBus
 * handling follow the same order as in MyDialActivity, with the pending code compared against
 * currentCode as reloaded from storage.
 */
package com.lanremex.hyfit.function.dial.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.IssuedUtil;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.WatchFaceBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databinding.ActivityMyDialHorizontalBinding;
import com.lanremex.hyfit.function.dial.bean.HorizontalBuiltInBean;
import com.lanremex.hyfit.function.dial.bean.HorizontalDialBean;
import com.lanremex.hyfit.function.dial.utils.DialUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * My faces for watches lying on their side (resolution 7, 160 x 80): the same job as MyDialActivity
 * in two lists of wide pictures, the faces the app has a picture of (built in) and the others (from
 * the store, their pictures fetched by code).
 */
public class MyDialHorizontalActivity extends BaseActivity {

    private ActivityMyDialHorizontalBinding binding;
    /**
     * Both lists are handed to the adapters when they are made; they are cleared and refilled in
     * place so the adapters keep the same objects.
     */
    private final List<HorizontalBuiltInBean> builtIn = new ArrayList<>();
    private final List<HorizontalDialBean> dials = new ArrayList<>();
    private BaseQuickAdapter<HorizontalBuiltInBean, BaseViewHolder> builtInAdapter;
    private BaseQuickAdapter<HorizontalDialBean, BaseViewHolder> dialAdapter;
    private QMUITipDialog tipDialog;
    /**
     * The watch's current face as last stored; null when nothing is stored, and then every item is
     * unmarked.
     */
    private String currentCode;
    /**
     * The code asked for and not yet answered; null when nothing is pending.
     */
    private String pendingCode;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dial_horizontal;
    }

    @Override
    protected void bindView() {
        binding = ActivityMyDialHorizontalBinding.bind(layout.getChildAt(1));
    }

    @Override
    protected void init() {
        TitleBar titleBar = binding.myDialHorizontalTitle.findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.label_new_dial_my_rl, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        // The frame is fixed to the resolution-7 picture, unlike frameImage in MyDialActivity,
        // which chooses by shape and resolution.
        binding.myDialHorizontalIdImg.setImageResource(R.mipmap.watch_id_no_border_7);

        builtInAdapter = new BaseQuickAdapter<HorizontalBuiltInBean, BaseViewHolder>(R.layout.item_my_dial_horizontal, builtIn) {
            @Override
            protected void convert(BaseViewHolder holder, HorizontalBuiltInBean item) {
                holder.setImageResource(R.id.item_my_dial_horizontal_img, item.getPicResId());
                mark(holder, item.getDialId());
            }
        };
        dialAdapter = new BaseQuickAdapter<HorizontalDialBean, BaseViewHolder>(R.layout.item_my_dial_horizontal, dials) {
            @Override
            protected void convert(BaseViewHolder holder, HorizontalDialBean item) {
                DialUtils.loadFaceImage(holder.getView(R.id.item_my_dial_horizontal_img), item.getDialCode());
                mark(holder, item.getDialCode());
            }
        };
        binding.myDialHorizontalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.myDialHorizontalRecycler.setAdapter(builtInAdapter);
        binding.myDialHorizontalDialRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.myDialHorizontalDialRecycler.setAdapter(dialAdapter);
        // A first-list item sends its dial id as the face code, and mark compares that same id
        // with currentCode; a second-list item uses its dial code for both.
        builtInAdapter.setOnItemClickListener((a, v, position) -> choose(builtIn.get(position).getDialId()));
        dialAdapter.setOnItemClickListener((a, v, position) -> choose(dials.get(position).getDialCode()));
        binding.myDialHorizontalGoMarketImg.setOnClickListener(v -> showActivityForResult(OnlineDialActivity.class, 41000));

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        EventBus.getDefault().register(this);
        showFaces();
        // As in MyDialActivity, the face query is only written while the write channel is in its
        // general state.
        if (isConnectForNull() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
            NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each item's layout the same whether or not it is marked.
     */
    private void mark(BaseViewHolder holder, String code) {
        holder.getView(R.id.item_my_dial_horizontal_selected_img)
                .setVisibility(code.equals(currentCode) ? View.VISIBLE : View.INVISIBLE);
    }

    private void showFaces() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        builtIn.clear();
        dials.clear();
        // Set before the adapters are notified, since their convert calls read it through mark.
        currentCode = watchFaceBean == null ? null : watchFaceBean.getCurrentCode();
        if (watchFaceBean != null && watchFaceBean.getWatchFaceCodeArr() != null) {
            for (String code : watchFaceBean.getWatchFaceCodeArr()) {
                // For codes [A, B] where only A gets a nonzero id, the first list holds A with its
                // picture and the second holds B, whose picture is loaded by code.
                int resId = DialUtils.getFaceImageId(this, code);
                if (resId != 0) {
                    HorizontalBuiltInBean bean = new HorizontalBuiltInBean(code);
                    bean.setPicResId(resId);
                    builtIn.add(bean);
                } else {
                    HorizontalDialBean bean = new HorizontalDialBean();
                    bean.setDialCode(code);
                    dials.add(bean);
                }
            }
        }
        builtInAdapter.notifyDataSetChanged();
        dialAdapter.notifyDataSetChanged();
        // The empty view appears only when both lists are empty; unlike MyDialActivity, the lists
        // are not hidden.
        boolean empty = builtIn.isEmpty() && dials.isEmpty();
        if (empty) {
            binding.myDialHorizontalEmptyView.show(false, getString(R.string.dial_no_faces), null, null, null);
        } else {
            binding.myDialHorizontalEmptyView.hide();
        }
        // With no stored current face, the preview keeps whatever it last showed.
        if (currentCode != null) {
            DialUtils.loadFaceImage(binding.myDialHorizontalPreviewImg, currentCode);
        }
    }

    /**
     * Only the preview changes before the watch answers; the marker moves when the answer's
     * showFaces resets currentCode. Without a connection or sync, nothing is sent and pendingCode
     * is left as it was.
     */
    private void choose(String code) {
        DialUtils.loadFaceImage(binding.myDialHorizontalPreviewImg, code);
        if (isConnect() && isSync()) {
            pendingCode = code;
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setWatchFace(code));
            NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (MyDialActivity.EVENT_WATCH_FACE_UPDATE.equals(event)) {
            tipDialog.dismiss();
            showFaces();
            if (pendingCode != null) {
                // currentCode was just reloaded by showFaces, so this compares the code asked for
                // with the face the watch reported after the set command.
                ToastTool.showNormalShort(this, pendingCode.equals(currentCode) ? R.string.setting_success_text : R.string.setting_fail_text);
                pendingCode = null;
            }
        } else if (Constans.ACTION_CUSTOM_DIAL_UPDATE.equals(event) && isConnectForNull()) {
            // A custom face change triggers a fresh query, whose answer arrives as the update
            // event above.
            NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissed so that a dialog left open by an unanswered request does not outlive the
        // activity.
        tipDialog.dismiss();
        super.onDestroy();
    }
}
