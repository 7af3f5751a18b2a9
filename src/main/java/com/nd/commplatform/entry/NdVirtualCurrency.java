/*
 * Describes a currency usable for virtual top-up: a display name, an integer ratio, a unit label,
 * and whether it is the built-in bean type or a custom one. It is a Parcelable, and the four
 * values are written and read in the same order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支持虚拟充值的货币类型
 */
public class NdVirtualCurrency implements Parcelable {
    private String name;
    /**
     * Held as an int, so fractional ratios cannot be represented.
     */
    private int ratio;
    private String unit;
    private NdVirtualCurrencyType currencyType;

    public enum NdVirtualCurrencyType {
        /** 91豆 */
        BEAN91,
        /** 自定义货币 */
        CUSTOM;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public NdVirtualCurrencyType getType() {
        return currencyType;
    }

    public void setType(NdVirtualCurrencyType type) {
        currencyType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(name);
        dest.writeInt(ratio);
        dest.writeString(unit);
        // The enum is written with Java serialization, which records enum constants by name.
        // Reordering the constants therefore does not change how a parcel is read back.
        dest.writeSerializable(currencyType);
    }

    public static final Parcelable.Creator<NdVirtualCurrency> CREATOR = new Parcelable.Creator<NdVirtualCurrency>() {
        @Override
        public NdVirtualCurrency createFromParcel(Parcel source) {
            NdVirtualCurrency rst = new NdVirtualCurrency();
            rst.setName(source.readString());
            rst.setRatio(source.readInt());
            rst.setUnit(source.readString());
            rst.setType((NdVirtualCurrencyType) source.readSerializable());
            return rst;
        }

        @Override
        public NdVirtualCurrency[] newArray(int size) {
            return null;
        }
    };
}
