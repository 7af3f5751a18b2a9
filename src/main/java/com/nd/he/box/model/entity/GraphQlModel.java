package com.nd.he.box.model.entity;

/**
 * GraphQL 返回的实体基类
 */
public class GraphQlModel extends ServerStatus {

    private String id;

    public String getId() {
        return id;
    }

    /**
     * 字符串转整数，空或不是数字时为 0
     */
    public int getInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
