/*
 * Binds game items to banner pages and picks a layout from each item's display style. Style 1
 * shows a large card with a banner and an icon, style 4 adds a looping video, and any other style
 * shows one small image. The adapter keeps a single NetworkLoopPlayer: each style-4 bind releases
 * the previous player and builds a new one, and recycling the holder whose PlayerView shows that
 * player releases it. When a video is ready, a delayed runnable on the main thread, tagged with
 * its holder, hides the still banner and reports playback. The name and description are filled in
 * for every style.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.network.bean.GpGameBeanV2;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.utils.GlideEngine;
import com.lanremex.hyfit.utils.NetworkLoopPlayer;
import com.youth.banner.adapter.BannerAdapter;
import com.ys.module.log.LogUtils;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<GpGameBeanV2.PersonalGameItemBean, ImageBannerAdapter.ImageHolder> {

    /**
     * The one live video player, shared across pages; it is replaced on each style-4 bind and
     * cleared when its holder is recycled.
     */
    NetworkLoopPlayer networkLoopPlayer;
    /**
     * Posts onto the main looper, with the holder as the message token, so that one holder's
     * pending work can be removed on its own.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public ImageBannerAdapter(List<GpGameBeanV2.PersonalGameItemBean> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // With a null parent the root's XML layout params are dropped, so the next line sets
        // match_parent explicitly to fill the banner page.
        View view = View.inflate(MyApp.getApplication(), R.layout.item_banner_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, GpGameBeanV2.PersonalGameItemBean data, int position, int size) {
        // Cancels any delayed banner-hide still queued for this holder, so that a video prepared
        // for an earlier item cannot hide the banner of the item now being bound.
        handler.removeCallbacksAndMessages(holder);
        if (data.getDisplay_style() == 1) {
            //大卡游戏
            holder.imageView.setVisibility(View.GONE);
            holder.rlBigCard.setVisibility(View.VISIBLE);
            holder.ivBigBanner.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.GONE);
            GlideEngine.createGlideEngine().loadRoundedImage(MyApp.getApplication(), data.getBanner(), holder.ivBigBanner);
            GlideEngine.createGlideEngine().loadRoundedImage(MyApp.getApplication(), data.getIcon(), holder.ivGameIcon);
        } else if (data.getDisplay_style() == 4) {
            holder.imageView.setVisibility(View.GONE);
            holder.ivBigBanner.setVisibility(View.VISIBLE);
            holder.rlBigCard.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.VISIBLE);
            GlideEngine.createGlideEngine().loadRoundedImage(MyApp.getApplication(), data.getBanner(), holder.ivBigBanner);
            GlideEngine.createGlideEngine().loadRoundedImage(MyApp.getApplication(), data.getIcon(), holder.ivGameIcon);
            // Releases the old player before its reference is overwritten; without this the
            // previous instance would go on playing unreferenced.
            if (networkLoopPlayer != null) {
                networkLoopPlayer.release();
            }
            networkLoopPlayer = new NetworkLoopPlayer(
                    holder.itemView.getContext(),
                    holder.playerView,
                    data.getVideo(),
                    data.getBanner(),
                    new NetworkLoopPlayer.OnVideoPreparedListener() {
                        @Override
                        public void onPrepared() {
                            // Fires 500 ms after preparation (uptimeMillis + 500), and the holder
                            // token lets the removeCallbacksAndMessages call at the start of
                            // onBindView cancel it.
                            handler.postAtTime(new Runnable() {
                                @Override
                                public void run() {
                                    // Hiding the cover image uncovers the PlayerView underneath
                                    // it.
                                    holder.ivBigBanner.setVisibility(View.GONE);
                                    //上报视频播放情况
                                    RequestUtils.gameReport(data.getGamesId(), data.getAppid(), "vplay");
                                }
                            }, holder, SystemClock.uptimeMillis() + 500);
                        }

                        @Override
                        public void onError(String message) {
                            LogUtils.i("播放出错：" + message);
                        }
                    });
            LogUtils.i("data.getVideo()=" + data.getVideo());
            LogUtils.i("data.getBanner()=" + data.getBanner());
        } else {
            //小卡游戏
            holder.imageView.setVisibility(View.VISIBLE);
            holder.rlBigCard.setVisibility(View.GONE);
            holder.rlBigCard.setVisibility(View.GONE);
            GlideEngine.createGlideEngine().loadRoundedImage(MyApp.getApplication(), data.getBanner(), holder.imageView);
        }


        holder.tvGameName.setText(data.getName());
        // Both a null and an empty description hide the info line rather than showing a blank one.
        if (!TextUtils.isEmpty(data.getDescription())) {
            holder.tvGameInfo.setVisibility(View.VISIBLE);
            holder.tvGameInfo.setText(data.getDescription());
        } else {
            holder.tvGameInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(ImageBannerAdapter.ImageHolder holder) {
        super.onViewRecycled(holder);
        // Only releases the player when the recycled holder's PlayerView holds this exact player
        // instance, so recycling any other page leaves the current video running.
        if (networkLoopPlayer != null && holder.playerView != null && holder.playerView.getPlayer() == networkLoopPlayer.player) {
            networkLoopPlayer.release();
            networkLoopPlayer = null;
        }
    }

    /**
     * Caches the child views of item_banner_layout once, so binds do not repeat the findViewById
     * lookups.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView ivBigBanner;
        public ImageView ivGameIcon;
        public TextView tvGameName;
        public RelativeLayout rlBigCard;
        public TextView tvGameInfo;
        public PlayerView playerView;
        public CardView cardView;

        public ImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.banner_image);
            ivBigBanner = view.findViewById(R.id.ivBigBanner);
            ivGameIcon = view.findViewById(R.id.ivGameIcon);
            tvGameName = view.findViewById(R.id.tvGameName);
            rlBigCard = view.findViewById(R.id.rlBigCard);
            tvGameInfo = view.findViewById(R.id.tvGameInfo);
            playerView = view.findViewById(R.id.playerView);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
