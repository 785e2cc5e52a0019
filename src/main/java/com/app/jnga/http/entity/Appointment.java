/*
 * Paged reply model for appointments: data holds a count string and a list of List records, each
 * carrying nested Depart and User objects. All three nested types implement Parcelable by hand, so
 * a List can travel in an Intent or Bundle with its station and applicant attached. Each type
 * writes its fields in a fixed order, and its Parcel constructor reads them back in that order.
 */
package com.app.jnga.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的预约(分页), status: 1 正在预约, 2 处理中, 3 处理完成, 4 取消预约
 */
public class Appointment extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String          count;
        /**
         * List here names the nested class below, not java.util.List, which this file does not
         * import.
         */
        public ArrayList<List> list;
    }

    public static class List implements Parcelable {
        public String id;
        public String status;
        public String businessType;
        public String bookDate;
        public String compName;
        public String createDate;
        public Depart depart;
        public User   user;

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * This field order is the parcel format: the Parcel constructor must read the same eight
         * values in the same order, so a new field has to go in at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.status);
            dest.writeString(this.businessType);
            dest.writeString(this.bookDate);
            dest.writeString(this.compName);
            dest.writeString(this.createDate);
            // writeParcelable records the class name before the data and accepts null, so a record
            // without depart or user still round-trips.
            dest.writeParcelable(this.depart, flags);
            dest.writeParcelable(this.user, flags);
        }

        public List() {
        }

        protected List(Parcel in) {
            this.id = in.readString();
            this.status = in.readString();
            this.businessType = in.readString();
            this.bookDate = in.readString();
            this.compName = in.readString();
            this.createDate = in.readString();
            // The class loader lets readParcelable resolve the class name written by
            // writeParcelable; a null written earlier reads back as null.
            this.depart = in.readParcelable(Depart.class.getClassLoader());
            this.user = in.readParcelable(User.class.getClassLoader());
        }

        /**
         * Parcelable requires this public static CREATOR; it rebuilds a List through the protected
         * constructor.
         */
        public static final Creator<List> CREATOR = new Creator<List>() {
            @Override
            public List createFromParcel(Parcel source) {
                return new List(source);
            }

            @Override
            public List[] newArray(int size) {
                return new List[size];
            }
        };
    }

    /**
     * 预约的派出所
     */
    public static class Depart implements Parcelable {
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Single field, so the Parcel constructor reads exactly one string back.
            dest.writeString(this.name);
        }

        public Depart() {
        }

        protected Depart(Parcel in) {
            this.name = in.readString();
        }

        public static final Creator<Depart> CREATOR = new Creator<Depart>() {
            @Override
            public Depart createFromParcel(Parcel source) {
                return new Depart(source);
            }

            @Override
            public Depart[] newArray(int size) {
                return new Depart[size];
            }
        };
    }

    /**
     * 申请人
     */
    public static class User implements Parcelable {
        public String name;
        public String phone;
        public String usercard;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order name, phone, usercard must match the reads in the constructor below.
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.usercard);
        }

        public User() {
        }

        protected User(Parcel in) {
            this.name = in.readString();
            this.phone = in.readString();
            this.usercard = in.readString();
        }

        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel source) {
                return new User(source);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };
    }
}
