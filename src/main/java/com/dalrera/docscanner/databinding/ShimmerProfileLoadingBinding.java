/*
 * Binds the shimmer_profile_loading layout's ShimmerFrameLayout root and its four placeholder
 * children to typed fields. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks the children up in a fixed order and builds the binding only when all four are found.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.dalrera.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dalrera.docscanner.R;

public final class ShimmerProfileLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Only cvProfileImage is typed as CardView. The other three are plain Views despite names such
   * as tvAddress, so they expose no TextView methods here.
   */
  @NonNull
  public final CardView cvProfileImage;

  @NonNull
  public final View locationIcon;

  @NonNull
  public final View tvAddress;

  @NonNull
  public final View username;

  private ShimmerProfileLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull CardView cvProfileImage, @NonNull View locationIcon, @NonNull View tvAddress,
      @NonNull View username) {
    this.rootView = rootView;
    this.cvProfileImage = cvProfileImage;
    this.locationIcon = locationIcon;
    this.tvAddress = tvAddress;
    this.username = username;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerProfileLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerProfileLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attaching is left to addView, so bind always receives
    // the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.shimmer_profile_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerProfileLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it identifies the view that was not
    // found; a missing tvAddress, for example, leaves id equal to R.id.tvAddress.
    missingId: {
      id = R.id.cvProfileImage;
      CardView cvProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (cvProfileImage == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      View locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      View tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.username;
      View username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ShimmerFrameLayout.
      return new ShimmerProfileLoadingBinding((ShimmerFrameLayout) rootView, cvProfileImage,
          locationIcon, tvAddress, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
