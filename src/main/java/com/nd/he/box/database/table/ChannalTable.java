/*
 * Row type for the channal table in the bundled database, holding a channel's id, name, package
 * name, auth server, url and type. getChannal looks up a row by channalId through DatabaseManager.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.List;

@Table("channal")
public class ChannalTable {

    private String authServer;
    private int channalId;
    private String channalName;
    private String packageName;
    private String url;
    private String type;



    public String getAuthServer() {
        return authServer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAuthServer(String authServer) {
        this.authServer = authServer;
    }

    public int getChannalId() {
        return channalId;
    }

    public void setChannalId(int channalId) {
        this.channalId = channalId;
    }

    public String getChannalName() {
        return channalName;
    }

    public void setChannalName(String channalName) {
        this.channalName = channalName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static ChannalTable getChannal(int channalId) {
        // channalId is bound as an int parameter. When several rows share the id, only the first
        // one returned is used, and an empty or null result gives null.
        List<ChannalTable> channalTables =  DatabaseManager.getInstance().queryWhere(ChannalTable.class, "channalId =? ", channalId);
        ChannalTable channalTable =null;
        if(channalTables!=null&&channalTables.size()!=0){
            channalTable = channalTables.get(0);
        }
        return channalTable;
    }

}
