// Replacement for LitePal's FluentQuery (org.litepal is not served): LitePal.where(...).order(...) then
// find / findFirst / count of one mapped class.
package org.litepal;

import android.database.Cursor;
import android.database.DatabaseUtils;

import org.litepal.crud.Mapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only order, find, findFirst and count exist here; LitePal's FluentQuery also has select, limit
 * and offset.
 */
public class FluentQuery {
    private final String where;
    private final String[] args;
    private String orderBy;

    FluentQuery(String[] conditions) {
        where = conditions.length == 0 ? null : conditions[0];
        args = conditions.length == 0 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = find(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(LitePal.getDatabase(), Mapping.table(modelClass), where, args);
    }

    private <T> List<T> find(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(Mapping.table(modelClass), null, where, args, null, null,
                orderBy, limit)) {
            while (cursor.moveToNext()) list.add(Mapping.read(cursor, modelClass));
        }
        return list;
    }
}
