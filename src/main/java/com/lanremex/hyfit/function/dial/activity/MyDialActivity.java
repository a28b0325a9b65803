/*
 * Rebuilds the grid from the stored face list on each refresh, so the marker follows what was last
 * saved, not the last tap. A tap moves the selection and preview at once. If the watch is
 * connected and synced, the tap then writes the set-face command, follows it with a face query and
 * holds the code as pending. The query's answer comes back as an EventBus string: the list is
 * rebuilt, and the stored current code is compared with the pending one to choose the toast. The
 * screen registers in init and unregisters in onDestroy.
 */
package com.lanremex.hyfit.function.dial.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.IssuedUtil;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.WatchFaceBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databinding.ActivityMyDialBinding;
import com.lanremex.hyfit.function.dial.adapter.MyDialAdapter;
import com.lanremex.hyfit.function.dial.bean.FaceManagementBean;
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
 * My faces (watches that stand upright): the faces on the watch as it last reported them
 * ("key_watch_face_setting"), the current one marked and shown large. Choosing one makes it the
 * watch's current face (0x0F key 3) and asks for the faces again; the answer (EventBus
 * "watch_face_update") shows whether the watch took it. Opens the store as well.
 */
public class MyDialActivity extends BaseActivity {

    /**
     * The handler reads the stored list as soon as this arrives, so it depends on the list being
     * saved before the string is posted; MyDialHorizontalActivity listens for the same string.
     */
    static final String EVENT_WATCH_FACE_UPDATE = "com.lanremex.hyfit.watch_face_update";

    private ActivityMyDialBinding binding;
    /**
     * The same instance backs the adapter, so it is refilled in place and the adapter is told to
     * redraw.
     */
    private final FaceManagementBean faceBean = new FaceManagementBean();
    private MyDialAdapter adapter;
    private QMUITipDialog tipDialog;
    /** The face asked for and not yet confirmed by the watch. */
    private String pendingCode;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dial;
    }

    @Override
    protected void bindView() {
        binding = ActivityMyDialBinding.bind(layout.getChildAt(1));
    }

    @Override
    protected void init() {
        TitleBar titleBar = binding.myDialTitle.findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.label_new_dial_my_rl, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        // Screen shape 2 selects the round preview and items here and the round frame in
        // frameImage.
        boolean round = BleDataUtils.deviceScreenShape == 2;
        binding.myDialIdImg.setImageResource(frameImage());
        binding.myDialPreviewImg.setCircle(round);

        adapter = new MyDialAdapter(faceBean, round);
        binding.myDialRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.myDialRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> choose(position));
        binding.myDialToMall.setOnClickListener(v -> showActivityForResult(OnlineDialActivity.class, 41000));

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Registration comes before the first query is written, so its answer cannot arrive before
        // the screen is listening.
        EventBus.getDefault().register(this);
        showFaces();
        // The watch may have changed its face itself: ask again when it is free.
        if (isConnectForNull() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
            NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
        }
    }

    /**
     * Picks the frame picture behind the preview: the round frame for shape 2, otherwise one by
     * resolution code, with any code other than 2, 7 or 19 getting the frame for 9.
     */
    static int frameImage() {
        if (BleDataUtils.deviceScreenShape == 2) {
            return R.mipmap.watch_id_no_border_round;
        }
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                return R.mipmap.watch_id_no_border_2;
            case 7:
                return R.mipmap.watch_id_no_border_7;
            case 19:
                return R.mipmap.watch_id_no_border_19;
            default:
                return R.mipmap.watch_id_no_border_9;
        }
    }

    /**
     * Sets the selected position to the index whose code equals the stored current code. For codes
     * [A, B, C] with current B, the position is 1; if a code repeats, the last match wins.
     */
    private void showFaces() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        List<FaceManagementBean.PreviewImage> faces = new ArrayList<>();
        if (watchFaceBean != null && watchFaceBean.getWatchFaceCodeArr() != null) {
            for (String code : watchFaceBean.getWatchFaceCodeArr()) {
                faces.add(new FaceManagementBean.PreviewImage(code));
                // With no match, setSelectPosition is not called and faceBean keeps its earlier
                // position.
                if (code.equals(watchFaceBean.getCurrentCode())) {
                    faceBean.setSelectPosition(faces.size() - 1);
                }
            }
        }
        faceBean.setDataList(faces);
        adapter.notifyDataSetChanged();
        // An empty list shows the empty view and hides the grid, leaving the preview as it was.
        if (faces.isEmpty()) {
            binding.myDialEmptyView.show(false, getString(R.string.dial_no_faces), null, null, null);
            binding.myDialRecycler.setVisibility(View.GONE);
            return;
        }
        binding.myDialEmptyView.hide();
        binding.myDialRecycler.setVisibility(View.VISIBLE);
        // A kept position can lie past the new list, so it is clamped: with position 4 and three
        // faces, min(4, 2) previews face 2.
        DialUtils.loadFaceImage(binding.myDialPreviewImg, faces.get(Math.min(faceBean.getSelectPosition(), faces.size() - 1)).getDialTitle());
    }

    /**
     * The selection changes before the watch answers; if the watch refuses, the event's showFaces
     * puts the marker back on the stored face. Without a connection or sync, only the screen
     * changes.
     */
    private void choose(int position) {
        String code = faceBean.getDataList().get(position).getDialTitle();
        faceBean.setSelectPosition(position);
        adapter.notifyDataSetChanged();
        DialUtils.loadFaceImage(binding.myDialPreviewImg, code);
        if (isConnect() && isSync()) {
            pendingCode = code;
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setWatchFace(code));
            // The query is queued right after the set command, so its answer reports the face the
            // watch ended on.
            NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (EVENT_WATCH_FACE_UPDATE.equals(event)) {
            tipDialog.dismiss();
            showFaces();
            // An answer with nothing pending, such as the one to init's query, only refreshes the
            // list.
            if (pendingCode != null) {
                WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
                // Success means the stored current code now equals the code asked for; any other
                // code, or no stored list, counts as failure.
                boolean taken = watchFaceBean != null && pendingCode.equals(watchFaceBean.getCurrentCode());
                ToastTool.showNormalShort(this, taken ? R.string.setting_success_text : R.string.setting_fail_text);
                pendingCode = null;
            }
        } else if (Constans.ACTION_CUSTOM_DIAL_UPDATE.equals(event) && isConnectForNull()) {
            // After a custom face change the faces are asked for again; the answer returns here as
            // the update event.
            NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissed so that a loading dialog left open by an unanswered request does not outlive
        // the activity.
        tipDialog.dismiss();
        super.onDestroy();
    }
}
