/*
 * Static access point to one lazily created AccountManager that every caller shares. Methods that
 * change the manager save the file afterwards, so the file follows each change. The manager is
 * built with the first Context passed in and is reused until destroy; after that, the next call
 * reloads it from the file. Query methods filter the stored list into new lists of at most LIMIT
 * entries.
 */
package com.nd.commplatform.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 我曾经登陆过的用户名列表
 *
 */
public class AccountPool {
    
    private static final String TAG = "AccountPool";
    
    /**
     * Caps both the stored list, through getLimit in AccountManager.add, and every list returned
     * from here.
     */
    private static final int LIMIT = 10;
    
    /**
     * Null before the first call and after destroy.
     */
    private static AccountManager sManager;
 
    /**
     * Drops only the in-memory copy, which is safe to lose because each mutator has already saved.
     */
    public static void destroy() {
        sManager = null;
    }    
    
    private static AccountManager getManager(Context context) {
        if (null == sManager) {
            sManager = new AccountManager(context);
        }
        return sManager;
    }

    public static Account obtain(Context context, String name) {
        return getManager(context).obtain(name);
    }

    /**
     * For a non-null account, manager.add always returns true, so every such call rewrites the
     * file.
     */
    public static boolean add(Context context, Account account) {
        if (account == null) {
            return false;
        }
        AccountManager manager = getManager(context);
        boolean insert = manager.add(account);
        
        if (insert) {
            manager.save(context);
        }
        return insert;
    }
    
    public static boolean add(Context context, String name, String sign) {
        if (TextUtils.isEmpty(name)) { return false; }
        AccountManager manager = getManager(context);
        if(null == sign){
            sign="";
        }
        boolean insert = manager.add(name, sign);
        if (insert) {
            manager.save(context);
        }
        return insert;
    }
    
    /**
     * Returns true and rewrites the file even when no entry has this name.
     */
    public static boolean delete(Context context, String name) {
        if (TextUtils.isEmpty(name)) { return false; }
        
        AccountManager manager = getManager(context);
        manager.remove(name);
        manager.save(context);
        return true;
    }    
    
    /**
     * Re-adding the entry after emptying its sign moves it to the front and recomputes the
     * most-common flag.
     */
    public static boolean clearPassword(Context context, String name) {
        if (TextUtils.isEmpty(name)) { return false; }
        
        AccountManager manager = getManager(context);
        Account account = manager.obtain(name);
        if (account != null) {
            account.setSign("");
            manager.add(account);
            manager.save(context);
            Log.d(TAG, "clearPassword:"+name);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Saves only when entries existed, so clearing an empty pool leaves the file untouched.
     */
    public static boolean clear(Context context) {
        AccountManager manager = getManager(context);
        boolean hadClear = manager.clear();
        if (hadClear) {
            manager.save(context);
        }
        return hadClear;
    }

    public static List<String> getList(Context context) {
    	
        List<Account> list = getManager(context).getList();
        int size = list.size();
        
        List<String> stringList = new ArrayList<String>();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Account account = list.get(i);
                // Skips third-party and unnamed entries and keeps list order, newest first, up to
                // LIMIT names.
                if(!account.isThirdAccount() && !TextUtils.isEmpty(account.getName()) && stringList.size() < LIMIT){
                    stringList.add(account.getName());
                }
            }
        }
        
        Log.d(TAG, "local account size:" + size);
        return stringList;
    }

    public static void setList(Context context, List<String> stringList) {
        Log.d(TAG, "setList:"+(stringList!=null?stringList.size():0));
        AccountManager manager = getManager(context);
        
        // A null or empty list is ignored and keeps the current accounts, unlike
        // AccountManager.setList, which clears them.
        if (stringList != null && stringList.size() > 0) {
            manager.setList(context, stringList);
        }
    }
    
    /**
     * 获得有效的账号列表。有效指的是：1、有用户名、2、有昵称、3、有sign
     */
    public static List<Account> getAutoLoginAccountList(Context context){
        AccountManager manager = getManager(context);
        List<Account> list = manager.getList();
        List<Account> accountlist = new ArrayList<Account>();
        
        int size = list.size();
        for(int index=0; index<size; ++index){
            Account account = list.get(index);
            // For ordinary entries, getNick returns the name, so the nick test only filters
            // third-party entries.
            if(!TextUtils.isEmpty(account.getName()) && !TextUtils.isEmpty(account.getNick()) && !TextUtils.isEmpty(account.getSign())){
                if(accountlist.size() < LIMIT){
                    accountlist.add(account);
                }
            }
        }
        return accountlist;
    } 
    
    /**
     * 是否存在本地自动登录的缓存账号列表
     */    
    public static boolean hasAutoLoginAccount(Context context){
        // Same test as getAutoLoginAccountList but without the cap; it stops at the first match.
        List<Account> list = getManager(context).getList();
        for(Account account : list){
            if(!TextUtils.isEmpty(account.getName()) && !TextUtils.isEmpty(account.getNick()) && !TextUtils.isEmpty(account.getSign())){
                return true;
            }
        }
        return false;
    } 
    
    /**
     * 获得直接登陆的账号简要信息，若有则返回账号信息，若无则返回null
     */    
    public static Account getDirectLoginAccount(Context context) {
        // Any account returned is not added to the pool or saved.
        AccountManager am = getManager(context);
        return am.getDirectLoginAccount(context);
    }

    /**
     * Package-private so AccountManager can trim its list to the same cap.
     */
    static int getLimit() {
        return LIMIT;
    }

}
