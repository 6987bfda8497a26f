// Replacement for LitePal (org.litepal is not served): the entry point of the small ORM over android.database.sqlite.
// initialize(context) keeps the context; the database named in assets/litepal.xml opens on first use (Connector).
// Values always go to SQLite as parameters.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.Mapping;
import org.litepal.tablemanager.Connector;

public class LitePal {
    public static void initialize(Context context) {
        Connector.init(context);
    }

    public static SQLiteDatabase getDatabase() {
        return Connector.getDatabase();
    }

    /** conditions[0] is the WHERE clause with ? placeholders, the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(Mapping.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }
}
