package com.velnovel.principal.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velnovel.principal.R;
import com.velnovel.principal.view.ErrorLayout;

public class BaseMangerActivity_ViewBinding implements Unbinder {
  private BaseMangerActivity target;

  @UiThread
  public BaseMangerActivity_ViewBinding(BaseMangerActivity target) {
    // Looks views up in the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMangerActivity_ViewBinding(BaseMangerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type; empty_view is checked only for
    // presence.
    target.imgToolbarBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSave = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_save, "field 'tvToolbarSave'", TextView.class);
    target.lrvComManage = Utils.findRequiredViewAsType(source, R.id.lrv_com_manage, "field 'lrvComManage'", LRecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMangerActivity target = this.target;
    // Unbinding twice throws; the fields are nulled so the activity's views are not held after
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarSave = null;
    target.lrvComManage = null;
    target.mErrorLayout = null;
    target.empty_view = null;
  }
}
