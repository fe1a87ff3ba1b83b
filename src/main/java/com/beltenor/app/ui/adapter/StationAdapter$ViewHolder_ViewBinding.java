/*
 * Binds one station row. It finds the image, name and favorite views inside the row and stores
 * them on the holder. It then attaches click listeners so that tapping the favorite icon calls
 * onClickFavorite and tapping the item view calls onClickItem. unbind clears the holder reference
 * first, so a second call throws, and then nulls the fields and detaches both listeners.
 */
package com.beltenor.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.app.R;

public class StationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StationAdapter.ViewHolder target;

  private View favoriteView;

  private View itemView;

  @UiThread
  public StationAdapter$ViewHolder_ViewBinding(final StationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // This is a required lookup: a row layout without this id throws, with the given description,
    // when the holder is created.
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite' and method 'onClickFavorite'");
    target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", ImageView.class);
    favoriteView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap does not toggle the favorite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorite();
      }
    });
    // The item view is not stored on the holder; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.item, "method 'onClickItem'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.favorite = null;

    favoriteView.setOnClickListener(null);
    favoriteView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
