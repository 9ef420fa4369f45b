// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport), which no registry
// serves: save() inserts the object, or updates its row once it has one.
package org.litepal.crud;

public abstract class LitePalSupport {
    /** Row id once loaded or saved, 0 before; transient so it is neither a column nor serialized. */
    transient long rowId;

    /** Inserts a new row (filling the id field) or updates the known row; true on success. */
    public boolean save() {
        return Storage.save(this);
    }
}
