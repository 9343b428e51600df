package com.velnovel.principal.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.principal.R;

import lecho.lib.hellocharts.view.LineChartView;

public class BaseLineChartFragment$ViewHolder_ViewBinding implements Unbinder {
  private BaseLineChartFragment.ViewHolder target;

  @UiThread
  public BaseLineChartFragment$ViewHolder_ViewBinding(BaseLineChartFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no lcv_chart or it is not a LineChartView.
    target.lcvChart = Utils.findRequiredViewAsType(source, R.id.lcv_chart, "field 'lcvChart'", LineChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLineChartFragment.ViewHolder target = this.target;
    // Unbinding twice throws; target is cleared before the field so a repeat is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lcvChart = null;
  }
}
