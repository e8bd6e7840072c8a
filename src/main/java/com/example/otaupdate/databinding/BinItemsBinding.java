/*
 * Binds the bin_items row layout, exposing its download button, file name, progress views and
 * single button as typed fields. inflate builds the tree from the layout and hands it to bind;
 * bind can also wrap an existing tree, checking each required child in turn and throwing when one
 * is absent. The root itself doubles as the items field, so both refer to the same LinearLayout.
 */
package com.example.otaupdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.otaupdate.R;
import com.dalrero.otaupdate.view.AutoTextSizeButton;

public final class BinItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoTextSizeButton downloadButton;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final LinearLayout items;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBar2;

  @NonNull
  public final ImageView singleBtn;

  private BinItemsBinding(@NonNull LinearLayout rootView, @NonNull AutoTextSizeButton downloadButton,
      @NonNull TextView fileName, @NonNull LinearLayout items, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressBar2, @NonNull ImageView singleBtn) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.fileName = fileName;
    this.items = items;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.singleBtn = singleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply layout params without adding the
    // view twice; attachToParent true then adds it once below, and requires a non-null parent.
    View root = inflater.inflate(R.layout.bin_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view; for example, if
    // fileName is absent, the message names fileName even when later views are also absent.
    missingId: {
      id = R.id.downloadButton;
      AutoTextSizeButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // No lookup is needed here because items is the root view, so this step cannot report a
      // missing ID; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout items = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      // progressBar2 is bound as a LinearLayout, so the view carrying this ID must be one for the
      // assignment to succeed.
      LinearLayout progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.singleBtn;
      ImageView singleBtn = ViewBindings.findChildViewById(rootView, id);
      if (singleBtn == null) {
        break missingId;
      }

      return new BinItemsBinding((LinearLayout) rootView, downloadButton, fileName, items,
          progressBar, progressBar2, singleBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
