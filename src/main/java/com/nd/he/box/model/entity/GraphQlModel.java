/*
 * Base class for server entities. It adds the server id, which the ORM uses as the primary key,
 * and a lenient integer parser on top of the status fields.
 */
package com.nd.he.box.model.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * GraphQL 返回的实体基类
 */
public class GraphQlModel extends ServerStatus {

    /**
     * 服务端 id；存入本地库的实体（登录历史中的用户）以它为主键，同一用户只保存一行
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;

    public String getId() {
        return id;
    }

    /**
     * 字符串转整数，空或不是数字时为 0
     */
    public int getInt(String value) {
        // Any failure gives 0. For example, "42" yields 42, while null, "", " 42" and "3000000000"
        // all yield 0.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
