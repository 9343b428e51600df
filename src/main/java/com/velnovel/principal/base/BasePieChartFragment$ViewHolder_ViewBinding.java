package com.velnovel.principal.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.principal.R;

import lecho.lib.hellocharts.view.PieChartView;

public class BasePieChartFragment$ViewHolder_ViewBinding implements Unbinder {
  private BasePieChartFragment.ViewHolder target;

  @UiThread
  public BasePieChartFragment$ViewHolder_ViewBinding(BasePieChartFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no pcv_chart or it is not a PieChartView.
    target.pcv_chart = Utils.findRequiredViewAsType(source, R.id.pcv_chart, "field 'pcv_chart'", PieChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePieChartFragment.ViewHolder target = this.target;
    // Unbinding twice throws; target is cleared before the field so a repeat is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pcv_chart = null;
  }
}
