/*
 * Binds the device_items row layout, exposing the deviceName and rssi text views and the row root
 * as item. inflate builds the tree and passes it to bind, which checks deviceName and then rssi,
 * throwing a NullPointerException that names the first one absent.
 */
package com.example.otaupdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.otaupdate.R;

public final class DeviceItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView rssi;

  private DeviceItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull LinearLayout item, @NonNull TextView rssi) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.item = item;
    this.rssi = rssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here, so a non-null parent only supplies layout params; with
    // attachToParent true the view is added once below, and parent must not be null.
    View root = inflater.inflate(R.layout.device_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // item is the root itself rather than a child lookup, so it can never be missing; only the
      // cast can fail, with ClassCastException, if the root is not a LinearLayout.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.rssi;
      TextView rssi = ViewBindings.findChildViewById(rootView, id);
      if (rssi == null) {
        break missingId;
      }

      return new DeviceItemsBinding((LinearLayout) rootView, deviceName, item, rssi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
