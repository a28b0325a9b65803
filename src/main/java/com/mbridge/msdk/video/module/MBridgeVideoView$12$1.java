/*
 * Subclass whose a(View) override ignores its view argument and passes the string
 * "video_play_click" to a static MBridgeVideoView method.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.a;

final class MBridgeVideoView$12$1 extends a {
  /**
   * Kept so the override can reach the outer video view through parent.this$0.
   */
  final MBridgeVideoView$12 parent;

  MBridgeVideoView$12$1(final MBridgeVideoView$12 this$1) {
    parent = this$1;
  }
  
  @Override
  protected final void a(View paramView) {
    MBridgeVideoView.access$12500(parent.this$0, "video_play_click");
  }
}
