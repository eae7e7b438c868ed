/*
 * Binds VideoRecordActivity's click handling for ButterKnife. The constructor looks up nine
 * required views and gives each a debounced listener that forwards to the activity's single
 * onClick, which tells them apart by view id. No fields on the activity are assigned; each view is
 * kept here only so unbind can detach its listener. unbind clears the target first, so a second
 * call throws instead of touching views that were already released.
 */
package com.lorromex.aijiyuan._activity._news._video._record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.aijiyuan.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the binding was already
   * cleared.
   */
  private VideoRecordActivity target;

  /**
   * One field per bound view, each held only so its listener can be removed later.
   */
  private View galleryView;

  private View deleteView;

  private View concatView;

  private View musicView;

  private View filterView;

  private View switchCameraView;

  private View switchFlashView;

  private View backView;

  private View beautyView;

  @UiThread
  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the onClick method if the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onClick'");
    galleryView = view;
    // The debouncing listener ignores extra clicks that arrive before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every view below repeats the same pattern: look up the view, keep it in a field, and route
    // its clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.concat, "method 'onClick'");
    concatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music, "method 'onClick'");
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "method 'onClick'");
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_flash, "method 'onClick'");
    switchFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beauty, "method 'onClick'");
    beautyView = view;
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
    VideoRecordActivity target = this.target;
    // The target is nulled before the views are released, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its reference to the activity held through the anonymous class.
    galleryView.setOnClickListener(null);
    galleryView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    concatView.setOnClickListener(null);
    concatView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    switchFlashView.setOnClickListener(null);
    switchFlashView = null;
    backView.setOnClickListener(null);
    backView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
  }
}
