/*
 * Spinner-style adapter for countries. The closed view shows only the country name, while each
 * drop-down row shows the country image, the name and a check mark on the selected position. The
 * caller tracks the selection separately through setSelectedPosition. getPositionById maps a
 * country id to its index, so the caller can find the position to pass in.
 */
package com.beltenor.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltenor.app.R;
import com.beltenor.app.data.Country;
import com.beltenor.app.helper.ImageLoaderHelper;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {

    private LayoutInflater mInflater;

    private List<Country> mList;

    private int mSelectedPosition;

    public CountryAdapter(@NonNull Context context, @NonNull List<Country> list) {
        // Text resource id 0 means the layout root itself is the TextView, which matches the cast
        // in createView.
        super(context, R.layout.list_country_item, 0, list);
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh row.
        return createView(position, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createDropDownView(position, parent);
    }

    private View createView(int position, ViewGroup parent) {
        Country country = mList.get(position);

        TextView view = (TextView) mInflater.inflate(R.layout.list_country_item, parent, false);
        view.setText(country.getName());

        return view;
    }

    private View createDropDownView(int position, ViewGroup parent) {
        Country country = mList.get(position);

        View view = mInflater.inflate(R.layout.list_country_drop_item, parent, false);

        ImageView image = view.findViewById(R.id.image);
        ImageLoaderHelper.displayImage(country.getImage(), image);

        TextView name = view.findViewById(R.id.name);
        name.setText(country.getName());

        ImageView check = view.findViewById(R.id.check);
        // Resource 0 clears the image, so only the row at mSelectedPosition shows the check. The
        // field starts at 0, so the first row is checked until a position is set.
        check.setImageResource(mSelectedPosition == position ? R.drawable.ic_check : 0);

        return view;
    }

    /**
     * Only rows built after this call reflect the change, because no notify is issued here.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public int getPositionById(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                return i;
            }
        }
        // Returns -1 when no country has the id, including when the list is empty.
        return -1;
    }
}
