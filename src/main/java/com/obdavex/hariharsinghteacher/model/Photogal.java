/*
 * Holds PIC_ID and GPICS strings and implements Android's Parcelable, so instances can be written
 * into a Parcel and rebuilt through CREATOR.
 */
package com.obdavex.hariharsinghteacher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photogal implements Parcelable {
    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate typed arrays;
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<Photogal> CREATOR = new Creator<Photogal>() {
        @Override
        public Photogal createFromParcel(Parcel in) {
            return new Photogal(in);
        }

        @Override
        public Photogal[] newArray(int size) {
            return new Photogal[size];
        }
    };
    private String PIC_ID;
    private String GPICS;

    public Photogal(String PIC_ID, String GPICS) {
        this.PIC_ID = PIC_ID;
        this.GPICS = GPICS;
    }

    public Photogal() {
    }

    public String getPIC_ID() {
        return PIC_ID;
    }

    public void setPIC_ID(String PIC_ID) {
        this.PIC_ID = PIC_ID;
    }

    public String getGPICS() {
        return GPICS;
    }

    public void setGPICS(String GPICS) {
        this.GPICS = GPICS;
    }

    /**
     * Reads PIC_ID then GPICS, the same order writeToParcel writes them; changing only one of the
     * two orders would swap the values when they are read back.
     */
    protected Photogal(Parcel in) {
        PIC_ID = in.readString();
        GPICS = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PIC_ID);
        dest.writeString(GPICS);
    }
}
