/*
 * Carries the outcome of a top-up back to the caller: a success flag, the order serial, the goods
 * id, name and count, and a result description. These are kept in public fields that also have
 * matching getters and setters. It can be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the six values in the same order, so a
 * new field has to be added to both at the same position.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值完成回调类<br>
 * 请在检测究竟是充值成功还是取消时，使用isSuccess()，不要使用payDescription<br>
 */
public class NdPayResultInfo implements Parcelable {
    /**
     * 是否充值成功
     */
    public boolean isSuccess;
    /**
     * 订单号
     */
    public String orderSerial;
    /**
     * 商品号
     */
    public String goodsId;
    /**
     * 商品名
     */
    public String goodsName;
    /**
     * 商品数量
     */
    public double goodsCount;
    /**
     * 充值返回结果描述
     */
    public String payDescription;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(double goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getPayDescription() {
        return payDescription;
    }

    public void setPayDescription(String payDescription) {
        this.payDescription = payDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        // The boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        dest.writeInt(isSuccess ? 1 : 0);
        dest.writeString(orderSerial);
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        // goodsCount is a double, so a fractional quantity such as 2.5 comes back unchanged.
        dest.writeDouble(goodsCount);
        dest.writeString(payDescription);
    }

    public static final Parcelable.Creator<NdPayResultInfo> CREATOR = new Parcelable.Creator<NdPayResultInfo>() {
        @Override
        public NdPayResultInfo createFromParcel(Parcel source) {
            NdPayResultInfo rst = new NdPayResultInfo();
            // Reads follow the write order exactly: flag, order serial, goods id, goods name,
            // count, description. Any mismatch would shift every later value.
            rst.setSuccess(source.readInt() != 0);
            rst.setOrderSerial(source.readString());
            rst.setGoodsId(source.readString());
            rst.setGoodsName(source.readString());
            rst.setGoodsCount(source.readDouble());
            rst.setPayDescription(source.readString());
            return rst;
        }

        @Override
        public NdPayResultInfo[] newArray(int size) {
            return null;
        }
    };
}
