/*
 * Holds one radio station as Gson maps it from the JSON keys id, name, image, stream and country.
 * The setters also let code build a station by hand, as the tests do.
 */
package com.beltenor.app.data;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Stations sort by name.
 */
public class Station implements Comparable<Station> {

    @SerializedName("id")
    @Expose
    private int mId;
    @SerializedName("name")
    @Expose
    private String mName;
    @SerializedName("image")
    @Expose
    private String mImage;
    @SerializedName("stream")
    @Expose
    private String mStream;
    /**
     * Keeps only the country's numeric id, not a Country object.
     */
    @SerializedName("country")
    @Expose
    private int mCountry;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getStream() {
        return mStream;
    }

    public void setStream(String stream) {
        mStream = stream;
    }

    public int getCountry() {
        return mCountry;
    }

    public void setCountry(int country) {
        mCountry = country;
    }

    /**
     * String.compareTo compares char by char, so case matters: "Alpine Folk" sorts before "Berlin
     * Techno", and "Zulu" sorts before "alpha". A null name on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(@NonNull Station station) {
        return mName.compareTo(station.mName);
    }
}
