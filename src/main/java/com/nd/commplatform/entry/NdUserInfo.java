/*
 * Holds a user's profile (uin, nickname, birth date parts, sex, real name, province and city ids,
 * checksum, points balance and mood) and records in the mask bits which groups have been filled
 * in. The nickname, point and emotion setters set their MASK_* bit when given an acceptable value,
 * and setMask only ever adds bits. Province and city ids are turned into names through AreaCsv.
 * The object crosses component boundaries as a Parcelable, so its write and read order must stay
 * identical.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.widget.AreaCsv;

public class NdUserInfo implements Parcelable {
    /**
     * 已填充信息的标志位（MASK_* 的组合）
     */
    private int mask = 0;
    private String uin;
    private String nickName;
    private String bornYear;
    private String bornMonth;
    private String bornDay;
    private NdSex sex;
    private String trueName;
    private String province;
    private String city;
    private String checkSum;

    private String point;
    private String emotion;

    /**
     * 用户信息第一部分被填充 {@link #setNickName(String)}
     */
    public static final int MASK_BASE_INFO = 0x1;

    /**
     * 用户积分余额被填充{@link #setPoint(String)}
     */
    public static final int MASK_POINT = 0x1 << 1;

    /**
     * 用户心情被填充{@link #setEmotion(String)}
     */
    public static final int MASK_EMOTION = 0x1 << 2;

    public NdUserInfo() {
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        // Bits are OR-ed in and never cleared. With mask 0x1, setMask(0x4) gives 0x5, and
        // setMask(0) changes nothing.
        this.mask |= mask;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        // A nickname that is null, empty or longer than 20 chars is ignored silently: the old
        // value stays and MASK_BASE_INFO is not set.
        if (nickName == null || nickName.length() < 1
                || nickName.length() > 20)
            return;
        this.nickName = nickName;
        setMask(MASK_BASE_INFO);
    }

    public String getBornYear() {
        return bornYear;
    }

    public void setBornYear(String bornYear) {
        this.bornYear = bornYear;
    }

    public String getBornMonth() {
        return bornMonth;
    }

    public void setBornMonth(String bornMonth) {
        this.bornMonth = bornMonth;
    }

    public String getBornDay() {
        return bornDay;
    }

    public void setBornDay(String bornDay) {
        this.bornDay = bornDay;
    }

    public NdSex getSex() {
        return sex;
    }

    public void setSex(NdSex sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    /**
     * 根据省ID（province）获取名称（省市名）
     */
    public String getProvinceName(Context context) {
        return AreaCsv.getInstance(context).getArea(province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    /**
     * 根据省、市ID（province+city）获取名称（省市名）
     */
    public String getCityName(Context context) {
        return AreaCsv.getInstance(context).getArea(province, city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        // Null is stored as an empty string, so getTrueName does not return null once this setter
        // has run. Values read from a parcel bypass this.
        this.trueName = trueName == null ? "" : trueName;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
        // A null point leaves the field null but does not clear MASK_POINT if an earlier call set
        // it.
        if (point != null) {
            setMask(MASK_POINT);
        }
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
        if (emotion != null) {
            setMask(MASK_EMOTION);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeInt(mask);
        dest.writeString(uin);
        dest.writeString(nickName);
        dest.writeString(bornYear);
        dest.writeString(bornMonth);
        dest.writeString(bornDay);
        // sex goes through Java serialization rather than as a string, so NdSex must be
        // Serializable. readSerializable restores it, or gives null if null was written.
        dest.writeSerializable(sex);
        dest.writeString(trueName);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(checkSum);
        dest.writeString(point);
        dest.writeString(emotion);
    }

    public static final Parcelable.Creator<NdUserInfo> CREATOR = new Parcelable.Creator<NdUserInfo>() {
        @Override
        public NdUserInfo createFromParcel(Parcel source) {
            NdUserInfo rst = new NdUserInfo();
            // mask, nickname, real name, point and emotion are assigned directly rather than
            // through their setters. The restored mask is therefore exactly the written one, and
            // setter filtering such as the 20-char nickname limit or null-to-empty real name is
            // not reapplied.
            rst.mask = source.readInt();
            rst.setUin(source.readString());
            rst.nickName = source.readString();
            rst.setBornYear(source.readString());
            rst.setBornMonth(source.readString());
            rst.setBornDay(source.readString());
            rst.setSex((NdSex) source.readSerializable());
            rst.trueName = source.readString();
            rst.setProvince(source.readString());
            rst.setCity(source.readString());
            rst.setCheckSum(source.readString());
            rst.point = source.readString();
            rst.emotion = source.readString();
            return rst;
        }

        @Override
        public NdUserInfo[] newArray(int size) {
            return null;
        }
    };
}
