/*
 * Gson-filled dependent with a nested Subscription. It crosses intents by writing itself as one
 * JSON string, which CREATOR parses back. The receiver therefore gets a new object with the same
 * field values.
 */
package com.taldavo.android.member.entities.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.taldavo.android.member.entities.Subscription;

/** A member's dependent. It travels in a parcel as its JSON. */
public class Dependent implements Parcelable {

    private String firstName;
    private String lastName;
    private String gender;
    /** yyyy-MM-dd */
    private String dob;
    private String governmentId;
    private boolean canEditDependent;
    private Subscription subscription;

    /**
     * Gson skips static fields, so CREATOR itself never lands in the JSON.
     */
    public static final Creator<Dependent> CREATOR = new Creator<Dependent>() {
        @Override
        public Dependent createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Dependent.class);
        }

        @Override
        public Dependent[] newArray(int size) {
            return new Dependent[size];
        }
    };

    /**
     * Joins the names with one space, so Ann and Lee give "Ann Lee".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    public boolean isCanEditDependent() {
        return canEditDependent;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single string and nothing else, and createFromParcel reads exactly that one
        // string back.
        dest.writeString(new Gson().toJson(this));
    }
}
