/*
 * The whole reply object is Parcelable, not just its rows. writeToParcel stores the inherited code
 * and message and then the Data rows, and the Parcel constructor reads them back in that order.
 * The receiving Activity therefore gets status and rows together.
 */
package com.app.jnga.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 驾驶证违法记分查询, 整体经 Intent 传给 DriveDetailsActivity
 */
public class Drive extends HttpBaseReplyBean implements Parcelable {
    public ArrayList<Data> data;

    public static class Data implements Parcelable {
        public String wfdz;
        public String wfxw;
        public String wfsj;
        public String wfjfs;
        public String fkje;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.wfdz);
            dest.writeString(this.wfxw);
            dest.writeString(this.wfsj);
            dest.writeString(this.wfjfs);
            dest.writeString(this.fkje);
        }

        public Data() {
        }

        /**
         * Reads wfdz, wfxw, wfsj, wfjfs and fkje in the order writeToParcel wrote them.
         */
        protected Data(Parcel in) {
            this.wfdz = in.readString();
            this.wfxw = in.readString();
            this.wfsj = in.readString();
            this.wfjfs = in.readString();
            this.fkje = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code and message are inherited, so they are written here explicitly for the reply's
        // status to survive the parcel.
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // writeTypedList stores no class names, and a null list is written as -1, which
        // createTypedArrayList reads back as null.
        dest.writeTypedList(this.data);
    }

    public Drive() {
    }

    protected Drive(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        // Data.CREATOR is passed because the typed list carries no class names, so the reader must
        // supply the element type.
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Creator<Drive> CREATOR = new Creator<Drive>() {
        @Override
        public Drive createFromParcel(Parcel source) {
            return new Drive(source);
        }

        @Override
        public Drive[] newArray(int size) {
            return new Drive[size];
        }
    };
}
