/*
 * Stores per-user like and collect flags for one item, identified by uid and curId, in the
 * database opened by InsideDatabaseManager rather than the bundled one. getCurAction finds the
 * rows for a user and item. initLike takes the first of them to set a like button's enabled state
 * and returns that row. updateActionTable takes the row (or null), writes the new flag and keeps
 * the other one.
 */
package com.nd.he.box.database.table;

import android.widget.TextView;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.nd.he.box.database.InsideDatabaseManager;
import com.nd.he.box.utils.SharedPreUtil;

import java.util.List;

/**
 * 用户点赞、收藏状态表
 */
@Table("action")
public class ActionTable {
    /**
     * Column names that match the uid and curId fields used in the where text.
     */
    public final static String UID="uid";
    public final static String CUR_ID="curId";
    private String uid;
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    private long id;
    private String curId;
    /**
     * The flags use 1 for set; initLike treats only 1 as liked.
     */
    private int isLike = 0;
    private int isCollect = 0;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getCurId() {
        return curId;
    }

    public void setCurId(String curId) {
        this.curId = curId;
    }

    public static List<ActionTable> getCurAction(String uid,String curId){
        return InsideDatabaseManager.getInstance().queryWhere(ActionTable.class,"uid =? and curId =? ",uid,curId);
    }

    public static void updateActionTable(ActionTable actionTable, String curId, boolean fromCollect, int state){
        int updateLik = 0;
        int updateColect = 0;
        // An existing row keeps its other flag. A new row gets curId and the uid from
        // SharedPreUtil, and its other flag stays 0.
        if(actionTable!=null){
            updateLik = actionTable.getIsLike();
            updateColect = actionTable.getIsCollect();
        }else{
            actionTable = new ActionTable();
            actionTable.setCurId(curId);
            actionTable.setUid(SharedPreUtil.getUid());
        }
        // Example: a row with like 1 and collect 0, given fromCollect true and state 1, ends with
        // like 1 and collect 1.
        if(fromCollect){
            actionTable.setIsCollect(state);
            actionTable.setIsLike(updateLik);
        }else{
            actionTable.setIsCollect(updateColect);
            actionTable.setIsLike(state);
        }
        InsideDatabaseManager.getInstance().insert(actionTable);
    }

    public static ActionTable initLike(String uid,String id , TextView dianZan){
        List<ActionTable> lists = getCurAction(uid,id);
        ActionTable actionTable = null;
        // No row means not liked yet, so the button is enabled and null is returned for
        // updateActionTable to build a new row.
        if(lists==null||lists.size()==0){
            dianZan.setEnabled(true);
        }else{
            actionTable = lists.get(0);
            if(actionTable.getIsLike()==1){
                dianZan.setEnabled(false);
            }else{
                dianZan.setEnabled(true);
            }
        }
        return actionTable;
    }
}
