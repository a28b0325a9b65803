/*
 * Shows the backend's wallpapers in a three-column grid, loaded once in init, with the empty view
 * serving as the loading, empty and error display in turn. A tap starts two downloads through
 * DialFileDownloader, one after the other: the second starts only from the first one's finish
 * callback. A modal loading dialog covers both, and the Step base class closes it on either error.
 * The temporary wallpaper name is stored, and RESULT_OK returned, only after both files have
 * finished downloading.
 */
package com.lanremex.hyfit.function.dial.activity;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.dial.bean.OnlinePaperBean;
import com.lanremex.hyfit.function.dial.utils.DialFileDownloader;
import com.lanremex.hyfit.function.dial.utils.DialUtils;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;

/**
 * Online wallpapers for the custom face: the backend's wallpapers for this watch's resolution.
 * Choosing one downloads its picture as the new wallpaper ("watch face/SECONDSTemp.bmp", name in
 * "key_watch_face_paper_temp", as a picked photo would be) and its ready background file
 * ("watch face/watchBg.bin"), then returns RESULT_OK to WatchFaceEditActivity.
 */
public class OnlinePaperActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private QMUIEmptyView emptyView;
    private BaseQuickAdapter<OnlinePaperBean, BaseViewHolder> adapter;
    /**
     * Shared by choose, Step.error and onDestroy; it is made non-cancelable below, so a back press
     * cannot hide it while a download runs.
     */
    private QMUITipDialog tipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_online_paper;
    }

    @Override
    protected void bindView() {
        recyclerView = findViewById(R.id.online_paper_rv);
        emptyView = findViewById(R.id.online_paper_empty_view);
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.text_online_wallpaper, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        // Rows bind only the thumbnail; the placeholder stays until Glide has the picture.
        adapter = new BaseQuickAdapter<OnlinePaperBean, BaseViewHolder>(R.layout.item_online_paper) {
            @Override
            protected void convert(BaseViewHolder holder, OnlinePaperBean item) {
                Glide.with(getContext()).load(item.getThumb()).placeholder(R.mipmap.img_default_dial)
                        .into((ImageView) holder.getView(R.id.item_online_paper_img));
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // getItem reads the adapter's current list, so a tap always resolves to the bean bound at
        // that position.
        adapter.setOnItemClickListener((a, v, position) -> choose(adapter.getItem(position)));
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);
        // Puts the empty view in its loading state; both request callbacks below replace it.
        emptyView.show(true);
        // The query carries the connected watch's resolution id (and, from resolution 16, its
        // format and shape), signed by DialUtils.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPaperList(DialUtils.getWatchQuery()), list -> {
            adapter.setList(list);
            // An empty list is a valid answer and gets its own message, distinct from the network
            // error below.
            if (list.isEmpty()) {
                emptyView.show(false, getString(R.string.the_wallpaper_selection_is_empty), null, null, null);
            } else {
                emptyView.hide();
            }
        }, throwable -> {
            LogUtils.e("getPaperList: " + throwable);
            emptyView.show(false, getString(R.string.net_conn_error), null, null, null);
        });
    }

    private void choose(OnlinePaperBean paper) {
        tipDialog.show();
        // The name is the current time in whole seconds plus "Temp", e.g. 1700000000 s gives
        // "1700000000Temp.bmp", so each choice writes a new picture file.
        String name = System.currentTimeMillis() / 1000 + "Temp";
        // Same directory WatchFaceTimeEditActivity reads, both for "<name>.bmp" and for
        // watchBg.bin.
        File dir = new File(getFilesDir() + "/watch face");
        DialFileDownloader.download(paper.getPic(), new File(dir, name + ".bmp"), new Step() {
            @Override
            public void finish(File file) {
                // The background file has a fixed name, so each choice overwrites the previous
                // one; WatchFaceTimeEditActivity.send reads it when paperCode is 1.
                DialFileDownloader.download(paper.getFile(), new File(dir, "watchBg.bin"), new Step() {
                    @Override
                    public void finish(File file) {
                        tipDialog.dismiss();
                        // Saved only now, so showBackground with bgUpdate 1 switches to the new
                        // picture only once both files exist.
                        SpUtils.saveData("key_watch_face_paper_temp", name);
                        setResult(RESULT_OK);
                        // Qualified because Step declares finish(File), which hides the activity's
                        // finish() inside the anonymous class.
                        OnlinePaperActivity.this.finish();
                    }
                });
            }
        });
    }

    /** One download of the two; a failure ends the choice. */
    private abstract class Step implements DialFileDownloader.Callback {
        /**
         * Progress is ignored; the dialog shows only a spinner.
         */
        @Override
        public void progress(int progress) {
        }

        /**
         * Either download failing closes the dialog and keeps the activity open for another
         * choice; the stored name is left as it was.
         */
        @Override
        public void error() {
            tipDialog.dismiss();
            ToastTool.showNormalShort(OnlinePaperActivity.this, R.string.net_conn_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog's window does not outlive the activity.
        tipDialog.dismiss();
        super.onDestroy();
    }
}
