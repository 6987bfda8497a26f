// Part of the LitePal replacement (org.litepal is not served): how a model class maps to its table. The table is
// named after the class; each field that is not static, transient or synthetic and holds an int, long, float or
// String is a column of the field's name; a field named id is the autoincrement key that saving fills in.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Mapping {
    private Mapping() {
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()
                        || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only int, long, float, String and their boxes get a column; LitePal also maps fields such as
     * boolean, double and Date, which this stub skips without error.
     */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class) return "integer";
        if (type == float.class || type == Float.class) return "real";
        return type == String.class ? "text" : null;
    }

    /**
     * Only a field named id, in any case, is the key here; LitePal also takes a field named _id.
     */
    private static boolean isId(Field field) {
        return field.getName().equalsIgnoreCase("id");
    }

    /** Creates the table of a model class, or adds the columns its existing table lacks. */
    public static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = table(modelClass);
        db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
        }
        // Columns are only ever added; LitePal's upgrade also drops the columns of fields that are
        // gone, which stay in the table here.
        for (Field field : fields(modelClass)) {
            if (!columns.contains(field.getName().toLowerCase())) {
                db.execSQL("alter table " + table + " add column " + field.getName() + " " + sqlType(field.getType()));
            }
        }
    }

    static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields(model.getClass())) {
            Object value = field.get(model);
            String name = field.getName();
            if (isId(field)) continue;
            if (value == null) values.putNull(name);
            else if (value instanceof Float) values.put(name, ((Number) value).doubleValue());
            else if (value instanceof Number) values.put(name, ((Number) value).longValue());
            else values.put(name, value.toString());
        }
        return values;
    }

    static void setId(Object model, long id) throws IllegalAccessException {
        if (model instanceof LitePalSupport) ((LitePalSupport) model).baseObjId = id;
        for (Field field : fields(model.getClass())) {
            if (isId(field)) set(field, model, id);
        }
    }

    /** The model of the cursor's current row. */
    public static <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : fields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                if (type == String.class) field.set(model, cursor.getString(index));
                else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
                else set(field, model, cursor.getLong(index));
            }
            setId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass + " cannot be read from its table", e);
        }
    }

    private static void set(Field field, Object model, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) field.set(model, (int) value);
        else if (type == long.class || type == Long.class) field.set(model, value);
    }
}
