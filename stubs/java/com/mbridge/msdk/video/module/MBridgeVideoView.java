// Stand-in for the MBridge ad SDK's video view: it plays nothing; a click event passed to it is dropped.
package com.mbridge.msdk.video.module;

public class MBridgeVideoView {

    static void access$12500(MBridgeVideoView view, String event) {
    }
}
