package com.velnovel.principal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velnovel.principal.R;
import com.velnovel.principal.view.ErrorLayout;

/**
 * Looks up the three bound views. A missing id makes the constructor throw instead of leaving a
 * field null.
 */
public class StudentManageFragment_ViewBinding implements Unbinder {
  private StudentManageFragment target;

  @UiThread
  public StudentManageFragment_ViewBinding(StudentManageFragment target, View source) {
    this.target = target;

    target.lrlStudentMage = Utils.findRequiredViewAsType(source, R.id.lrl_student_mage, "field 'lrlStudentMage'", LRecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentManageFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment holding views after its view is destroyed.
    target.lrlStudentMage = null;
    target.mErrorLayout = null;
    target.empty_view = null;
  }
}
