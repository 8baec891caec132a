/*
 * Binds the five views NewWayActivity uses to its layout by view id and clears them again. The
 * one-argument constructor binds against the activity's window decor view. unbind nulls the fields
 * and can run only once per binding.
 */
package com.lorvovo.driver.ui.activity.waymanage;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovo.driver.R;

public class NewWayActivity_ViewBinding implements Unbinder {
  private NewWayActivity target;

  public NewWayActivity_ViewBinding(NewWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewWayActivity_ViewBinding(NewWayActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field name is used in the error raised when the view is missing or has the wrong type.
    target.rlStartAddress = Utils.findRequiredViewAsType(source, R.id.rlStartAddress, "field 'rlStartAddress'", RelativeLayout.class);
    target.rlEndAddress = Utils.findRequiredViewAsType(source, R.id.rlEndAddress, "field 'rlEndAddress'", RelativeLayout.class);
    target.btnSaveWay = Utils.findRequiredViewAsType(source, R.id.btnSaveWay, "field 'btnSaveWay'", Button.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tvStartAddress, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    NewWayActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.rlStartAddress = null;
    target.rlEndAddress = null;
    target.btnSaveWay = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
  }
}
