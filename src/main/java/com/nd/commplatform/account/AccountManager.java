/*
 * Keeps the remembered accounts in memory as a list ordered newest first, plus a map keyed by name
 * for lookup. Both are persisted as one JSON file in app-private storage. The constructor loads
 * the file. Mutators update the list and the map together and recompute the most-common flag, but
 * they do not write the file; callers must call save afterwards. Load and save swallow every
 * exception. A missing or unreadable file therefore gives an empty or partly filled list, and a
 * failed write is lost without notice.
 */
package com.nd.commplatform.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.LoginAccountPreferences;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountManager {

    private static final String TAG = "AccountManager";
    
    /**
     * Name of the file in the app's private files directory.
     */
    private static final String pref_account = "nd_pref_account_140211";
    
    /**
     * Index 0 is the newest entry: add inserts at the front, and contribute sorts by timestamp,
     * newest first.
     */
    private Vector<Account> accountList = new Vector<Account>();
    
    /**
     * Mirrors accountList by name, so obtain and remove can find entries without scanning the
     * list.
     */
    private Map<String, Account> accountMap = new ConcurrentHashMap<String, Account>();
    
    AccountManager(Context context) {
        load(context);
    }
    
    /**
     * Clears first so a reload cannot duplicate entries. If parsing stops partway, the list keeps
     * only the entries read before the exception.
     */
    private void load(Context context) {
        try {

            accountList.clear();
            accountMap.clear();
            FileInputStream is = context.openFileInput(pref_account);
            String json = toString(is);
            Log.d(TAG, "load:"+json);
            is.close();
            contribute(new JSONObject(json));
        } catch (Exception e) {
            // ignore
        }
    }
    
    /**
     * MODE_PRIVATE replaces the whole file, so the saved JSON always holds the complete current
     * list.
     */
    void save(Context context) {
        try {
            Log.d(TAG, "save begin");
            String json = this.toJson().toString();
            Log.d(TAG, "save:"+json);
            FileOutputStream fos = context.openFileOutput(pref_account, Context.MODE_PRIVATE);
            try {
                fos.write(json.getBytes("UTF-8"));
            } finally {
                fos.close();
            }
            Log.d(TAG, "save success");
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns the live Vector itself, so callers see later changes and can also change it
     * directly.
     */
    List<Account> getList() {
        Log.d(TAG, "getList()");
        if(accountList != null){
            for(Account account : accountList){
                Log.d(TAG, "getList:"+account.getName());
            }
        }
        return accountList;
    }
    
    Account obtain(String name) {
        return accountMap.get(name);
    }

    /** @param name 非空字符串 */
    boolean add(String name, String sign) {
        if (TextUtils.isEmpty(name)) { return false; }
        
        if(null == sign){
            sign = "";
        }      
        return add(new Account(name, sign));
    }
    
    /**
     * A same-named entry is removed and the new one goes to the front. For example, with [a,b,c],
     * adding b gives [b,a,c]. Entries past AccountPool's limit of 10 are then dropped from the end
     * and from the map, so the oldest go first. This method always returns true.
     */
    boolean add(Account account) {
        Log.d(TAG, "add:"+account.getName());
        Account old = obtain(account.getName());
        if (null != old) {
            accountList.remove(old);
        }
        
        accountList.add(0, account);
        accountMap.put(account.getName(), account);
        
        while (accountList.size() > AccountPool.getLimit()) {
            Account removed = accountList.remove(accountList.size() - 1);
            if (removed != null) {
                accountMap.remove(removed.getName());
            }
        }
        resetMostCommon();
        return true;
    }
    
    boolean remove(String name) {
        Account account = obtain(name);
        return remove(account);
    }
    
    /**
     * Returns whether the list actually held this object; the map entry is removed by name either
     * way.
     */
    boolean remove(Account account) {
        if (null == account) { return false; }
        Log.d(TAG, "remove:"+account.getName());
        accountMap.remove(account.getName());
        boolean removed = accountList.remove(account);
        resetMostCommon();
        return removed;
    }
    
    /**
     * Returns true only if there was something to clear, which lets AccountPool skip saving an
     * unchanged empty list.
     */
    boolean clear() {
        boolean hadCleared = !accountList.isEmpty();
        
        accountList.clear();
        accountMap.clear();
        return hadCleared;
    }
    
    /**
     * Appends every parsed entry, then sorts. An element that is not a JSON object throws and ends
     * the load. A repeated name adds a second list entry, while the map keeps only the last one.
     */
    private void contribute(JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("array");
        if (null == array) {
            return;
        }
        final int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.getJSONObject(i);
            Account account = new Account(object);
            accountList.add(account);
            accountMap.put(account.getName(), account);
        }
        
       Collections.sort(accountList,new Comparator<Account>() {
        
        // Sorts by timestamp, newest first. For example, lhs=100 and rhs=200 give 200-100>0, so
        // the method returns 1 and lhs moves after rhs.
        @Override
        public int compare(Account lhs, Account rhs) {
            long left = lhs.getTimestamp();
            long right = rhs.getTimestamp();
            
            if(left == right){
                return 0;
            }else if((right - left) > 0){
                return 1;
            }else{
                return -1;
            }
        }
    });
       
       resetMostCommon();
    }
    
    /**
     * Returns the account to log in directly when auto login is enabled, or null.
     */
    Account getDirectLoginAccount(Context context) {
        // Without a stored sign, only the first entry is used, and only if it is a GUEST_LOGIN one with
        // guest login shown, or has both a sign and a name. The returned account is not added to
        // the list.
        Account account = null;
        if (LoginAccountPreferences.getIsAutoLogin(context)) {
            String sign = LoginAccountPreferences.getAutoLoginSign(context);

            if (TextUtils.isEmpty(sign)) {
                // No ND Sign
                if (!accountList.isEmpty()) {
                    Account first = accountList.get(0);
                    if ((ConstantParam.showGuestLogin && first.getPlatform() == ConstantParam.GUEST_LOGIN)
                            || (!TextUtils.isEmpty(first.getSign()) && !TextUtils.isEmpty(first.getName()))) {
                        account = first;// Maybe a GuestAccount or a simple account.
                    }
                }
            } else {
                // All preference values are read before the old login data keys are cleared below.
                // A third-party entry's name is replaced by its platform id.
                account = new Account(LoginAccountPreferences.getUserName(context), sign);
                account.setPlatform(LoginAccountPreferences.getThirdPlatformType(context));
                if(account.isThirdAccount()){
                    account.setName(LoginAccountPreferences.getThirdPlatformId(context));
                }
                // Remove the old stored login data keys.
                LoginAccountPreferences.clearOldLoginData(context);
            }
        }
        return account;
    }
    
    /**
     * Writes entries in list order; load re-sorts by timestamp anyway.
     */
    private JSONObject toJson() throws JSONException {
        JSONArray array = new JSONArray();
        
        for (Account account : accountList) {
            JSONObject json = account.toJson();
            array.put(json);
        }
        
        JSONObject object = new JSONObject();
        object.put("array", array);
        return object;
    }

    /**
     * Reads the stream to its end and grows the buffer by 1024 bytes each time it fills. For
     * example, 1500 bytes give one full read of 1024, growth to 2048, then a read of 476, then -1.
     * The result is decoded as UTF-8 to match save.
     */
    private static String toString(InputStream is) throws IOException {
        byte[] buffer = new byte[1024];
        int offset = 0;
        while (true) {
            int actual = is.read(buffer, offset, buffer.length - offset);
            if (actual == -1) {
                break;
            }
            offset += actual;
            if (buffer.length == offset) {
                byte[] temp = new byte[buffer.length + 1024];
                System.arraycopy(buffer, 0, temp, 0, buffer.length);
                buffer = temp;
            }
        }
        
        return new String(buffer, 0, offset, "UTF-8");
    }

    /**
     * Replaces everything with name-only entries that have an empty sign, platform 0 and timestamp
     * 0. Unlike add, it does not trim to the limit or recompute the most-common flag. A null or
     * empty list clears memory without saving.
     */
    void setList(Context context, List<String> stringList) {
        clear();
        
        if (stringList != null && stringList.size() > 0) {
            for (String name : stringList) {
                Account account = new Account(name, "");
                accountList.add(account);
                accountMap.put(name, account);
            }
            save(context);
        }
    }
    
    /**
     * Two passes are needed: the first finds the highest count, and the second flags the first
     * entry in list order with that count. For example, counts [2,5,5] flag the second entry. If
     * all counts are 0, the first entry is flagged.
     */
    private void resetMostCommon(){
        int count = 0;
        for(Account account : accountList){
            account.setMostCommon(false);
            count = Math.max(account.getCount(), count);
        }
        
        for(Account account : accountList){
            if(account.getCount() == count){
                account.setMostCommon(true);
                break;
            }
        }
    }
}
