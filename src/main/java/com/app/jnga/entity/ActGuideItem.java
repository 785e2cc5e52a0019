/*
 * Parcelable value holding id, operate_name and img_url, so one item can travel inside an Intent
 * or Bundle.
 */
package com.app.jnga.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActGuideItem implements Parcelable {
    public String id;
    public String operate_name;

    public String img_url;


    public ActGuideItem() {
    }

    @Override
    public int describeContents() {
        // 0 is correct here because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values without names, so the Parcel constructor must read these three in
        // exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.operate_name);
        dest.writeString(this.img_url);

    }

    protected ActGuideItem(Parcel in) {
        this.id = in.readString();
        this.operate_name = in.readString();
        this.img_url = in.readString();

    }

    /**
     * Parcel unmarshalling finds this static field by name and rebuilds instances through the
     * protected constructor.
     */
    public static final Creator<ActGuideItem> CREATOR = new Creator<ActGuideItem>() {
        @Override
        public ActGuideItem createFromParcel(Parcel source) {
            return new ActGuideItem(source);
        }

        @Override
        public ActGuideItem[] newArray(int size) {
            return new ActGuideItem[size];
        }
    };
}
