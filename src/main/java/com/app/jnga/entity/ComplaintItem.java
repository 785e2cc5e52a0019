/*
 * Three-string Parcelable value with the same fields and parcel order as ActGuideItem and
 * QueryItem, though each is its own type.
 */
package com.app.jnga.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplaintItem implements Parcelable {
    public String id;
    public String operate_name;

    public String img_url;


    public ComplaintItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string is written as one unnamed entry, so swapping two lines here without the same
        // swap in the Parcel constructor would put img_url into operate_name.
        dest.writeString(this.id);
        dest.writeString(this.operate_name);
        dest.writeString(this.img_url);

    }

    /**
     * Protected, so code outside the package and subclasses gets instances from the public
     * constructor or from CREATOR.
     */
    protected ComplaintItem(Parcel in) {
        this.id = in.readString();
        this.operate_name = in.readString();
        this.img_url = in.readString();

    }

    public static final Creator<ComplaintItem> CREATOR = new Creator<ComplaintItem>() {
        @Override
        public ComplaintItem createFromParcel(Parcel source) {
            return new ComplaintItem(source);
        }

        @Override
        public ComplaintItem[] newArray(int size) {
            return new ComplaintItem[size];
        }
    };
}
