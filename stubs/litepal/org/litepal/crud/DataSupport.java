// Stand-in for LitePal (org.litepal.crud.DataSupport): base of stored models, one SQLite table per model class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /** Row id once saved, 0 before. Transient so that Gson and the column scan leave it out. */
    private transient long baseObjId;

    /** Fields that update/updateAll write even though they hold their default value. */
    private transient Set<String> fieldsToSetToDefault;

    public long getBaseObjId() {
        return baseObjId;
    }

    public synchronized boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or rewrites every column of the row already saved. */
    public synchronized boolean save() {
        SQLiteDatabase db = LitePalDatabase.db();
        String table = LitePalDatabase.table(getClass());
        // Only the simple-typed fields are written; unlike LitePal, saving does not store or link
        // the model's associated objects.
        ContentValues values = values(false);
        if (baseObjId > 0 && db.update(table, values, LitePalDatabase.ID + " = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        assignId(this, id);
        return true;
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public synchronized int delete() {
        if (baseObjId <= 0) return 0;
        int rows = LitePalDatabase.db().delete(LitePalDatabase.table(getClass()), LitePalDatabase.ID + " = ?",
                new String[]{String.valueOf(baseObjId)});
        assignId(this, 0);
        return rows;
    }

    /** Writes the fields not at their default value (and those named in setToDefault) into row id. */
    public synchronized int update(long id) {
        ContentValues values = values(true);
        if (values.size() == 0) return 0;
        return LitePalDatabase.db().update(LitePalDatabase.table(getClass()), values, LitePalDatabase.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /** Like update(long), for every row matching conditions ({where clause with ?, args...}); none = all rows. */
    public synchronized int updateAll(String... conditions) {
        ContentValues values = values(true);
        if (values.size() == 0) return 0;
        return LitePalDatabase.db().update(LitePalDatabase.table(getClass()), values, whereOf(conditions), argsOf(conditions));
    }

    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) fieldsToSetToDefault = new HashSet<>();
        fieldsToSetToDefault.add(fieldName);
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null) return;
        SQLiteDatabase db = LitePalDatabase.db();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.save()) throw new IllegalStateException("LitePal: saving " + model + " failed");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** All rows in id order, or only the rows with the given ids. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) return query(modelClass, null, null, null, null);
        StringBuilder where = new StringBuilder(LitePalDatabase.ID + " IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args, null, null);
    }

    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, LitePalDatabase.ID + " = ?", new String[]{String.valueOf(id)}, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized int count(Class<?> modelClass) {
        return where().count(modelClass);
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return LitePalDatabase.db().delete(LitePalDatabase.table(modelClass), LitePalDatabase.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes the rows matching conditions ({where clause with ?, args...}); none = all rows. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDatabase.db().delete(LitePalDatabase.table(modelClass), whereOf(conditions), argsOf(conditions));
    }

    /** conditions[0] is an SQL where clause with ? placeholders, the rest are its arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] argsOf(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String order, String limit) {
        String table = LitePalDatabase.table(modelClass);
        List<T> result = new ArrayList<>();
        Cursor c = LitePalDatabase.db().query(table, null, where, args, null, null,
                order == null ? LitePalDatabase.ID : order, limit);
        try {
            List<Field> fields = LitePalDatabase.columns(modelClass);
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(model, read(c, i, f.getType()));
                }
                assignId(model, c.getLong(c.getColumnIndexOrThrow(LitePalDatabase.ID)));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: cannot build " + modelClass.getName(), e);
        } finally {
            c.close();
        }
        return result;
    }

    private static void assignId(Object model, long id) {
        if (model instanceof DataSupport) ((DataSupport) model).baseObjId = id;
        Field idField = LitePalDatabase.idField(model.getClass());
        if (idField == null) return;
        try {
            Class<?> t = idField.getType();
            idField.set(model, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    /** The column values of this object; changedOnly keeps fields off their default plus setToDefault ones. */
    private ContentValues values(boolean changedOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePalDatabase.columns(getClass())) {
                Object v = f.get(this);
                String name = LitePalDatabase.quote(f.getName());
                if (changedOnly && isDefault(f.getType(), v)
                        && (fieldsToSetToDefault == null || !fieldsToSetToDefault.contains(f.getName()))) continue;
                if (v == null) values.putNull(name);
                else if (v instanceof Integer || v instanceof Short || v instanceof Byte) values.put(name, ((Number) v).intValue());
                else if (v instanceof Long) values.put(name, (Long) v);
                else if (v instanceof Float) values.put(name, (Float) v);
                else if (v instanceof Double) values.put(name, (Double) v);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(name, ((Date) v).getTime());
                else if (v instanceof byte[]) values.put(name, (byte[]) v);
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static boolean isDefault(Class<?> t, Object v) {
        if (v == null) return true;
        if (!t.isPrimitive()) return false;
        if (v instanceof Boolean) return !(Boolean) v;
        if (v instanceof Character) return (Character) v == '\0';
        return ((Number) v).doubleValue() == 0;
    }
}
