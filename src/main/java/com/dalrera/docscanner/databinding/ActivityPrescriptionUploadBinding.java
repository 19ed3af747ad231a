/*
 * Gives typed access to the prescription upload screen's views: the patient and claim text views,
 * the image list, the status card, the upload button and the included toolbar. inflate creates the
 * layout and hands it to bind. bind checks eight children by ID in a fixed order and builds the
 * binding only if all are found. Otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package com.dalrera.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrera.docscanner.R;

/**
 * Binds R.layout.activity_prescription_upload; toolbar is the included toolbar_layout.
 */
public final class ActivityPrescriptionUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btUpload;

  @NonNull
  public final TextView claimCode;

  @NonNull
  public final TextView claimId;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final CardView statusCard;

  /**
   * A nested binding for the included toolbar layout, built in bind from the view with ID toolbar.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView uhid;

  private ActivityPrescriptionUploadBinding(@NonNull LinearLayout rootView, @NonNull Button btUpload, @NonNull TextView claimCode, @NonNull TextView claimId, @NonNull TextView name, @NonNull RecyclerView rvImage, @NonNull CardView statusCard, @NonNull ToolbarLayoutBinding toolbar, @NonNull TextView uhid) {
    this.rootView = rootView;
    this.btUpload = btUpload;
    this.claimCode = claimCode;
    this.claimId = claimId;
    this.name = name;
    this.rvImage = rvImage;
    this.statusCard = statusCard;
    this.toolbar = toolbar;
    this.uhid = uhid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrescriptionUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescriptionUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater. Passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_prescription_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescriptionUploadBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup attempted, which is the missing one when the block
    // is left by break.
    missingId: {
      id = R.id.btUpload;
      // This is the first lookup, so a layout missing both btUpload and uhid reports btUpload.
      // uhid, checked last, is named only when everything before it is found.
      Button btUpload = ViewBindings.findChildViewById(rootView, id);
      if (btUpload == null) {
        break missingId;
      }

      id = R.id.claimCode;
      TextView claimCode = ViewBindings.findChildViewById(rootView, id);
      if (claimCode == null) {
        break missingId;
      }

      id = R.id.claimId;
      TextView claimId = ViewBindings.findChildViewById(rootView, id);
      if (claimId == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rvImage;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.statusCard;
      CardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar View is wrapped here, between the statusCard and uhid checks.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.uhid;
      TextView uhid = ViewBindings.findChildViewById(rootView, id);
      if (uhid == null) {
        break missingId;
      }

      // All eight views were found. Casting the root to LinearLayout throws ClassCastException for
      // any other top view.
      return new ActivityPrescriptionUploadBinding((LinearLayout) rootView, btUpload, claimCode, claimId, name, rvImage, statusCard, binding_toolbar, uhid);
    }
    // getResourceName throws Resources.NotFoundException, instead of this message, if id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
