/*
 * Paged reply model for submitted messages: data carries a count string and a list of List
 * records. List implements Parcelable by hand, so one record with all fourteen string fields,
 * answer included, can be carried in an Intent or Bundle.
 */
package com.app.jnga.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的咨询: 举报/建议/投诉/咨询/信访/评警记录(分页), type 为 "1"~"6", ztdm 为 "0" 表示未答复
 */
public class ComplainList extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String          count;
        public ArrayList<List> list;
    }

    /**
     * Hides java.util.List inside this file, so ArrayList<List> means a list of these records.
     */
    public static class List implements Parcelable {
        public String id;
        public String type;
        public String name;
        public String phone;
        public String idcard;
        public String location;
        public String place;
        public String business;
        public String commentName;
        public String content;
        public String cjsj;
        public String finishTime;
        public String ztdm;
        public String answer;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * All fourteen fields are written as strings in declaration order, and the Parcel
         * constructor reads them in exactly that order. A field added on only one side shifts
         * every later value, so answer would land in the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.idcard);
            dest.writeString(this.location);
            dest.writeString(this.place);
            dest.writeString(this.business);
            dest.writeString(this.commentName);
            dest.writeString(this.content);
            dest.writeString(this.cjsj);
            dest.writeString(this.finishTime);
            dest.writeString(this.ztdm);
            dest.writeString(this.answer);
        }

        public List() {
        }

        /**
         * readString gives back null where null was written, so unset fields stay null after the
         * round trip.
         */
        protected List(Parcel in) {
            this.id = in.readString();
            this.type = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.idcard = in.readString();
            this.location = in.readString();
            this.place = in.readString();
            this.business = in.readString();
            this.commentName = in.readString();
            this.content = in.readString();
            this.cjsj = in.readString();
            this.finishTime = in.readString();
            this.ztdm = in.readString();
            this.answer = in.readString();
        }

        /**
         * Required by Parcelable; newArray only allocates an empty typed array.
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
}
