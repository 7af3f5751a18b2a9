/*
 * Reports the result of a virtual-currency purchase check: whether buying is allowed, an order
 * serial, an error description and an error code. It is a Parcelable whose writer and CREATOR must
 * keep the same field order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdVirtualPayResult implements Parcelable {
    private String orderSerial;
    private boolean canBuy;
    private String errDesc;
    /**
     * Starts at 0 and changes only through setErrorCode or a parcel read.
     */
    private int errorCode = 0;

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is canBuy, errDesc, errorCode, orderSerial, which is not the declaration
        // order, and createFromParcel reads in exactly this order. canBuy is stored as 1 or 0.
        dest.writeInt(canBuy ? 1 : 0);
        dest.writeString(errDesc);
        dest.writeInt(errorCode);
        dest.writeString(orderSerial);
    }

    public static final Parcelable.Creator<NdVirtualPayResult> CREATOR = new Parcelable.Creator<NdVirtualPayResult>() {
        @Override
        public NdVirtualPayResult createFromParcel(Parcel source) {
            NdVirtualPayResult rst = new NdVirtualPayResult();
            rst.setCanBuy(source.readInt() != 0);
            rst.setErrDesc(source.readString());
            rst.setErrorCode(source.readInt());
            rst.setOrderSerial(source.readString());
            return rst;
        }

        @Override
        public NdVirtualPayResult[] newArray(int size) {
            return null;
        }
    };
}
