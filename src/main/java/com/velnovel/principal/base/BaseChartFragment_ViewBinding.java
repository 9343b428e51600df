/*
 * ButterKnife view binding for BaseChartFragment. The constructor looks up the recycler view,
 * empty view and error layout inside the source view and assigns them to the fragment's fields.
 * unbind sets those fields back to null, so the fragment stops holding its views.
 */
package com.velnovel.principal.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velnovel.principal.R;
import com.velnovel.principal.view.ErrorLayout;

public class BaseChartFragment_ViewBinding implements Unbinder {
  private BaseChartFragment target;

  @UiThread
  public BaseChartFragment_ViewBinding(BaseChartFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequired helpers throw when the view is missing or of the wrong type,
    // naming the field in the message.
    target.lrvChart = Utils.findRequiredViewAsType(source, R.id.lrv_chart, "field 'lrvChart'", LRecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChartFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrvChart = null;
    target.empty_view = null;
    target.mErrorLayout = null;
  }
}
