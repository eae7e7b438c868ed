/*
 * Binds PlaybackActivity's views for ButterKnife. The constructor looks up five views into the
 * activity's fields and gives the upload and choose-cover views debounced click listeners, both of
 * which call the activity's onClick; onClick then switches on the view id. unbind nulls those
 * fields, detaches both listeners, and throws if it is called a second time.
 */
package com.lorromex.aijiyuan._activity._news._video._record;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.aijiyuan.R;

public class PlaybackActivity_ViewBinding implements Unbinder {
  private PlaybackActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View uploadButtonView;

  private View chooseCoverView;

  @UiThread
  public PlaybackActivity_ViewBinding(final PlaybackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.cbSave = Utils.findRequiredViewAsType(source, R.id.cb_save, "field 'cbSave'", CheckBox.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreviewView'", GLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.upload_btn, "method 'onClick'");
    uploadButtonView = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so a
    // double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_cover, "method 'onClick'");
    chooseCoverView = view;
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
    PlaybackActivity target = this.target;
    // Clearing target first makes any repeated unbind hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStop = null;
    target.etContent = null;
    target.ivCover = null;
    target.cbSave = null;
    target.mPreviewView = null;

    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
    chooseCoverView.setOnClickListener(null);
    chooseCoverView = null;
  }
}
