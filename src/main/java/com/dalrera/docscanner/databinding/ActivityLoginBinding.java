/*
 * Gives typed access to the login screen's views without findViewById. inflate builds the layout
 * and passes its root to bind. bind looks up each required view by ID in a fixed order and returns
 * a binding only if all seven are present. Otherwise it throws a NullPointerException naming the
 * first missing ID. The root is cast to LinearLayout, so the layout must have one at its top.
 */
package com.dalrera.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrera.docscanner.R;

/**
 * Binds R.layout.activity_login: the login form.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText etCompanyCode;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etUserPassword;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final TextView tvServerSetting;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull EditText etCompanyCode, @NonNull EditText etUserName, @NonNull EditText etUserPassword, @NonNull ImageView ivAppIcon, @NonNull Button btLogin, @NonNull TextView tvServerSetting) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.etCompanyCode = etCompanyCode;
    this.etUserName = etUserName;
    this.etUserPassword = etUserPassword;
    this.ivAppIcon = ivAppIcon;
    this.btLogin = btLogin;
    this.tvServerSetting = tvServerSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that when asked. With attachToParent true
    // and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup attempted, which is the missing one when the block
    // is left by break.
    missingId: {
      id = R.id.checkbox;
      // The order decides what is reported. If both checkbox and btLogin are absent, only checkbox
      // is named, because bind stops at the first gap.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.etCompanyCode;
      EditText etCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyCode == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.etUserPassword;
      EditText etUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (etUserPassword == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.btLogin;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.tvServerSetting;
      TextView tvServerSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvServerSetting == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, checkbox, etCompanyCode, etUserName, etUserPassword, ivAppIcon, btLogin, tvServerSetting);
    }
    // getResourceName gives the full package:type/entry name of the ID. It throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
