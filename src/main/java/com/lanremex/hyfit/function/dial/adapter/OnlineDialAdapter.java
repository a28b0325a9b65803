/*
 * Keeps one shared progress record (activeId, state, progress) instead of per-item state, so at
 * most one row shows anything other than the get button. setState moves that record and refreshes
 * only the rows of the old and new id, and convert reads it for each row bound. isBusy lets the
 * caller refuse another get while a download or send is running.
 */
package com.lanremex.hyfit.function.dial.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.function.dial.bean.OnlineDialBean;
import com.lanremex.hyfit.view.DialDownloadProgress;

import java.util.Locale;

/**
 * The store's faces: preview, title, size and a get button that shows the download and then the
 * transfer to the watch of the one face being fetched.
 */
public class OnlineDialAdapter extends BaseQuickAdapter<OnlineDialBean, BaseViewHolder> {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_SENDING = 2;
    public static final int STATE_DONE = 3;

    /**
     * -1 until the first setState, then the last id given.
     */
    private int activeId = -1;
    private int state = STATE_IDLE;
    private int progress;

    public OnlineDialAdapter() {
        super(R.layout.item_online_dial);
        // Taps on the get button arrive through the adapter's child-click listener rather than the
        // item click.
        addChildClickViewIds(R.id.item_online_dial_get);
    }

    /**
     * Shows the state and progress of the face with this id; the other faces show their get button.
     */
    public void setState(int id, int state, int progress) {
        int previousId = this.activeId;
        this.activeId = id;
        this.state = state;
        this.progress = progress;
        for (int i = 0; i < getData().size(); i++) {
            // The previous face's row is refreshed too, so it falls back to its get button; when
            // the id is unchanged, each row with that id is refreshed once.
            if (getData().get(i).getId() == id || getData().get(i).getId() == previousId) {
                notifyItemChanged(i);
            }
        }
    }

    public boolean isBusy() {
        return state == STATE_DOWNLOADING || state == STATE_SENDING;
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineDialBean item) {
        Glide.with(getContext()).load(item.getThumb()).placeholder(R.mipmap.img_default_dial)
                .into((ImageView) holder.getView(R.id.item_online_dial_img));
        holder.setText(R.id.item_online_dial_title_tv, item.getTitle());
        // The size is shown in KB with one decimal: 2560 bytes gives "2.5 KB"; Locale.US keeps the
        // decimal point a dot.
        holder.setText(R.id.item_online_dial_size_tv, String.format(Locale.US, "%.1f KB", item.getSize() / 1024f));
        DialDownloadProgress button = holder.getView(R.id.item_online_dial_get);
        // Rows of any other id ignore the shared record and show idle.
        int shown = item.getId() == activeId ? state : STATE_IDLE;
        switch (shown) {
            case STATE_DOWNLOADING:
                button.setProgress(progress);
                button.setText(getContext().getString(R.string.dial_downloading, progress));
                break;
            case STATE_SENDING:
                button.setProgress(progress);
                button.setText(getContext().getString(R.string.dial_sending, progress));
                break;
            case STATE_DONE:
                // Done always shows a full bar, whatever progress was last stored.
                button.setProgress(100);
                button.setText(R.string.dial_installed);
                break;
            // Covers STATE_IDLE and any state value without its own case.
            default:
                button.setProgress(-1);
                button.setText(R.string.dial_get);
                break;
        }
    }
}
