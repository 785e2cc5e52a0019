/*
 * Parcelable value of three strings, id, operate_name and img_url; writeToParcel and the Parcel
 * constructor share one fixed order.
 */
package com.app.jnga.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryItem implements Parcelable {
    public String id;
    public String operate_name;

    public String img_url;


    public QueryItem() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.operate_name);
        dest.writeString(this.img_url);

    }

    /**
     * Reads back in writeToParcel's order; a new field must be added at the matching position in
     * both methods.
     */
    protected QueryItem(Parcel in) {
        this.id = in.readString();
        this.operate_name = in.readString();
        this.img_url = in.readString();

    }

    /**
     * Parcel unmarshalling finds this static CREATOR by name; newArray only allocates, so every
     * slot starts null.
     */
    public static final Creator<QueryItem> CREATOR = new Creator<QueryItem>() {
        @Override
        public QueryItem createFromParcel(Parcel source) {
            return new QueryItem(source);
        }

        @Override
        public QueryItem[] newArray(int size) {
            return new QueryItem[size];
        }
    };
}
