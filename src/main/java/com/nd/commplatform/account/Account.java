/*
 * Holds one remembered login entry and converts it to and from a JSON object for storage. The id,
 * name and sign are stored as hex text of DESede-encrypted bytes, while nick, platform, timestamp
 * and count are stored as plain values. In both directions, empty text becomes an empty string. A
 * cipher step that throws is caught and also yields an empty string, so a damaged field loads as
 * empty instead of failing the whole entry.
 */
package com.nd.commplatform.account;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.Hex;

import android.text.TextUtils;

import com.nd.commplatform.constant.ConstantParam;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class Account implements Serializable{
    
    private String id;
    private String name;
    /**
     * Empty when no sign is held; AccountManager treats an entry with both a non-empty name and a
     * non-empty sign as able to log in directly.
     */
    private String sign; 
    private String nick;
    /**
     * Compared against the three third-party platform constants; entries read from JSON without
     * this key get 0.
     */
    private int platform;
    private long timestamp;
    /**
     * Read by AccountManager to pick the most common entry; mostCommon below is recomputed there
     * and is not written by toJson.
     */
    private int count;
    private boolean mostCommon;

    public Account(String name, String sign) {
        this.name = name;
        this.sign = sign;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Third-party entries show their stored nick; every other entry shows its login name, so
     * setNick has no visible effect on them.
     */
    public String getNick() {
        if(isThirdAccount()){
            return this.nick;
        }
        return name;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public int getPlatform() {
        return platform;
    }
    public void setPlatform(int platform) {
        this.platform = platform;
    }
    
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public String getName() {
        return name;
    }
    public String getSign() {
        return sign;
    }
    public void setName(String name) {
        this.name = name;
    }
    
    
    public boolean isMostCommon() {
        return mostCommon;
    }
    public void setMostCommon(boolean mostCommon) {
        this.mostCommon = mostCommon;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public boolean isThirdAccount(){
        return platform == ConstantParam.THIRD_PLATFORM_WX || platform == ConstantParam.THIRD_PLATFORM_QQ || platform == ConstantParam.THIRD_PLATFORM_WB;
    }
    
    private static final String CIPHER_KEY = "key-placeholder";
    
    /**
     * Missing keys fall back to "" or 0. The timestamp default is the field itself, still 0 at
     * this point. mostCommon is not read here.
     */
    public Account(JSONObject json) {
        name = decrypt(json.optString("name", ""));
        id = decrypt(json.optString("id", ""));
        sign = decrypt(json.optString("sign", ""));
        nick = json.optString("nick","");
        platform = json.optInt("platform",0); 
        timestamp = json.optLong("timestamp", timestamp);
        count = json.optInt("count",0);
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", encrypt(id));
        json.put("name", encrypt(name));
        json.put("sign", encrypt(sign));
        json.put("nick",nick);
        json.put("platform",platform);
        json.put("timestamp", timestamp);
        json.put("count",count);
        return json;
    }
    
    /**
     * Matches only on an exact, case-sensitive name and needs this entry's name to be non-null.
     */
    public Account obtain(String name) {
        if (this.name.equals(name)) {
            return this;
        } else {
            return null;
        }
    }
    
    @Override
    public String toString() {
        return "Account{id:" + id + ",name:" + name + ",sign:" + sign +
                ",nick:" + nick + ",platform:" + platform + ",timestamp:" +
                timestamp + ",count:" + count + "}";
    }

    /**
     * A new cipher is built for every call. The string is encoded with the platform default
     * charset, which decrypt mirrors when it rebuilds the string.
     */
    private static String encrypt(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        DESede des = new DESede(CIPHER_KEY);
        try {
            byte[] data = des.encrypt(src.getBytes());
            return Hex.byte2hex(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Malformed hex or bytes that fail to decrypt are caught here and come back as "".
     */
    private static String decrypt(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        DESede des = new DESede(CIPHER_KEY);
        try {
            byte[] data = des.decrypt(Hex.hex2byte(src));
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
