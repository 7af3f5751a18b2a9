/*
 * Row type for hero skins in the bundled database, with static lookups by hero code, hero name,
 * skin code or type. Every lookup goes through one DatabaseManager instance fetched when the class
 * is loaded, so touching the class opens that database. isHave is a runtime flag kept out of the
 * table.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;
import com.nd.he.box.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄皮肤表
 */
@Table("hero_skin")
public class HeroSkinTable{
	@Ignore
	private static DatabaseManager databaseManager = DatabaseManager.getInstance();

    private int code;
    private String hero_code;
    private String hero_name;
    private String name;
    private String icon;
    private int type;
	@Ignore
	private boolean isHave;

	public boolean isHave() {
		return isHave;
	}

	public void setHave(boolean have) {
		isHave = have;
	}

	public String getHero_name() {
		return hero_name;
	}

	public void setHero_name(String hero_name) {
		this.hero_name = hero_name;
	}

	public String getHero_code() {
		return hero_code;
	}

	/**
	 * An empty hero_code reads as 0. Any other text goes through Integer.parseInt, which throws
	 * NumberFormatException if the text is not an integer.
	 */
	public int getHeroCode() {
		if(StringUtil.isEmpty(hero_code)){
			return 0;
		}else {
			return Integer.parseInt(hero_code);
		}
	}

	public void setHero_code(String hero_code) {
		this.hero_code = hero_code;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
    public static List<HeroSkinTable> getSkins(int hero_code) {
        return databaseManager.queryWhere(HeroSkinTable.class, "hero_code =?", hero_code);
	}

    public static List<HeroSkinTable> getSkinsByHeroName(String name) {

        return databaseManager.queryWhere(HeroSkinTable.class, "hero_name =?", name);
	}

	public static HeroSkinTable getSkinsByCode(String code) {

		// Returns the first row with this code, or null when the result is null or empty.
		List<HeroSkinTable> heros = databaseManager.queryWhere(HeroSkinTable.class, "code =?", code);
		HeroSkinTable skinTable=null;
		if(heros!=null&&heros.size()>0){
			skinTable = heros.get(0);
		}
		return skinTable;
	}

    /**
     * Runs the same hero_code query as getSkins.
     */
    public static List<HeroSkinTable> getSkinsOfUser(int hero) {
		return databaseManager.queryWhere(HeroSkinTable.class, "hero_code =?", hero);
	}

	public static List<HeroSkinTable> getAllSkin() {
		List<HeroSkinTable> list = new ArrayList<>();
		// Only skins with type 1 are returned, copied into a new ArrayList.
		list.addAll(databaseManager.queryWhere(HeroSkinTable.class, "type =?",1));
		return list;
	}

}
