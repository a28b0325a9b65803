/*
 * Replacement for LiteOrm (com.litesuits.orm), which Maven Central does not serve: the WHERE part
 * of a delete on one entity's table. The clause uses ? for each value; the values are bound as
 * parameters.
 */
package com.litesuits.orm.db.assit;

public class WhereBuilder {
    private final Class<?> tableClass;
    private String where;
    private Object[] whereArgs;

    private WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }
}
