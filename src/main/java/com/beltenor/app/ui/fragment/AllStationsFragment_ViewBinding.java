/*
 * Extends the base stations binding with the country spinner, the search box and the clear button
 * of AllStationsFragment. Spinner selections, text edits and clear taps are forwarded to the
 * fragment's handlers. unbind detaches each listener before handing off to the base unbind.
 */
package com.beltenor.app.ui.fragment;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.app.R;

public class AllStationsFragment_ViewBinding extends StationsFragment_ViewBinding {
  private AllStationsFragment target;

  private View countryView;

  private View searchView;
  private TextWatcher searchTextWatcher;

  private View clearSearchView;

  @UiThread
  public AllStationsFragment_ViewBinding(final AllStationsFragment target, View source) {
    // The base binding runs first, so inherited fields are set before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onItemSelectedCountry'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", Spinner.class);
    countryView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position is passed on; the item view and row id are dropped.
        target.onItemSelectedCountry(Utils.castParam(p0, "onItemSelected", 0, "onItemSelectedCountry", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onTextChanged'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", EditText.class);
    searchView = view;
    // The watcher is kept in a field because removeTextChangedListener needs the same instance at
    // unbind.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded; castParam throws if the text passed is not an Editable.
        target.onTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.clear_search, "method 'onClickClearSearch'");
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSearch();
      }
    });
  }

  @Override
  public void unbind() {
    AllStationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country = null;
    target.search = null;

    ((AdapterView<?>) countryView).setOnItemSelectedListener(null);
    countryView = null;
    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
