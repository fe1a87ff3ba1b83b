/*
 * Lists all stations filtered by a search text and a chosen country, keeping both filters in
 * preferences so they survive recreation. After the view is created, the saved text is restored
 * and countries are requested. Once they arrive the spinner is filled and stations are requested,
 * and each result is filtered by the current text and country. Edits to the search box or spinner
 * save the new value and refilter the adapter in place, and favourite toggles are exchanged with
 * the favourites list over the event bus.
 */
package com.beltenor.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.beltenor.app.R;
import com.beltenor.app.data.Country;
import com.beltenor.app.data.Station;
import com.beltenor.app.data.eventbus.FavoriteStationEvent;
import com.beltenor.app.data.eventbus.UpdateFavoriteStationsEvent;
import com.beltenor.app.ui.adapter.CountryAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllStationsFragment extends StationsFragment {

    @BindView(R.id.country)
    Spinner country;
    @BindView(R.id.search)
    EditText search;

    private CountryAdapter mCountryAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_stations, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSearch();
        loadCountries();
    }

    @Override
    public void loadStations() {
        mPresenter.getStations();
    }

    @Override
    public void loadingStationsComplete(List<Station> stations) {
        String q = search.getText().toString();
        int countryId = mPreference.getCountryFilterId();
        mAdapter.setListFromFilter(stations, q, countryId);
        checkStations();
        checkLastStation();
    }

    @Override
    public void updateFavoriteItem(int position) {
        // Only the toggled row is redrawn; the list itself is unchanged.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClickStationFavorite(Station station, int position) {
        super.onClickStationFavorite(station, position);
        // Lets the favourites list reload after a toggle made here.
        EventBus.getDefault().post(new UpdateFavoriteStationsEvent());
    }

    private void setupSearch() {
        String q = mPreference.getTextFilter();
        if (!q.isEmpty()) {
            // Setting the text fires the search watcher, so onTextChanged stores it again and
            // refilters; an empty saved filter skips this.
            search.setText(q);
        }
    }

    private void applyFilter() {
        String q = search.getText().toString();
        int countryId = mPreference.getCountryFilterId();
        mAdapter.applyFilter(q, countryId);
        checkStations();
    }

    private void loadCountries() {
        mPresenter.getCountries();
    }

    @Override
    public void loadingCountriesComplete(List<Country> countries) {
        mCountryAdapter = new CountryAdapter(getContext(), countries);
        country.setAdapter(mCountryAdapter);
        int position = mCountryAdapter.getPositionById(mPreference.getCountryFilterId());
        // Only positions above 0 are applied; position 0 stays as the spinner's initial selection.
        if (position > 0) {
            country.setSelection(position);
        }
        // Stations are requested only after the spinner has its countries, so each station load
        // follows a country load.
        loadStations();
    }

    @OnItemSelected(R.id.country)
    public void onItemSelectedCountry(Spinner spinner, int position) {
        mCountryAdapter.setSelectedPosition(position);
        Country item = mCountryAdapter.getItem(position);
        // Stored before applyFilter, which reads the country id back from preferences rather than
        // from the spinner.
        mPreference.setCountryFilterId(item.getId());
        applyFilter();
    }

    @OnClick(R.id.clear_search)
    public void onClickClearSearch() {
        if (!search.getText().toString().isEmpty()) {
            // Clearing fires onTextChanged with an empty string, which saves the empty filter and
            // refilters by country alone.
            search.getText().clear();
        }
    }

    @OnTextChanged(R.id.search)
    public void onTextChanged(Editable editable) {
        String q = editable.toString();
        mPreference.setTextFilter(q);
        applyFilter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteStationEvent(FavoriteStationEvent event) {
        // Posted when a favourite is toggled in the favourites list, so the same station is
        // updated in this list.
        mAdapter.setFavorite(event.getStation());
    }
}
