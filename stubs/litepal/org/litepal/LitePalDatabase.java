// Stand-in for LitePal's database setup: reads assets/litepal.xml and keeps one SQLite table per listed model class.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePalDatabase extends SQLiteOpenHelper {

    /** Name of the auto id column of every table. */
    public static final String ID = "id";

    private static LitePalDatabase instance;

    private final List<Class<?>> models;

    private LitePalDatabase(Context context, String name, int version, List<Class<?>> models) {
        super(context, name, null, version);
        this.models = models;
    }

    /** Reads assets/litepal.xml (dbname, version, list of mapping classes) and opens the database. */
    public static synchronized void init(Context context) {
        String name = null;
        int version = 1;
        List<Class<?>> models = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) {
                    name = value;
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equals(parser.getName())) {
                    models.add(Class.forName(parser.getAttributeValue(null, "class").trim()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: cannot read assets/litepal.xml", e);
        }
        if (name == null || name.isEmpty()) {
            throw new IllegalStateException("LitePal: assets/litepal.xml names no dbname");
        }
        if (!name.endsWith(".db")) name = name + ".db";
        if (instance != null) instance.close();
        instance = new LitePalDatabase(context.getApplicationContext(), name, version, models);
        instance.getWritableDatabase();
    }

    public static synchronized SQLiteDatabase db() {
        if (instance == null) {
            throw new IllegalStateException("LitePal: database not set up; the Application must extend LitePalApplication");
        }
        return instance.getWritableDatabase();
    }

    /** The quoted table name of a model class; only classes listed in litepal.xml have one. */
    public static synchronized String table(Class<?> model) {
        if (instance == null) db();
        if (!instance.models.contains(model)) {
            throw new IllegalArgumentException("LitePal: " + model.getName() + " is not listed in assets/litepal.xml");
        }
        return quote(model.getSimpleName());
    }

    /** The stored fields of a model: non-static, non-transient fields of simple types, the id field excluded. */
    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = model; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                // Fields of any other type, including fields that hold other model classes, get no
                // column and are never stored; LitePal itself keeps such fields as associations
                // between tables.
                if (isIdName(f.getName()) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** The model's own id field ("id" or "_id" of an integer type), or null. */
    public static Field idField(Class<?> model) {
        for (Class<?> c = model; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (!Modifier.isStatic(f.getModifiers()) && isIdName(f.getName())
                        && (t == int.class || t == Integer.class || t == long.class || t == Long.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** An identifier in double quotes, so that field names such as "when" or "order" work as columns. */
    public static String quote(String name) {
        return '"' + name + '"';
    }

    private static boolean isIdName(String name) {
        return name.equalsIgnoreCase("id") || name.equalsIgnoreCase("_id");
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> model : models) {
            createOrAlter(db, model);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // New classes get a table and new fields get a column; stored rows stay.
        for (Class<?> model : models) {
            // Columns of removed fields and tables of classes no longer listed stay here with
            // their data, whereas LitePal drops them on upgrade.
            createOrAlter(db, model);
        }
    }

    private static void createOrAlter(SQLiteDatabase db, Class<?> model) {
        String table = model.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(model)) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        } finally {
            c.close();
        }
        for (Field f : columns(model)) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
            }
        }
    }
}
