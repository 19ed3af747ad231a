/*
 * Binds the shimmer_new_shipments layout, a ShimmerFrameLayout root with ten placeholder children,
 * to typed final fields. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up each child by resource ID and builds the binding only after all ten lookups
 * succeed. A missing child ends the lookup chain and raises a NullPointerException that names that
 * child's ID, so a caller gets either a fully populated binding or an exception.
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

public final class ShimmerNewShipmentsBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as ShimmerFrameLayout rather than as a plain View.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View viewAccept;

  /**
   * The only child typed as CardView; every other child is a plain View, so only this one offers
   * card methods without a cast.
   */
  @NonNull
  public final CardView viewCard;

  @NonNull
  public final View viewCount;

  @NonNull
  public final View viewDecline;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewPrice;

  @NonNull
  public final View viewShif;

  @NonNull
  public final View viewTotal;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewType;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private ShimmerNewShipmentsBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View viewAccept, @NonNull CardView viewCard, @NonNull View viewCount,
      @NonNull View viewDecline, @NonNull View viewOne, @NonNull View viewPrice,
      @NonNull View viewShif, @NonNull View viewTotal, @NonNull View viewTwo,
      @NonNull View viewType) {
    this.rootView = rootView;
    this.viewAccept = viewAccept;
    this.viewCard = viewCard;
    this.viewCount = viewCount;
    this.viewDecline = viewDecline;
    this.viewOne = viewOne;
    this.viewPrice = viewPrice;
    this.viewShif = viewShif;
    this.viewTotal = viewTotal;
    this.viewTwo = viewTwo;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerNewShipmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerNewShipmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, and keeps the returned view as the layout root rather than the parent;
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.shimmer_new_shipments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerNewShipmentsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out while id still holds the ID that failed.
    // Lookups run in field order, so if both viewCard and viewType are missing, the error names
    // viewCard.
    missingId: {
      id = R.id.viewAccept;
      View viewAccept = ViewBindings.findChildViewById(rootView, id);
      if (viewAccept == null) {
        break missingId;
      }

      id = R.id.viewCard;
      CardView viewCard = ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      id = R.id.viewCount;
      View viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.viewDecline;
      View viewDecline = ViewBindings.findChildViewById(rootView, id);
      if (viewDecline == null) {
        break missingId;
      }

      id = R.id.viewOne;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.viewPrice;
      View viewPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }

      id = R.id.viewShif;
      View viewShif = ViewBindings.findChildViewById(rootView, id);
      if (viewShif == null) {
        break missingId;
      }

      id = R.id.viewTotal;
      View viewTotal = ViewBindings.findChildViewById(rootView, id);
      if (viewTotal == null) {
        break missingId;
      }

      id = R.id.viewTwo;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.viewType;
      View viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ShimmerFrameLayout, for example when bind
      // is given the root of a different layout.
      return new ShimmerNewShipmentsBinding((ShimmerFrameLayout) rootView, viewAccept, viewCard,
          viewCount, viewDecline, viewOne, viewPrice, viewShif, viewTotal, viewTwo, viewType);
    }
    // getResourceName gives the "package:type/entry" form, so a missing viewCard is reported with
    // an entry ending in "id/viewCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
