package com.lanremex.hyfit.aider.callback;

import android.content.Context;

import com.lanremex.hyfit.aider.MsgType;

/**
 * Receives what the phone's notification listener and call-state watcher see: plain messages, app
 * notifications by type, and incoming-call state with how the user handled the call.
 */
public interface MsgCallback {

    void onMessageReceive(String sender, String title, String content);

    void onAppMsgReceive(Context context, String packageName, MsgType type, String sender, String content);

    void onPhoneInComing(String state, String number, int userHandResult);
}
