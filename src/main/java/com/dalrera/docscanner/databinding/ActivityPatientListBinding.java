/*
 * Gives typed access to the patient list screen's views: the date filter parts, the search box,
 * the list and the included toolbar. inflate builds the layout and calls bind. bind finds nine
 * children by ID in declaration order and throws a NullPointerException at the first one that is
 * absent. The toolbar include is found like the others and then wrapped in its own binding.
 */
package com.dalrera.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrera.docscanner.R;

/**
 * Binds R.layout.activity_patient_list; toolbar is the included toolbar_layout.
 */
public final class ActivityPatientListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ConstraintLayout clFilterDate;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RecyclerView rvPatientList;

  @NonNull
  public final SearchView search;

  /**
   * Holds a binding for the included toolbar layout rather than a View.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvToDate;

  private ActivityPatientListBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clFilter, @NonNull ConstraintLayout clFilterDate, @NonNull TextView filterText, @NonNull LinearLayout llDate, @NonNull RecyclerView rvPatientList, @NonNull SearchView search, @NonNull ToolbarLayoutBinding toolbar, @NonNull TextView tvFromDate, @NonNull TextView tvToDate) {
    this.rootView = rootView;
    this.clFilter = clFilter;
    this.clFilterDate = clFilterDate;
    this.filterText = filterText;
    this.llDate = llDate;
    this.rvPatientList = rvPatientList;
    this.search = search;
    this.toolbar = toolbar;
    this.tvFromDate = tvFromDate;
    this.tvToDate = tvToDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView below does that. It needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_patient_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatientListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup attempted, which is the missing one when the block
    // is left by break.
    missingId: {
      id = R.id.clFilter;
      // Lookups run top to bottom and the first gap ends the block. So if clFilter and search are
      // both absent, the error names clFilter.
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.clFilterDate;
      ConstraintLayout clFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (clFilterDate == null) {
        break missingId;
      }

      id = R.id.filterText;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.rvPatientList;
      RecyclerView rvPatientList = ViewBindings.findChildViewById(rootView, id);
      if (rvPatientList == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include's root carries the toolbar ID. It is found as a plain View and only then bound
      // as ToolbarLayoutBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before tvFromDate and tvToDate are looked up. Anything ToolbarLayoutBinding.bind
      // throws therefore comes ahead of a missing-date-view error.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvFromDate;
      TextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tvToDate;
      TextView tvToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate == null) {
        break missingId;
      }

      // Stores the toolbar binding, not the toolbar View. The root cast throws ClassCastException
      // if the layout's top view is not a LinearLayout.
      return new ActivityPatientListBinding((LinearLayout) rootView, clFilter, clFilterDate, filterText, llDate, rvPatientList, search, binding_toolbar, tvFromDate, tvToDate);
    }
    // Turns the stored id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
