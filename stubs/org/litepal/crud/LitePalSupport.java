// Replacement for LitePal's LitePalSupport (org.litepal is not served): the base class of the mapped models.
// save() inserts the model (and fills in its id) or, once saved, updates its row.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    transient long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            if (isSaved()) {
                return db.update(Mapping.table(getClass()), Mapping.values(this), "id = ?",
                        new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insert(Mapping.table(getClass()), null, Mapping.values(this));
            if (id > 0) Mapping.setId(this, id);
            return id > 0;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    private boolean isSaved() {
        return baseObjId > 0;
    }
}
