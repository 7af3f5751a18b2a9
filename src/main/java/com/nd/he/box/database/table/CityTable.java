/*
 * ORM-mapped city row with a name, full pinyin, coordinates and a hot flag, plus static queries
 * made through DatabaseManager. Every query sorts by quanPin. Search takes a LIKE pattern supplied
 * by the caller and matches it against either the name or the pinyin.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.io.Serializable;
import java.util.List;

/**
 * 城市表，按全拼排序；hot 为 1 的是热门城市
 */
@Table("city")
public class CityTable implements Serializable {

    private String name;
    private String quanPin;
    private double latitude;
    private double longitude;
    private int hot;

    public CityTable() {
    }

    public CityTable(String name, String quanPin) {
        this.name = name;
        this.quanPin = quanPin;
    }

    public String getName() {
        return name;
    }

    public String getQuanPin() {
        return quanPin;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public static List<CityTable> getAllCity() {
        return DatabaseManager.getInstance().queryOrdered(CityTable.class, "quanPin");
    }

    public static List<CityTable> getHotCities() {
        return DatabaseManager.getInstance().queryWhereOrdered(CityTable.class, "hot =?", "quanPin", 1);
    }

    /**
     * keyword 是 like 的匹配串（如 "%bei%"），中文名或全拼匹配其一即可
     */
    public static List<CityTable> getSeachCities(String keyword) {
        // The keyword is bound twice, once for each placeholder. Without % signs, LIKE matches the
        // whole value, so "beijing" finds only a city whose name or pinyin is exactly that text.
        return DatabaseManager.getInstance().queryWhereOrdered(CityTable.class, "name like? or quanPin like?", "quanPin", keyword, keyword);
    }
}
