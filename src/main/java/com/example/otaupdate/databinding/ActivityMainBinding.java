/*
 * Binds the activity_main layout to typed fields, so callers reach its pager and two text views
 * without repeated lookups. Callers either inflate, which builds the view tree and then delegates
 * to bind, or call bind directly on an existing tree. bind looks up each required child and fails
 * fast if one is absent. Once built, the instance holds fixed references, and getRoot returns the
 * layout's outer ConstraintLayout.
 */
package com.example.otaupdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.otaupdate.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView wifiState;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 mainPager,
      @NonNull TextView version, @NonNull TextView wifiState) {
    this.rootView = rootView;
    this.mainPager = mainPager;
    this.version = version;
    this.wifiState = wifiState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout params; attaching is then done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, it names the first view found missing,
    // in the order mainPager, version, wifiState.
    missingId: {
      id = R.id.mainPager;
      ViewPager2 mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.wifiState;
      TextView wifiState = ViewBindings.findChildViewById(rootView, id);
      if (wifiState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainPager, version, wifiState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
