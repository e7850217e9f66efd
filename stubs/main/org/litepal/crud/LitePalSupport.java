/*
 * Replacement for LitePal's model base class (org.litepal.crud.LitePalSupport): save() inserts the
 * model's row or updates it once it has one, delete() removes it. See org.litepal.LitePal.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** The row's id, 0 while the model has no row. */
    private long baseObjId;

    public boolean save() {
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return LitePal.db().update(table, LitePal.values(this), "id = ?",
                    new String[]{String.valueOf(baseObjId)}) == 1;
        }
        long id = LitePal.db().insert(table, null, LitePal.values(this));
        if (id == -1) {
            return false;
        }
        LitePal.setId(this, id);
        return true;
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.db().delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
        LitePal.setId(this, 0);
        return rows;
    }
}
