/*
 * Connects each bound view field of IssueOrderActivity to its view by id, and clears those fields
 * again. A constructor runs once at binding time. unbind must come after it and only once, and
 * afterwards the activity's view fields are null.
 */
package com.lorvovo.driver.ui.activity.carrier;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovo.driver.R;

public class IssueOrderActivity_ViewBinding implements Unbinder {
  private IssueOrderActivity target;

  /**
   * Uses the window's decor view as the root that the lookups search.
   */
  public IssueOrderActivity_ViewBinding(IssueOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or its view has another
   * type, and the quoted field description goes into the message.
   */
  public IssueOrderActivity_ViewBinding(IssueOrderActivity target, View source) {
    this.target = target;

    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.etPlanMoney = Utils.findRequiredViewAsType(source, R.id.etPlanMoney, "field 'etPlanMoney'", EditText.class);
    target.tvLastNum = Utils.findRequiredViewAsType(source, R.id.tvLastNum, "field 'tvLastNum'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
    target.tvCarSize = Utils.findRequiredViewAsType(source, R.id.tvCarSize, "field 'tvCarSize'", TextView.class);
    target.btnQueryGo = Utils.findRequiredViewAsType(source, R.id.btnQueryGo, "field 'btnQueryGo'", Button.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tvTimeLong, "field 'tvTimeLong'", TextView.class);
    target.etLowNum = Utils.findRequiredViewAsType(source, R.id.etLowNum, "field 'etLowNum'", EditText.class);
    target.etHighNum = Utils.findRequiredViewAsType(source, R.id.etHighNum, "field 'etHighNum'", EditText.class);
    target.tvBillNum = Utils.findRequiredViewAsType(source, R.id.tvBillNum, "field 'tvBillNum'", EditText.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvCar, "field 'tvCar'", TextView.class);
    target.tvIsChooseNum = Utils.findRequiredViewAsType(source, R.id.tvIsChooseNum, "field 'tvIsChooseNum'", TextView.class);
    target.tvCarCookChoose = Utils.findRequiredViewAsType(source, R.id.tvCarCookChoose, "field 'tvCarCookChoose'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
    target.tvTalkNum = Utils.findRequiredViewAsType(source, R.id.tvTalkNum, "field 'tvTalkNum'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
  }

  @Override
  public void unbind() {
    IssueOrderActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first releases the activity from this binding and marks the binding
    // as used.
    this.target = null;

    // After this, no view stays reachable through the activity's fields, and any later read of
    // them gets null.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etPlanMoney = null;
    target.tvLastNum = null;
    target.tvCarType = null;
    target.tvCarSize = null;
    target.btnQueryGo = null;
    target.tvTimeLong = null;
    target.etLowNum = null;
    target.etHighNum = null;
    target.tvBillNum = null;
    target.tvCar = null;
    target.tvIsChooseNum = null;
    target.tvCarCookChoose = null;
    target.tvPlanPrice = null;
    target.tvTalkNum = null;
    target.tvLast = null;
  }
}
