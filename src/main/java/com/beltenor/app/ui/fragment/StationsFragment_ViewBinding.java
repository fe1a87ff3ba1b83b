/*
 * Binds StationsFragment's annotated fields to the views in its inflated layout and wires the
 * play/pause and mini player clicks to the fragment's handler methods. The constructor fills the
 * fields and attaches listeners. unbind reverses both and may be called only once. It keeps the
 * clicked views so their listeners can be removed later.
 */
package com.beltenor.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.app.R;

public class StationsFragment_ViewBinding implements Unbinder {
  private StationsFragment target;

  private View miniPlayerView;

  private View playPauseView;

  @UiThread
  public StationsFragment_ViewBinding(final StationsFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view id is missing from the layout or has another type, so a
    // layout change surfaces at bind time rather than as a later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", TextView.class);
    target.stationImage = Utils.findRequiredViewAsType(source, R.id.station_image, "field 'stationImage'", ImageView.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.trackName = Utils.findRequiredViewAsType(source, R.id.track_name, "field 'trackName'", TextView.class);
    // The play_pause view serves both as the playPause field and as a click target, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'onClickPlayPause'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    playPauseView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // dispatched, so a double tap cannot call playOrStop twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayPause();
      }
    });
    // mini_player has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.mini_player, "method 'onClickMiniPlayer'");
    miniPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMiniPlayer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationsFragment target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noResults = null;
    target.stationImage = null;
    target.stationName = null;
    target.trackName = null;
    target.playPause = null;

    // Removing the listeners stops the views from holding a reference to the fragment through the
    // anonymous listener classes.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    miniPlayerView.setOnClickListener(null);
    miniPlayerView = null;
  }
}
