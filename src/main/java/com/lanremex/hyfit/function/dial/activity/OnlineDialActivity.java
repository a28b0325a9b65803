package com.lanremex.hyfit.function.dial.activity;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.IssuedUtil;
import com.lanremex.hyfit.ble.bean.WatchFaceBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.ota.OTAUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databinding.ActivityMoreDialBinding;
import com.lanremex.hyfit.function.dial.adapter.OnlineDialAdapter;
import com.lanremex.hyfit.function.dial.bean.OnlineDialBean;
import com.lanremex.hyfit.function.dial.utils.DialFileDownloader;
import com.lanremex.hyfit.function.dial.utils.DialUtils;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;

/**
 * The watch-face store: the faces the backend offers for this watch's resolution (pull to reload).
 * Get downloads a face's file and sends it to the watch over the file channel (type 1), the button
 * showing the download and then the watch's acknowledgements as progress. When the watch has it,
 * the faces are queried again and the caller gets RESULT_OK.
 */
public class OnlineDialActivity extends BaseActivity {

    /** File type of a whole face on the watch's file channel (2 is a custom face's background). */
    private static final byte FILE_TYPE_DIAL = 1;

    private ActivityMoreDialBinding binding;
    private OnlineDialAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_more_dial;
    }

    @Override
    protected void bindView() {
        binding = ActivityMoreDialBinding.bind(layout.getChildAt(1));
    }

    @Override
    protected void init() {
        TitleBar titleBar = binding.onlineDialTitle.findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.label_new_dial_mall_rl, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);

        adapter = new OnlineDialAdapter();
        binding.dialMoreRv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.dialMoreRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, v, position) -> get(adapter.getItem(position)));
        binding.myDialRefreshView.setOnRefreshListener(this::loadList);
        binding.myDialRefreshView.setRefreshing(true);
        loadList();
    }

    private void loadList() {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(DialUtils.getWatchQuery()), list -> {
            binding.myDialRefreshView.setRefreshing(false);
            adapter.setList(list);
        }, throwable -> {
            LogUtils.e("getDialList: " + throwable);
            binding.myDialRefreshView.setRefreshing(false);
            ToastTool.showNormalShort(this, R.string.net_conn_error);
        });
    }

    /**
     * Downloads the face and sends it, one face at a time, while the watch is connected and synced.
     */
    private void get(OnlineDialBean dial) {
        if (adapter.isBusy() || !isConnect() || !isSync()) {
            return;
        }
        // The watch reports how much room it has for a face; a larger file is refused.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null && watchFaceBean.getDefaultDialSize() > 0 && dial.getSize() > watchFaceBean.getDefaultDialSize()) {
            ToastTool.showNormalLong(this, R.string.dial_too_large);
            return;
        }
        adapter.setState(dial.getId(), OnlineDialAdapter.STATE_DOWNLOADING, 0);
        File file = new File(getCacheDir(), "dial/" + dial.getId() + ".bin");
        DialFileDownloader.download(dial.getFile(), file, new DialFileDownloader.Callback() {
            @Override
            public void progress(int progress) {
                adapter.setState(dial.getId(), OnlineDialAdapter.STATE_DOWNLOADING, progress);
            }

            @Override
            public void finish(File file) {
                send(dial, file);
            }

            @Override
            public void error() {
                fail(dial);
            }
        });
    }

    private void send(OnlineDialBean dial, File file) {
        if (isFinishing() || !isConnect()) {
            fail(dial);
            return;
        }
        adapter.setState(dial.getId(), OnlineDialAdapter.STATE_SENDING, 0);
        OTAUtils otaUtils = new OTAUtils(this, FILE_TYPE_DIAL, (byte) 1, file.getAbsolutePath(), "", false, BleDataUtils.is8Bytes);
        otaUtils.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                adapter.setState(dial.getId(), OnlineDialAdapter.STATE_SENDING, progress);
            }

            @Override
            public void OTAFinish() {
                adapter.setState(dial.getId(), OnlineDialAdapter.STATE_DONE, 100);
                ToastTool.showNormalLong(OnlineDialActivity.this, R.string.dial_push_success);
                sendBroadcast(new Intent(Constans.ACTION_DIAL_PUSH_SUCCESS).setPackage(getPackageName()));
                // The watch's face list has changed: ask for it again.
                NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
                setResult(RESULT_OK);
            }

            @Override
            public void OTAError() {
                fail(dial);
            }
        });
    }

    private void fail(OnlineDialBean dial) {
        adapter.setState(dial.getId(), OnlineDialAdapter.STATE_IDLE, 0);
        ToastTool.showNormalLong(this, R.string.dial_push_fail);
    }
}
