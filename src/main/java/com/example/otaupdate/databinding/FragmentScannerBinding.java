/*
 * Finds the fragment_scanner layout's button, device list and settings icon by id and exposes them
 * as typed final fields behind a LinearLayout root. inflate builds the layout, attaches it only if
 * asked and passes it to bind, which stops at the first id it cannot find.
 */
package com.example.otaupdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.otaupdate.R;

/**
 * Typed view references for the fragment_scanner layout, resolved once in bind and never
 * reassigned.
 */
public final class FragmentScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button scannerButton;

  @NonNull
  public final RecyclerView scannerRecyclerView;

  @NonNull
  public final TextView settingIcon;

  private FragmentScannerBinding(@NonNull LinearLayout rootView, @NonNull Button scannerButton,
      @NonNull RecyclerView scannerRecyclerView, @NonNull TextView settingIcon) {
    this.rootView = rootView;
    this.scannerButton = scannerButton;
    this.scannerRecyclerView = scannerRecyclerView;
    this.settingIcon = settingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the addView below does the attaching, so a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup failed, for example R.id.settingIcon when
    // only that view is absent.
    int id;
    missingId: {
      id = R.id.scannerButton;
      Button scannerButton = ViewBindings.findChildViewById(rootView, id);
      if (scannerButton == null) {
        break missingId;
      }

      id = R.id.scannerRecyclerView;
      RecyclerView scannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerRecyclerView == null) {
        break missingId;
      }

      id = R.id.settingIcon;
      TextView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root must be a LinearLayout or the
      // cast throws.
      return new FragmentScannerBinding((LinearLayout) rootView, scannerButton,
          scannerRecyclerView, settingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the missing view's full resource name rather than its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
