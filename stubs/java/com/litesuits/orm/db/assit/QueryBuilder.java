package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm, not served by any registry): a SELECT over the table of
 * one class. where/whereOr/whereAnd take SQL text with ? marks, whose values are bound, never joined into the
 * text; whereOr/whereAnd append their text to the condition as it stands, with OR/AND between.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String where;
    private final List<Object> whereArgs = new ArrayList<Object>();
    private String orderBy;
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        whereArgs.clear();
        addArgs(args);
        return this;
    }

    public QueryBuilder<T> whereOr(String where, Object... args) {
        return append(" OR ", where, args);
    }

    public QueryBuilder<T> whereAnd(String where, Object... args) {
        return append(" AND ", where, args);
    }

    private QueryBuilder<T> append(String operator, String where, Object... args) {
        this.where = this.where == null || this.where.length() == 0 ? where : this.where + operator + where;
        addArgs(args);
        return this;
    }

    private void addArgs(Object[] args) {
        if (args != null) {
            whereArgs.addAll(Arrays.asList(args));
        }
    }

    /** ORDER BY text, as given (may list several columns and directions). */
    public QueryBuilder<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null || orderBy.length() == 0 ? "" : orderBy + ", ") + column + " DESC";
        return this;
    }

    /** Rows from start (0-based offset), at most count of them. */
    public QueryBuilder<T> limit(int start, int count) {
        limit = count + " OFFSET " + start;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** SELECT text over the given table and column list; the values of its ? marks are {@link #getWhereArgs()}. */
    public String createSql(String table, String columns) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(table);
        if (where != null && where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    public String[] getWhereArgs() {
        String[] args = new String[whereArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = whereArgs.get(i);
            args[i] = arg == null ? null : String.valueOf(arg);
        }
        return args;
    }
}
