/*
 * Holds typed references to the views of the language-selection screen: a MaterialButton, two
 * CardViews, four ImageViews, a LinearLayout and three TextViews. inflate reads the layout
 * unattached, adds it to the parent if asked, and hands the root to bind. bind looks up all eleven
 * children by id and fails on the first one that is absent.
 */
package com.dalrera.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalrera.docscanner.R;

public final class ActivityLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Child views are final and non-null, set once by bind, and they all belong to the tree under
   * rootView.
   */
  @NonNull
  public final MaterialButton btConfirm;

  @NonNull
  public final CardView cvEnglish;

  @NonNull
  public final CardView cvNepali;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEnglish;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivNepali;

  @NonNull
  public final LinearLayout llLanguageSelect;

  @NonNull
  public final TextView productOf;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvNepali;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityLanguageSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btConfirm, @NonNull CardView cvEnglish, @NonNull CardView cvNepali,
      @NonNull ImageView ivBack, @NonNull ImageView ivEnglish, @NonNull ImageView ivLogo,
      @NonNull ImageView ivNepali, @NonNull LinearLayout llLanguageSelect,
      @NonNull TextView productOf, @NonNull TextView tvEnglish, @NonNull TextView tvNepali) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.cvEnglish = cvEnglish;
    this.cvNepali = cvNepali;
    this.ivBack = ivBack;
    this.ivEnglish = ivEnglish;
    this.ivLogo = ivLogo;
    this.ivNepali = ivNepali;
    this.llLanguageSelect = llLanguageSelect;
    this.productOf = productOf;
    this.tvEnglish = tvEnglish;
    this.tvNepali = tvNepali;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is inflated unattached and without parent layout params.
   */
  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the parent, when given, only supplies layout params.
    // The explicit addView follows only if attachToParent is set, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order from btConfirm to tvNepali. If, say, cvNepali is absent, btConfirm
   * and cvEnglish are found, id stays at R.id.cvNepali, and the remaining eight lookups are
   * skipped.
   */
  @NonNull
  public static ActivityLanguageSelectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btConfirm;
      MaterialButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.cvEnglish;
      CardView cvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (cvEnglish == null) {
        break missingId;
      }

      id = R.id.cvNepali;
      CardView cvNepali = ViewBindings.findChildViewById(rootView, id);
      if (cvNepali == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEnglish;
      ImageView ivEnglish = ViewBindings.findChildViewById(rootView, id);
      if (ivEnglish == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivNepali;
      ImageView ivNepali = ViewBindings.findChildViewById(rootView, id);
      if (ivNepali == null) {
        break missingId;
      }

      id = R.id.llLanguageSelect;
      LinearLayout llLanguageSelect = ViewBindings.findChildViewById(rootView, id);
      if (llLanguageSelect == null) {
        break missingId;
      }

      id = R.id.productOf;
      TextView productOf = ViewBindings.findChildViewById(rootView, id);
      if (productOf == null) {
        break missingId;
      }

      id = R.id.tvEnglish;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tvNepali;
      TextView tvNepali = ViewBindings.findChildViewById(rootView, id);
      if (tvNepali == null) {
        break missingId;
      }

      // Reached only when all eleven views exist. The root must be a ConstraintLayout or the cast
      // throws.
      return new ActivityLanguageSelectionBinding((ConstraintLayout) rootView, btConfirm, cvEnglish,
          cvNepali, ivBack, ivEnglish, ivLogo, ivNepali, llLanguageSelect, productOf, tvEnglish,
          tvNepali);
    }
    // The resource name of the id that was not found goes into the NullPointerException message,
    // so a layout edit that removes or renames one of these views fails in bind with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
