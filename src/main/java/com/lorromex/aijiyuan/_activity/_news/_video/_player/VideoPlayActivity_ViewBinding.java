/*
 * Binds the three views of VideoPlayActivity by id from its layout and clears them again. The
 * constructor looks up each required view by id and type and stores it in the activity's field.
 * unbind nulls those fields and throws if it is called a second time, because the first call
 * clears target.
 */
package com.lorromex.aijiyuan._activity._news._video._player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._utils.LikeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.likeview = Utils.findRequiredViewAsType(source, R.id.likeview, "field 'likeview'", LikeView.class);
    target.rvVideoplay = Utils.findRequiredViewAsType(source, R.id.rv_videoplay, "field 'rvVideoplay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind finds target null and fails, so the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.likeview = null;
    target.rvVideoplay = null;
  }
}
