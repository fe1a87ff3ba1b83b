/*
 * Read-only holder for one country that Gson fills from the JSON keys id, name and image; the
 * class offers no setters.
 */
package com.beltenor.app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("id")
    @Expose
    private int mId;
    @SerializedName("name")
    @Expose
    private String mName;
    @SerializedName("image")
    @Expose
    private String mImage;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getImage() {
        return mImage;
    }
}
