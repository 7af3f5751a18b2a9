/*
 * Row type for items in the bundled database, with static queries. They fetch all items or filter
 * by name, by a where clause from the caller, by a comma-separated list of codes or by a single
 * code. Every query goes through one DatabaseManager fetched at class load. Where an order is
 * given, results are ordered by use_type.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.nd.he.box.database.DatabaseManager;
import com.nd.he.box.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 物品表
 */
@Table("item")
public class ItemTable implements Serializable {
	@Ignore
	private static DatabaseManager databaseManager = DatabaseManager.getInstance();

    private String code;
    private String name;
    private int use_type;
    private String icon;
    private int price;
    private String attributes;
    private String brief_introduction;
    private String addition_skill_desc;
    private String synthetic_formula;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUse_type() {
        return use_type;
    }

    public void setUse_type(int use_type) {
        this.use_type = use_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public String getBrief_introduction() {
        return brief_introduction;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    public String getAddition_skill_desc() {
        return addition_skill_desc;
    }

    public void setAddition_skill_desc(String addition_skill_desc) {
        this.addition_skill_desc = addition_skill_desc;
    }

    public String getSynthetic_formula() {
        return synthetic_formula;
    }

    public void setSynthetic_formula(String synthetic_formula) {
        this.synthetic_formula = synthetic_formula;
    }
    
    public static List<ItemTable> getAllItems() {
        // Every item is returned, grouped by ascending use_type.
        return databaseManager.queryOrdered(ItemTable.class,"use_type");
	}

    public static List<ItemTable> getItemsByCondition(String name) {

        // name is bound as given for the LIKE, so any % wildcards must already be in it. Results
        // sort by use_type.
        return databaseManager.queryWhereOrdered(ItemTable.class, "name like?", "use_type", name);
	}

    /**
     * codes is the whole where text and args are its bound values, both handed unchanged to
     * queryWhere.
     */
    public static List<ItemTable> getFinalItem(String codes, Object... args) {
        return databaseManager.queryWhere(ItemTable.class,codes,args);
    }


    public static List<ItemTable> getEquipItem(String equips) {
        List<ItemTable> items = null;
        QueryBuilder builder = new QueryBuilder(ItemTable.class);
        // Empty or null input returns null, not an empty list.
        if(StringUtil.isEmpty(equips)){
        	return items;
        }else{
             String[] eqiupStr =  equips.split(",");
             for(int i=0;i< eqiupStr.length;i++){
             	// Each code adds an OR-joined equality: "101,205" matches items whose code is 101
             	// or 205.
             	builder.whereOr("code =?", eqiupStr[i]);
             }
            items = databaseManager.query(builder);
        }
        
		
		return items;
	}
    /**
     * 根据物品编码获取物品实体
     * @param code
     * @return
     */
    public static ItemTable getItemByCode(int code){
        // code is bound as an int against the code column. The first matching row is returned, or
        // null when there is none.
        List<ItemTable> list = databaseManager.queryWhere(ItemTable.class, "code =?", code);
        ItemTable item = null;
        if (list != null && list.size() > 0) {
            item = list.get(0);
        }
        return item;
    }

}
