// Stand-in for LitePal (org.litepal), which no registry serves: the static entry points the app
// calls, backed by the small reflection ORM in org.litepal.crud.Storage.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.Storage;

import java.util.List;

public final class LitePal {
    private LitePal() {}

    /** Remembers the context only; the database is opened lazily on first use. */
    public static void initialize(Context context) {
        Storage.init(context);
    }

    /** conditions[0] is the SQL where clause, the rest are its ? arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String order) {
        return new FluentQuery().order(order);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Storage.query(modelClass, null, null, null);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = Storage.query(modelClass, "id = ?", new String[] {String.valueOf(id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Updates the columns in values of the row with this id; returns the rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Storage.update(modelClass, values, id);
    }
}
