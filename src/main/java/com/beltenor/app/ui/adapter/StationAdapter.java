/*
 * RecyclerView adapter for station lists that keeps two lists. mList holds every station the
 * caller supplied, and mFilterList holds the sorted subset that is actually shown. setList shows
 * everything, while setListFromFilter and applyFilter narrow mFilterList by country and by name
 * text. Row binding and click positions all index into mFilterList. Clicks are handed to the
 * caller's Callback along with the station, not acted on here. Favorite marks are read from the
 * database on each bind, and setFavorite refreshes a single row.
 */
package com.beltenor.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltenor.app.R;
import com.beltenor.app.data.Station;
import com.beltenor.app.db.Database;
import com.beltenor.app.helper.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationAdapter extends RecyclerView.Adapter<StationAdapter.ViewHolder> {

    public interface Callback {
        void onClickStationItem(Station station);

        void onClickStationFavorite(Station station, int position);
    }

    private Callback mCallback;

    private List<Station> mList = new ArrayList<>();

    private List<Station> mFilterList = new ArrayList<>();

    /**
     * Queried on every bind, so a row's favorite icon matches the database at the moment the row
     * is drawn.
     */
    private Database mDatabase;

    public StationAdapter(Context context, Callback callback) {
        mCallback = callback;
        mDatabase = new Database(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_station_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the filtered list, not the full list.
        Station station = mFilterList.get(position);
        holder.loadImage(station.getImage());
        holder.setName(station.getName());
        holder.favorite.setImageResource(mDatabase.isFavoriteStation(station.getId()) ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
    }

    @Override
    public int getItemCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    public void setList(List<Station> list) {
        // Both lists are cleared and refilled from the argument, so later structural changes to
        // the caller's list do not show up here.
        mList.clear();
        mFilterList.clear();
        mList.addAll(list);
        mFilterList.addAll(list);
        // Sorting uses Station's natural ordering through Collections.sort.
        sortList();
        notifyDataSetChanged();
    }

    public void setListFromFilter(List<Station> list, String textFilter, int countryId) {
        mList.clear();
        mFilterList.clear();
        mList.addAll(list);
        mFilterList.addAll(list);
        // applyFilter rebuilds mFilterList from mList, so the copy made just above is replaced by
        // the filtered result.
        applyFilter(textFilter, countryId);
    }

    public void applyFilter(String textFilter, int countryId) {
        // Always rebuilt from the full mList, so widening a filter brings back stations that a
        // narrower filter had removed.
        mFilterList.clear();
        for (Station station : mList) {
            // country id 1 matches stations of every country
            if (countryId == 1 || station.getCountry() == countryId) {
                // Both sides are lower-cased, so "Rock" matches "rock".
                if (textFilter.isEmpty() || station.getName().toLowerCase().contains(textFilter.toLowerCase())) {
                    mFilterList.add(station);
                }
            }
        }
        sortList();
        notifyDataSetChanged();
    }

    private void sortList() {
        Collections.sort(mFilterList);
    }

    public Station getStation(int position) {
        // Returns null when the position is past the end, for example position 5 with 5 stations
        // shown.
        return position <= mFilterList.size() - 1 ? mFilterList.get(position) : null;
    }

    public int getStationPosition(Station station) {
        for (int i = 0; i < mFilterList.size(); i++) {
            // Matched by id rather than by reference, so an updated Station object still finds its
            // row.
            if (mFilterList.get(i).getId() == station.getId()) {
                return i;
            }
        }
        return -1;
    }

    public void setFavorite(Station station) {
        int position = getStationPosition(station);
        if (position != -1) {
            // The passed object replaces the shown one, so the redrawn row uses the updated
            // station.
            mFilterList.set(position, station);
            notifyItemChanged(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.favorite)
        ImageView favorite;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item)
        public void onClickItem() {
            // A row tapped while the list is being rebuilt has no position, so the tap is dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getStation reads mFilterList at the current adapter position, the same list
                // onBindViewHolder drew this row from.
                mCallback.onClickStationItem(getStation());
            }
        }

        @OnClick(R.id.favorite)
        public void onClickFavorite() {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position passed is the row's current index in mFilterList.
                mCallback.onClickStationFavorite(getStation(), getAdapterPosition());
            }
        }

        private Station getStation() {
            return mFilterList.get(getAdapterPosition());
        }

        private void loadImage(String uri) {
            ImageLoaderHelper.displayImage(uri, image);
        }

        private void setName(String nameText) {
            name.setText(nameText);
        }
    }
}
