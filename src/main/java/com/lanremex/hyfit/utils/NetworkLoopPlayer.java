/*
 * Plays one remote video muted and looping inside a PlayerView, reading it through a disk cache
 * that every instance shares. The constructor does all setup in order: it clears the view
 * backgrounds, builds the static cache on first use, wraps HTTP in a cache-backed progressive
 * source, then attaches a listener and calls prepare(). Playback is switched on from the listener
 * once the player reaches READY, which also notifies the caller. start(), pause(), the volume
 * methods and isReady() act on the player until release() sets it to null, after which they do
 * nothing.
 */
package com.lanremex.hyfit.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.R;

import java.io.File;

public class NetworkLoopPlayer {

    /**
     * Public and set to null by release(), so outside callers must check it before use.
     */
    public ExoPlayer player;
    /**
     * Static so all instances share one SimpleCache, since Media3 allows only one active
     * SimpleCache per directory.
     */
    private static SimpleCache cache; // 视频缓存
    private OnVideoPreparedListener preparedListener; // 添加回调接口

    /**
     * onPrepared is called whenever the playback state becomes READY, and onError gets the
     * exception message on any player error.
     */
    public interface OnVideoPreparedListener {
        void onPrepared();
        void onError(String errorMsg);
    }

    public NetworkLoopPlayer(Context context, PlayerView playerView,
                             String videoUrl,String imgUrl,
                             OnVideoPreparedListener listener) {
        // Takes the text after the last dot; with no dot lastIndexOf gives -1, so the whole URL is
        // compared. A URL such as "a/cover.png" makes imgUrl the source instead.
        String extension = videoUrl.substring(videoUrl.lastIndexOf(".") + 1);
        if (extension.equals("png")) videoUrl = imgUrl;
        this.preparedListener = listener; // 初始化回调
        playerView.setBackgroundColor(Color.TRANSPARENT);
        // The view, its content frame and its overlay all get transparent backgrounds; the frame
        // and overlay lookups may return null, hence the checks.
        View surfaceView = playerView.findViewById(R.id.exo_content_frame); // 获取内部视图
        if (surfaceView != null) {
            surfaceView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (playerView.getOverlayFrameLayout() != null) {
            playerView.getOverlayFrameLayout().setBackgroundColor(Color.TRANSPARENT);
        }

        // 1. 初始化缓存（最多保留200MB）
        if (cache == null) {
            // Only the first constructed instance builds the cache; later instances reuse it
            // whatever Context they pass.
            initCache(context);
        }

        // 2. 网络数据源（本地缓存优先）
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory())
                .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE);

        // 3. 渐进式加载媒体源（适合网络循环）
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUrl));

        // 4. 创建播放器
        player = new ExoPlayer.Builder(context).build();
        // Starts muted; setMute(false) or setVolume brings sound back.
        player.setVolume(0f); // 静音播放
        // 添加事件监听
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    // READY can recur after a rebuffer, so onPrepared may be called more than once
                    // and playWhenReady is set to true each time, including after pause().
                    case Player.STATE_READY:
                        Log.d("NetworkLoopPlayer", "视频准备完成");
                        if (preparedListener != null) preparedListener.onPrepared();
                        player.setPlayWhenReady(true); // 自动播放
                        break;
                    case Player.STATE_BUFFERING:
                        Log.d("NetworkLoopPlayer", "视频缓冲中...");
                        break;
                    case Player.STATE_ENDED:
                        Log.d("NetworkLoopPlayer", "视频播放结束");
                        break;
                    case Player.STATE_IDLE:
                        Log.d("NetworkLoopPlayer", "播放器空闲");
                        break;
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Log.e("NetworkLoopPlayer", "播放错误: " + error.getMessage());
                // Only reports the error; the player is neither retried nor released here, so it
                // stays IDLE until prepared again.
                if (preparedListener != null) preparedListener.onError(error.getMessage());
            }
            @Override
            public void onIsLoadingChanged(boolean isLoading) {}
        });
        // 5. 绑定到 PlayerView
        playerView.setPlayer(player);
        playerView.setUseController(false); // 隐藏控制器（可根据需求开启）

        // 6. 设置无限循环并开始加载
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // REPEAT_MODE_ONE restarts the same item at its end; playWhenReady is still false here, so
        // prepare() only starts loading and playback waits for the READY callback.
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    private void initCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), "exoplayer_cache");
        // 200 * 1024 * 1024 = 209,715,200 bytes, computed in int and widened; it fits below
        // Integer.MAX_VALUE.
        long cacheSize = 200 * 1024 * 1024; // 200MB
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
        // Files go under the app cache directory in exoplayer_cache; the evictor drops least
        // recently used content once that size is exceeded.
        cache = new SimpleCache(cacheDir, evictor);
    }

    /**
     * Only sets playWhenReady; if the player is still buffering, playback begins when it reaches
     * READY.
     */
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }
    // 暂停播放
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }
    // 释放资源（重要）
    public void release() {
        // Clearing the reference turns every other method into a no-op and makes isReady() return
        // false; the shared cache stays open.
        if (player != null) {
            player.release();
            player = null;
        }
    }
    // 设置音量
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }
    public void setMute(boolean isMute) {
        if (player != null) {
            // Unmuting always sets full volume 1.0, discarding any level given earlier through
            // setVolume.
            player.setVolume(isMute ? 0f : 1f);
        }
    }
    public boolean isReady() {
        return player != null &&
                player.getPlaybackState() == Player.STATE_READY;
    }
}
