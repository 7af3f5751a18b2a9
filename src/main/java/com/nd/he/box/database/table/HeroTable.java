/*
 * Row type for heroes in the bundled database, plus the static queries built on it. Lookups by
 * code or hid return the first match or null. List queries are built with a LiteOrm QueryBuilder,
 * run through DatabaseManager and ordered by type. The is_new, is_activity and is_weekfree columns
 * are stored as ints and read as booleans only when they equal 1, while is_buy is a plain boolean.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.nd.he.box.database.DatabaseManager;
import com.nd.he.box.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 英雄表
 */
@Table("hero")
public class HeroTable implements Serializable {

    private int hid;
    private int code;
    private String name;
    private int type;
    private int attack_type;
    private String icon;
    private int glod;
    private int d_money;
    private int e_money;
    private String description;
    private int physical;
    private int magic;
    private int existence;
    private int difficult;
    private String position;
    private String video;
    private int q_skill;
    private int w_skill;
    private int e_skill;
    private int r_skill;
    private int base_life;
    private int power;
    private int intelligence;
    private int agile;
    private float power_growth;
    private String equip1;
    private String equip2;
    private String equip3;
    private int is_new;
    private int is_activity;
    private int is_weekfree;
    private boolean is_buy;

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAttack_type() {
        return attack_type;
    }

    public void setAttack_type(int attack_type) {
        this.attack_type = attack_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGlod() {
        return glod;
    }

    public void setGlod(int glod) {
        this.glod = glod;
    }

    public int getD_money() {
        return d_money;
    }

    public void setD_money(int d_money) {
        this.d_money = d_money;
    }

    public int getE_money() {
        return e_money;
    }

    public void setE_money(int e_money) {
        this.e_money = e_money;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPhysical() {
        return physical;
    }

    public void setPhysical(int physical) {
        this.physical = physical;
    }

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public int getExistence() {
        return existence;
    }

    public void setExistence(int existence) {
        this.existence = existence;
    }

    public int getDifficult() {
        return difficult;
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getQ_skill() {
        return q_skill;
    }

    public void setQ_skill(int q_skill) {
        this.q_skill = q_skill;
    }

    public int getW_skill() {
        return w_skill;
    }

    public void setW_skill(int w_skill) {
        this.w_skill = w_skill;
    }

    public int getE_skill() {
        return e_skill;
    }

    public void setE_skill(int e_skill) {
        this.e_skill = e_skill;
    }

    public int getR_skill() {
        return r_skill;
    }

    public void setR_skill(int r_skill) {
        this.r_skill = r_skill;
    }

    public int getBase_life() {
        return base_life;
    }

    public void setBase_life(int base_life) {
        this.base_life = base_life;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getIntelligence() {
        return intelligence;
    }

    public void setIntelligence(int intelligence) {
        this.intelligence = intelligence;
    }

    public int getAgile() {
        return agile;
    }

    public void setAgile(int agile) {
        this.agile = agile;
    }

    public float getPower_growth() {
        return power_growth;
    }

    public void setPower_growth(float power_growth) {
        this.power_growth = power_growth;
    }

    public String getEquip1() {
        return equip1;
    }

    public void setEquip1(String equip1) {
        this.equip1 = equip1;
    }

    public String getEquip2() {
        return equip2;
    }

    public void setEquip2(String equip2) {
        this.equip2 = equip2;
    }

    public String getEquip3() {
        return equip3;
    }

    public void setEquip3(String equip3) {
        this.equip3 = equip3;
    }

    /**
     * Any stored value other than 1 reads as false.
     */
    public boolean isNew() {
        return is_new==1;
    }

    public boolean isActivity() {
        return is_activity==1;
    }

    public boolean isWeekFree() {
        return is_weekfree==1;
    }

    public boolean is_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public static HeroTable getHeroByCode(int heroCode){
        // heroCode is bound as an int; a null or empty result gives null.
        List<HeroTable> list = DatabaseManager.getInstance().queryWhere(HeroTable.class, "code =?", heroCode);
        HeroTable heroTable = null;
        if (list != null && list.size() > 0) {
            heroTable = list.get(0);
        }

        return heroTable;
    }

    /**
     * Same pattern as getHeroByCode, but on the hid column.
     */
    public static HeroTable getHeroByHid(int hid){
        List<HeroTable> list = DatabaseManager.getInstance().queryWhere(HeroTable.class, "hid =?", hid);
        HeroTable heroTable = null;
        if (list != null && list.size() > 0) {
            heroTable = list.get(0);
        }

        return heroTable;
    }
    

    public static List<HeroTable> getAllHero() {
        // Sorts by type, then by is_new descending within each type.
        return DatabaseManager.getInstance().queryOrdered(HeroTable.class, "type,is_new desc");
	}
    
    /**
     * Runs a QueryBuilder built by the caller, so the caller decides the table, filters and order.
     */
    public static List<HeroTable> getHeroList(QueryBuilder queryBuilder) {
        return DatabaseManager.getInstance().query(queryBuilder);
	}

    /**
     * Each code adds an OR-joined code equality, so heroes whose code matches any entry are
     * returned; {"3","7"} gives code 3 or code 7. An empty array adds no condition.
     */
    public static List<HeroTable> getWeekFreeHero(String[] weekfrees) {
        List<HeroTable> list = new ArrayList<>();
        QueryBuilder q = new QueryBuilder(HeroTable.class);
        for(int i = 0 ; i < weekfrees.length;i++){
        	q.whereOr("code =?", weekfrees[i]);
        }
        list = DatabaseManager.getInstance().query(q);
        return list;
    }

    /**
     * With isHave set, heroes are filtered by the comma-separated tokens of userHero against
     * position, optionally narrowed by searchValue on name or short_name. Without it, only a name
     * match on searchValue is used. Both branches sort by type.
     */
    public static List<HeroTable> getHeroListByCondition(String searchValue,boolean isHave,String userHero) {

        List<HeroTable> heros = new ArrayList<>();
        if(isHave){
        	//搜索有的英雄
        	QueryBuilder builder = new QueryBuilder(HeroTable.class);
        	// userHero must be non-null here. Each token is AND-ed as a substring match, so "a,b"
        	// needs position to contain both a and b.
        	String[] uHero =  userHero.split(",");
        	for(int i =0;i < uHero.length;i++){
        		builder.whereAnd("position like?", "%" + uHero[i] + "%");
        	}
        	builder.orderBy("type");
            // An empty search adds no name filter, leaving only the position conditions.
            if(StringUtil.isEmpty(searchValue)){
            	heros = DatabaseManager.getInstance().query(builder);
            }else{
            	String search = "%" + searchValue + "%";
            	// The same pattern is bound twice, once for name and once for short_name. The
            	// parentheses make the pair one condition under the AND.
            	builder.whereAnd("(name like? or short_name like?)", search,search);
            	heros = DatabaseManager.getInstance().query(builder);
            }
            

        }else{
        	// searchValue is wrapped in %, so an empty value gives %% and matches any non-null
        	// name.
        	String search = "%" + searchValue + "%";
        	// The arguments are the where text, the order field, then the bound pattern.
        	heros = DatabaseManager.getInstance().queryWhereOrdered(HeroTable.class, "name like?", "type", search);
        }
        
		return heros;
	}
    
    
    
}
