/*
 * Gives typed access to the QR scan screen's two views: the code scanner and the patient-list
 * button. bind looks up the button, then the scanner, and builds the binding only when both exist.
 * Otherwise the first missing one is named in a NullPointerException. inflate creates the layout
 * and passes its root to bind, attaching it to parent only on request.
 */
package com.dalrera.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.dalrera.docscanner.R;

/**
 * Binds R.layout.activity_qr_scan: the code scanner and the patient-list button.
 */
public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btListPatient;

  @NonNull
  public final CodeScannerView scanner;

  private ActivityQrScanBinding(@NonNull LinearLayout rootView, @NonNull Button btListPatient, @NonNull CodeScannerView scanner) {
    this.rootView = rootView;
    this.btListPatient = btListPatient;
    this.scanner = scanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup attempted, which is the missing one when the block
    // is left by break.
    missingId: {
      id = R.id.btListPatient;
      // If both views are absent, only btListPatient is reported, because it is checked first.
      Button btListPatient = ViewBindings.findChildViewById(rootView, id);
      if (btListPatient == null) {
        break missingId;
      }

      id = R.id.scanner;
      CodeScannerView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout, or it throws
      // ClassCastException.
      return new ActivityQrScanBinding((LinearLayout) rootView, btListPatient, scanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
