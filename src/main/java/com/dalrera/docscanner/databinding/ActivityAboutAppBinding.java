/*
 * Holds typed references to the views of the about-app screen layout and builds them from an
 * inflated view tree. inflate reads the layout without attaching it, adds it to the parent if
 * asked, and passes the root to bind. bind looks up every child by id and either returns a binding
 * holding all fifteen views or throws, naming the first one that is absent.
 */
package com.dalrera.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrera.docscanner.R;

public final class ActivityAboutAppBinding implements ViewBinding {
  /**
   * This is the layout's root, kept private and exposed only through getRoot. bind requires it to
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is a non-null child view found by bind. The fields are final, so a binding
   * always refers to the views of a single inflation.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clHeader2;

  @NonNull
  public final ConstraintLayout clHeader3;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivDeveloperLogo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAboutApp;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvCompanyContact;

  @NonNull
  public final TextView tvCompanyTitle;

  @NonNull
  public final TextView tvDeveloperDetails;

  @NonNull
  public final TextView tvDeveloperName;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ActivityAboutAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clHeader2,
      @NonNull ConstraintLayout clHeader3, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivDeveloperLogo, @NonNull ImageView ivLogo, @NonNull TextView tvAboutApp,
      @NonNull TextView tvAppName, @NonNull TextView tvAppVersion, @NonNull TextView tvCheckUpdate,
      @NonNull TextView tvCompanyAddress, @NonNull TextView tvCompanyContact,
      @NonNull TextView tvCompanyTitle, @NonNull TextView tvDeveloperDetails,
      @NonNull TextView tvDeveloperName) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.clHeader2 = clHeader2;
    this.clHeader3 = clHeader3;
    this.ivAppIcon = ivAppIcon;
    this.ivDeveloperLogo = ivDeveloperLogo;
    this.ivLogo = ivLogo;
    this.tvAboutApp = tvAboutApp;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvCompanyContact = tvCompanyContact;
    this.tvCompanyTitle = tvCompanyTitle;
    this.tvDeveloperDetails = tvDeveloperDetails;
    this.tvDeveloperName = tvDeveloperName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // attaching happens separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in field order and stops at the first one not found under rootView. For
   * example, if the layout lacks tvCheckUpdate, the lookups through tvAppVersion succeed, id is
   * left at R.id.tvCheckUpdate, and the block is exited early.
   */
  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clHeader2;
      ConstraintLayout clHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (clHeader2 == null) {
        break missingId;
      }

      id = R.id.clHeader3;
      ConstraintLayout clHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (clHeader3 == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivDeveloperLogo;
      ImageView ivDeveloperLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeveloperLogo == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAboutApp;
      TextView tvAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutApp == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tvCompanyAddress;
      TextView tvCompanyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyAddress == null) {
        break missingId;
      }

      id = R.id.tvCompanyContact;
      TextView tvCompanyContact = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyContact == null) {
        break missingId;
      }

      id = R.id.tvCompanyTitle;
      TextView tvCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyTitle == null) {
        break missingId;
      }

      id = R.id.tvDeveloperDetails;
      TextView tvDeveloperDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloperDetails == null) {
        break missingId;
      }

      id = R.id.tvDeveloperName;
      TextView tvDeveloperName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloperName == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityAboutAppBinding((ConstraintLayout) rootView, clHeader, clHeader2, clHeader3,
          ivAppIcon, ivDeveloperLogo, ivLogo, tvAboutApp, tvAppName, tvAppVersion, tvCheckUpdate,
          tvCompanyAddress, tvCompanyContact, tvCompanyTitle, tvDeveloperDetails, tvDeveloperName);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable resource
    // name, so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
