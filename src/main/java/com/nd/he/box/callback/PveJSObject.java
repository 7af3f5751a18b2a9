/*
 * Serves PVE reference data from the local database to a WebView page as JSON strings through
 * DatabaseManager. getChapter and getBossInfo first attach child rows to each parent row: missions
 * with their details for chapters, and skills for bosses. The remaining methods serialise one
 * whole table each. Every call queries the database synchronously on the calling thread.
 */
package com.nd.he.box.callback;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.nd.he.box.database.DatabaseManager;
import com.nd.he.box.database.table.PVEBattleTable;
import com.nd.he.box.database.table.PVEBossSkillTable;
import com.nd.he.box.database.table.PVEBossTable;
import com.nd.he.box.database.table.PVEChaMisDetailTable;
import com.nd.he.box.database.table.PVEChaMisTable;
import com.nd.he.box.database.table.PVEChapterTable;
import com.nd.he.box.database.table.PVEDropItemTable;
import com.nd.he.box.database.table.PVEHeroTable;
import com.nd.he.box.database.table.PVERewardTable;

import java.util.List;

public class PveJSObject {

    public PveJSObject() {
    }

    /**
     * PVE章节及其关卡详情
     */
    @JavascriptInterface
    public String getChapter() {

        // Runs one mission query per chapter and one detail query per mission. For example, 3
        // chapters with 10 missions each cost 1 + 3 + 30 = 34 queries.
        List<PVEChapterTable> chapterTables = DatabaseManager.getInstance().queryAll(PVEChapterTable.class);
        for (PVEChapterTable chapterTable : chapterTables) {
            List<PVEChaMisTable> misTables = PVEChaMisTable.getMisTable(chapterTable.getCode());
            for (PVEChaMisTable misTable : misTables) {
                PVEChaMisDetailTable misDetailTable = PVEChaMisDetailTable.getMisDetailTable(misTable.getMission_code());
                misTable.setDetailTable(misDetailTable);
            }
            chapterTable.setMisTables(misTables);
        }
        return new Gson().toJson(chapterTables);

    }

    /**
     * 竞技场奖励
     */
    @JavascriptInterface
    public String getJjcRewards() {

        // Dumps every arena reward row, with no filtering.
        return new Gson().toJson(DatabaseManager.getInstance().queryAll(PVERewardTable.class));

    }

    /**
     * 战力排行奖励
     */
    @JavascriptInterface
    public String getBattleRank() {

        return new Gson().toJson(DatabaseManager.getInstance().queryAll(PVEBattleTable.class));

    }

    /**
     * BOSS战介绍
     */
    @JavascriptInterface
    public String getBossInfo() {

        // Runs one skill query per boss, plus the initial boss query.
        List<PVEBossTable> bossTables = DatabaseManager.getInstance().queryAll(PVEBossTable.class);
        for (PVEBossTable bossTable : bossTables) {
            List<PVEBossSkillTable> bossSkillTables = PVEBossSkillTable.getBossSkill(bossTable.getCode());
            bossTable.setSkillTables(bossSkillTables);
        }
        return new Gson().toJson(bossTables);

    }

    /**
     * BOSS掉落介绍
     */
    @JavascriptInterface
    public String getBossDrops() {

        return new Gson().toJson(DatabaseManager.getInstance().queryAll(PVEDropItemTable.class));

    }

    /**
     * 英雄志介绍
     */
    @JavascriptInterface
    public String getHerosBook() {

        return new Gson().toJson(DatabaseManager.getInstance().queryAll(PVEHeroTable.class));

    }

}
