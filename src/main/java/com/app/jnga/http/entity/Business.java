/*
 * Reply carrying a list of business entries; success and its message come from the code and
 * message fields inherited from HttpBaseReplyBean. Each Data entry holds only strings and is
 * Parcelable, so a single entry can be passed inside an Intent or Bundle. writeToParcel and the
 * Parcel constructor walk all thirteen fields in the same order.
 */
package com.app.jnga.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Business extends HttpBaseReplyBean {


    /**
     * Only the entries are Parcelable; the reply object itself is not.
     */
    public ArrayList<Data> data;

    public static class Data implements Parcelable {
        public String id;
        public String parentid;
        public String imgUrl;
        public String name;
        public String parentname;
        public String stre;
        public String itemName;
        public String managementProcedures;
        public String deadline;
        public String handlingConditions;
        public String processingMaterials;
        public String chargeStandard;
        public String locationManagement;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the parcel layout: values carry no names, so moving one line here without
         * the same move in the Parcel constructor would put, say, deadline into
         * managementProcedures.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.parentid);
            dest.writeString(this.imgUrl);
            dest.writeString(this.name);
            dest.writeString(this.parentname);
            dest.writeString(this.stre);
            dest.writeString(this.itemName);
            dest.writeString(this.managementProcedures);
            dest.writeString(this.deadline);
            dest.writeString(this.handlingConditions);
            dest.writeString(this.processingMaterials);
            dest.writeString(this.chargeStandard);
            dest.writeString(this.locationManagement);
        }

        public Data() {
        }

        /**
         * Reads back in exactly writeToParcel's order; a new field must be added at the matching
         * position in both methods.
         */
        protected Data(Parcel in) {
            this.id = in.readString();
            this.parentid = in.readString();
            this.imgUrl = in.readString();
            this.name = in.readString();
            this.parentname = in.readString();
            this.stre = in.readString();
            this.itemName = in.readString();
            this.managementProcedures = in.readString();
            this.deadline = in.readString();
            this.handlingConditions = in.readString();
            this.processingMaterials = in.readString();
            this.chargeStandard = in.readString();
            this.locationManagement = in.readString();
        }


        /**
         * Lets Parcel rebuild Data through the protected constructor; newArray only allocates, so
         * each slot starts null.
         */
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
}
