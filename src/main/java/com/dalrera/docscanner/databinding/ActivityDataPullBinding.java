/*
 * Binds the data-pull screen, whose layout exposes no child views by id, so the binding only wraps
 * the root ConstraintLayout returned by getRoot.
 */
package com.dalrera.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalrera.docscanner.R;

public final class ActivityDataPullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDataPullBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataPullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataPullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_data_pull, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataPullBinding bind(@NonNull View rootView) {
    // With no child lookups that can fail, a null root is the only case rejected here. Any other
    // root is cast, which throws ClassCastException unless it is a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDataPullBinding((ConstraintLayout) rootView);
  }
}
