/*
 * Wires ChooseMusicActivity to its layout: tv_unuse and rv_music go into the activity's fields,
 * and tv_right clicks reach onClick through a debouncing listener. unbind clears both fields and
 * the listener and may run only once.
 */
package com.lorromex.aijiyuan._activity._news._video._music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.aijiyuan.R;

/**
 * Binds the two fields and routes the tv_right click to onClick. unbind undoes it.
 */
public class ChooseMusicActivity_ViewBinding implements Unbinder {
  private ChooseMusicActivity target;

  private View viewTvRight;

  @UiThread
  public ChooseMusicActivity_ViewBinding(final ChooseMusicActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the view is missing or is not
    // a TextView or RecyclerView.
    target.tvUnuse = Utils.findRequiredViewAsType(source, R.id.tv_unuse, "field 'tvUnuse'", TextView.class);
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    // Kept only so unbind can remove the listener.
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMusicActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnuse = null;
    target.rvMusic = null;

    // Detaching the listener drops its reference to the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
