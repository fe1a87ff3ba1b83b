/*
 * Wires CarActivity's views and click handlers from a root view and later releases them. The
 * constructor looks up each required view by id and assigns it to the activity's fields. It also
 * attaches click listeners that forward to onClickPlayPause, onClickMode and onClickExit. The
 * three clickable views are kept here only so unbind can detach their listeners. unbind may run
 * once: it clears the target first, then nulls the activity's fields and removes the listeners.
 */
package com.beltenor.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.app.R;

public class CarActivity_ViewBinding implements Unbinder {
  private CarActivity target;

  private View playPauseView;

  private View modeView;

  private View exitView;

  @UiThread
  public CarActivity_ViewBinding(CarActivity target) {
    // Uses the activity's decor view as the root, so any id inside the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarActivity_ViewBinding(final CarActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws from the lookup with the quoted description, so a
    // layout mismatch fails at bind time instead of on first use.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    // Looked up untyped first because the same view is both cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'onClickPlayPause'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    playPauseView = view;
    // The debouncing listener ignores clicks that come in right after one it has just handled, so
    // a quick double tap does not call playOrStop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayPause();
      }
    });
    target.playbackStatus = Utils.findRequiredViewAsType(source, R.id.playback_status, "field 'playbackStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mode, "field 'mode' and method 'onClickMode'");
    target.mode = Utils.castView(view, R.id.mode, "field 'mode'", ImageView.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClickExit'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.stationName = null;
    target.playPause = null;
    target.playbackStatus = null;
    target.mode = null;
    target.exit = null;

    playPauseView.setOnClickListener(null);
    playPauseView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
