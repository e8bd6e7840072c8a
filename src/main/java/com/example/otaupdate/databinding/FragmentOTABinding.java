/*
 * Looks up each view of the fragment_o_t_a layout by id once and returns a binding whose public
 * final fields give typed access to them. inflate builds the layout without attaching it, adds it
 * to the parent only when asked, then calls bind. bind checks the ids in a fixed order and fails
 * on the first one it cannot find, so a binding never holds a null view.
 */
package com.example.otaupdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.otaupdate.R;

/**
 * Typed view references for the fragment_o_t_a layout, resolved once in bind and never
 * reassigned.
 */
public final class FragmentOTABinding implements ViewBinding {
  /**
   * The layout's root, reached only through getRoot; bind casts the view it is given to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView VP;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView batteryLeave;

  @NonNull
  public final RecyclerView binRecyclerView;

  @NonNull
  public final TextView canNotSupportString;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView ipv;

  @NonNull
  public final ProgressBar loadingBinIcon;

  /**
   * maskView and maskView2 are typed as plain View, so bind accepts any view class under those
   * ids.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final View maskView2;

  @NonNull
  public final Button otaButton;

  @NonNull
  public final TextView romPatch;

  @NonNull
  public final ProgressBar updateIcon;

  @NonNull
  public final TextView updateText;

  /**
   * Private, so a binding comes only from inflate or bind, which pass in views already checked for
   * null.
   */
  private FragmentOTABinding(@NonNull FrameLayout rootView, @NonNull TextView VP,
      @NonNull TextView appVersion, @NonNull TextView back, @NonNull TextView batteryLeave,
      @NonNull RecyclerView binRecyclerView, @NonNull TextView canNotSupportString,
      @NonNull TextView connectState, @NonNull TextView deviceMac, @NonNull TextView deviceName,
      @NonNull TextView ipv, @NonNull ProgressBar loadingBinIcon, @NonNull View maskView,
      @NonNull View maskView2, @NonNull Button otaButton, @NonNull TextView romPatch,
      @NonNull ProgressBar updateIcon, @NonNull TextView updateText) {
    this.rootView = rootView;
    this.VP = VP;
    this.appVersion = appVersion;
    this.back = back;
    this.batteryLeave = batteryLeave;
    this.binRecyclerView = binRecyclerView;
    this.canNotSupportString = canNotSupportString;
    this.connectState = connectState;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
    this.ipv = ipv;
    this.loadingBinIcon = loadingBinIcon;
    this.maskView = maskView;
    this.maskView2 = maskView2;
    this.otaButton = otaButton;
    this.romPatch = romPatch;
    this.updateIcon = updateIcon;
    this.updateText = updateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from.
   */
  @NonNull
  public static FragmentOTABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOTABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and attaching
    // happens below so the root is added once.
    View root = inflater.inflate(R.layout.fragment_o_t_a, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOTABinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    // Each lookup either breaks out of this labelled block on null or falls through to the next,
    // and only a full pass reaches the constructor. Example: if deviceMac is absent, the lookups
    // from VP through connectState succeed, id is left at R.id.deviceMac and control jumps to the
    // exception below.
    missingId: {
      id = R.id.VP;
      TextView VP = ViewBindings.findChildViewById(rootView, id);
      if (VP == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.batteryLeave;
      TextView batteryLeave = ViewBindings.findChildViewById(rootView, id);
      if (batteryLeave == null) {
        break missingId;
      }

      id = R.id.binRecyclerView;
      RecyclerView binRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (binRecyclerView == null) {
        break missingId;
      }

      id = R.id.canNotSupportString;
      TextView canNotSupportString = ViewBindings.findChildViewById(rootView, id);
      if (canNotSupportString == null) {
        break missingId;
      }

      id = R.id.connectState;
      TextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.deviceMac;
      TextView deviceMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.ipv;
      TextView ipv = ViewBindings.findChildViewById(rootView, id);
      if (ipv == null) {
        break missingId;
      }

      id = R.id.loadingBinIcon;
      ProgressBar loadingBinIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingBinIcon == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.maskView2;
      View maskView2 = ViewBindings.findChildViewById(rootView, id);
      if (maskView2 == null) {
        break missingId;
      }

      id = R.id.otaButton;
      Button otaButton = ViewBindings.findChildViewById(rootView, id);
      if (otaButton == null) {
        break missingId;
      }

      id = R.id.romPatch;
      TextView romPatch = ViewBindings.findChildViewById(rootView, id);
      if (romPatch == null) {
        break missingId;
      }

      id = R.id.updateIcon;
      ProgressBar updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      id = R.id.updateText;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException
      // here, after every lookup has succeeded.
      return new FragmentOTABinding((FrameLayout) rootView, VP, appVersion, back, batteryLeave,
          binRecyclerView, canNotSupportString, connectState, deviceMac, deviceName, ipv,
          loadingBinIcon, maskView, maskView2, otaButton, romPatch, updateIcon, updateText);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException naming only the first missing view; ids after it are
    // not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
