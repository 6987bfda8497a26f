// Replacement for LitePal's Connector (org.litepal is not served): reads assets/litepal.xml (<dbname value>,
// <version value>, <list><mapping class/></list>), opens that database and makes each mapped class's table, adding
// the columns of fields that a table lacks. Each initialize (one per application) opens the database anew.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.Mapping;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Connector {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        Connector.context = context.getApplicationContext();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) helper = open();
        return helper.getWritableDatabase();
    }

    private static SQLiteOpenHelper open() {
        String name = null;
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if (parser.getName().equals("dbname")) name = parser.getAttributeValue(null, "value");
                if (parser.getName().equals("version")) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                if (parser.getName().equals("mapping")) classes.add(parser.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        return new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
            // onCreate and onUpgrade have empty bodies, unlike LitePal's own helper, which creates
            // the mapped tables in onCreate and upgrades them in onUpgrade; this stub instead
            // calls Mapping.createTable for each mapped class in onOpen.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                try {
                    for (String name : classes) Mapping.createTable(db, Class.forName(name));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class", e);
                }
            }
        };
    }
}
