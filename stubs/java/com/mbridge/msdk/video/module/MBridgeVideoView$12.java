// Stand-in for the MBridge ad SDK: the holder of the video view that MBridgeVideoView$12$1 reaches through
// this$0.
package com.mbridge.msdk.video.module;

final class MBridgeVideoView$12 {
    final MBridgeVideoView this$0;

    MBridgeVideoView$12(MBridgeVideoView this$0) {
        this.this$0 = this$0;
    }
}
