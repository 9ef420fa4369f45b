// Stand-in for LitePal's internals (org.litepal), which no registry serves: reads the asset
// litepal.xml, opens <dbname>.db lazily on first use, creates one table per model class
// (lower-case simple name, lower-case field names as columns) and maps rows to objects by
// reflection. Values always travel as SQL arguments or ContentValues.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Storage {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> readyTables = new HashSet<>();

    private Storage() {}

    /** Keeps the context; never touches the database file. */
    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (db != null && db.isOpen()) db.close();
        db = null;
        readyTables.clear();
    }

    public static <T> List<T> query(Class<T> cls, String where, String[] args, String order) {
        SQLiteDatabase d = open(cls);
        List<Field> fields = fields(cls);
        List<T> out = new ArrayList<>();
        try (Cursor c = d.query(quote(table(cls)), null, where, args, null, null, order)) {
            int idColumn = c.getColumnIndex("id");
            while (c.moveToNext()) {
                T obj = instantiate(cls);
                for (Field f : fields) {
                    int i = c.getColumnIndex(column(f));
                    if (i >= 0) read(obj, f, c, i);
                }
                if (idColumn >= 0 && !c.isNull(idColumn)) setId(obj, c.getLong(idColumn));
                out.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + cls.getName() + " from a row", e);
        }
        return out;
    }

    public static int update(Class<?> cls, ContentValues values, long id) {
        return open(cls).update(quote(table(cls)), values, "id = ?", new String[] {String.valueOf(id)});
    }

    static boolean save(LitePalSupport obj) {
        Class<?> cls = obj.getClass();
        SQLiteDatabase d = open(cls);
        ContentValues values = new ContentValues();
        // LitePal's save() catches any failure and returns false, but this stub throws on a
        // reflection error and gives false only for a failed insert or update.
        try {
            for (Field f : fields(cls)) put(values, column(f), f.get(obj));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (obj.rowId > 0) {
            return values.size() == 0 || d.update(quote(table(cls)), values, "id = ?",
                    new String[] {String.valueOf(obj.rowId)}) > 0;
        }
        long id = d.insert(quote(table(cls)), "id", values);
        if (id == -1) return false;
        try {
            setId(obj, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Opens the database on first use (after the app had a chance to copy it in place). */
    private static synchronized SQLiteDatabase open(Class<?> cls) {
        if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        if (db == null) {
            String dbName = null;
            List<String> mapped = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                NodeList names = doc.getElementsByTagName("dbname");
                // Only dbname and the mapping list are read; unlike LitePal, the version value is
                // ignored, so no upgrade step ever runs and a changed model is met only by
                // ensureTable.
                if (names.getLength() > 0) dbName = ((Element) names.item(0)).getAttribute("value");
                NodeList mappings = doc.getElementsByTagName("mapping");
                for (int i = 0; i < mappings.getLength(); i++) {
                    mapped.add(((Element) mappings.item(i)).getAttribute("class").trim());
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read assets/litepal.xml", e);
            }
            if (dbName == null || dbName.trim().isEmpty()) {
                throw new IllegalStateException("assets/litepal.xml has no <dbname value=\"...\"/>");
            }
            dbName = dbName.trim();
            File file = context.getDatabasePath(dbName.endsWith(".db") ? dbName : dbName + ".db");
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (String name : mapped) {
                try {
                    ensureTable(Class.forName(name, false, Storage.class.getClassLoader()));
                } catch (ClassNotFoundException ignored) {
                    // An unknown class in the mapping is skipped; its table would be made on use.
                }
            }
        }
        ensureTable(cls);
        return db;
    }

    /** CREATE TABLE IF NOT EXISTS, then ALTER TABLE ADD COLUMN for any column still missing. */
    private static void ensureTable(Class<?> cls) {
        if (readyTables.contains(cls)) return;
        String table = quote(table(cls));
        Map<String, String> columns = new LinkedHashMap<>();
        for (Field f : fields(cls)) columns.put(column(f), sqlType(f.getType()));
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.forEach((name, type) -> sql.append(", ").append(quote(name)).append(' ').append(type));
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) existing.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
        }
        // Tables here only ever gain columns, while LitePal, when the version changes, also drops
        // the columns of fields that were removed from the model.
        columns.forEach((name, type) -> {
            if (!existing.contains(name)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(name) + " " + type);
            }
        });
        readyTables.add(cls);
    }

    private static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    /** Persisted fields: non-static, non-transient, of a column type, not id, below LitePalSupport. */
    private static List<Field> fields(Class<?> cls) {
        Map<String, Field> byColumn = new LinkedHashMap<>();
        for (Class<?> k = cls; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                // LitePal's @Column annotation (ignore, unique, nullable, defaultValue) is not
                // read by this stub, so a field marked ignore is still stored and no constraint or
                // default is created.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.getName().equalsIgnoreCase("id") || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                byColumn.putIfAbsent(column(f), f);
            }
        }
        return new ArrayList<>(byColumn.values());
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        // Fields of any other type, such as byte[] or a reference to another model, are skipped
        // without notice here, whereas LitePal stores byte[] as a blob and maps model references
        // to associations.
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof String s) values.put(key, s);
        else if (v instanceof Boolean b) values.put(key, b ? 1 : 0);
        else if (v instanceof Date date) values.put(key, date.getTime());
        else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
        else values.put(key, ((Number) v).longValue());
    }

    /** Sets one field from column i; a null column leaves a primitive as is and a boxed field null. */
    private static void read(Object obj, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(obj, null);
            return;
        }
        Object v;
        if (t == String.class) v = c.getString(i);
        else if (t == int.class || t == Integer.class) v = c.getInt(i);
        else if (t == long.class || t == Long.class) v = c.getLong(i);
        else if (t == short.class || t == Short.class) v = c.getShort(i);
        else if (t == byte.class || t == Byte.class) v = (byte) c.getInt(i);
        else if (t == boolean.class || t == Boolean.class) v = c.getInt(i) != 0;
        else if (t == float.class || t == Float.class) v = c.getFloat(i);
        else if (t == double.class || t == Double.class) v = c.getDouble(i);
        else v = new Date(c.getLong(i));
        f.set(obj, v);
    }

    /** Uses the constructor with the fewest parameters, passing null / 0 / false. */
    private static <T> T instantiate(Class<T> cls) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : cls.getDeclaredConstructors()) {
            if (best == null || k.getParameterCount() < best.getParameterCount()) best = k;
        }
        if (best == null) throw new NoSuchMethodException(cls.getName() + " has no constructor");
        best.setAccessible(true);
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i].isPrimitive()) args[i] = Array.get(Array.newInstance(types[i], 1), 0);
        }
        return cls.cast(best.newInstance(args));
    }

    /** Remembers the row id and copies it into the model's id field (long, Long, int or Integer). */
    private static void setId(Object obj, long id) throws IllegalAccessException {
        if (obj instanceof LitePalSupport model) model.rowId = id;
        for (Class<?> k = obj.getClass(); k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!f.getName().equalsIgnoreCase("id") || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) f.set(obj, id);
                else if (t == int.class || t == Integer.class) f.set(obj, (int) id);
                return;
            }
        }
    }
}
