/*
 * Connects WebActivity's webview field to the view with id webview, and releases it again. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType fails if
 * that view is missing or of another type. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.lorvovo.driver.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovo.driver.R;
import com.lorvovo.driver.widget.ProgressWebview;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebview.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
