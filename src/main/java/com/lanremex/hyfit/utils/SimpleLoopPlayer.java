/*
 * Creates a player bound to a PlayerView without controls, loads one fixed URL, loops it and
 * starts playing at once, all in the constructor; release() frees the player, and calling it again
 * does nothing.
 */
package com.lanremex.hyfit.utils;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

public class SimpleLoopPlayer {
    private ExoPlayer player;

    public SimpleLoopPlayer(Context context, PlayerView playerView) {
        // 1. 初始化播放器
        player = new ExoPlayer.Builder(context).build();
        // 2. 绑定到 PlayerView
        playerView.setPlayer(player);
        playerView.setUseController(false); // 隐藏控制器（可根据需求开启）
        // 3. 准备视频资源（示例：使用网络视频）
        String videoUrl = "https://your-video-url.com/sample.mp4";
        MediaItem mediaItem = MediaItem.fromUri(videoUrl); // 可为本地视频的 Uri 或网络 URL
        player.setMediaItem(mediaItem);
        // 4. 循环播放
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // 5. 准备并播放
        player.prepare();
        // play() right after prepare() just sets playWhenReady, so playback begins once loading
        // finishes, with sound on.
        player.play();
    }
    // 释放资源（重要）
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
