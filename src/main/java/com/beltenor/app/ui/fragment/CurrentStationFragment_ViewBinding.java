/*
 * Connects a CurrentStationFragment to its root view: it fills seven view fields and routes taps
 * on six views to the fragment's click handlers. The favorite and play_pause views are both a
 * field and a click target, so each is found once and then cast. unbind runs once, nulling every
 * field and removing each click listener so the views no longer reference the fragment.
 */
package com.beltenor.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.beltenor.app.R;

public class CurrentStationFragment_ViewBinding implements Unbinder {
  private CurrentStationFragment target;

  private View favoriteView;

  private View playPauseView;

  private View backView;

  private View searchView;

  private View timerView;

  private View carView;

  @UiThread
  public CurrentStationFragment_ViewBinding(final CurrentStationFragment target, View source) {
    // The target is kept only so unbind can clear its fields.
    this.target = target;

    View view;
    // Every lookup here throws if the layout lacks the id, so each bound id must exist in the
    // fragment layout.
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite' and method 'onClickFavorite'");
    target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", ImageView.class);
    favoriteView = view;
    // Debouncing listeners ignore further taps on any bound view until a posted re-enable runs on
    // the main thread, so a double tap runs a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorite();
      }
    });
    // Views with no click handler are found and cast in one step.
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.trackName = Utils.findRequiredViewAsType(source, R.id.track_name, "field 'trackName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'onClickPlayPause'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayPause();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.timerImage = Utils.findRequiredViewAsType(source, R.id.timer_image, "field 'timerImage'", ImageView.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timerText'", TextView.class);
    // Back, search, timer and car are only click targets, so the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onClickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.timer, "method 'onClickTimer'");
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.car, "method 'onClickCar'");
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentStationFragment target = this.target;
    // A second unbind fails here rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding it.
    target.favorite = null;
    target.stationName = null;
    target.trackName = null;
    target.playPause = null;
    target.adView = null;
    target.timerImage = null;
    target.timerText = null;

    // Listeners are removed from the saved views, since the fragment fields were nulled just
    // above.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    carView.setOnClickListener(null);
    carView = null;
  }
}
