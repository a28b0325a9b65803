/*
 * Replacement for LiteOrm (com.litesuits.orm), which Maven Central does not serve: a small ORM on
 * Android's SQLite with the calls this app makes. Each entity class has its own table, named after
 * the class with dots turned into underscores (e.g. com_lanremex_hyfit_databaseMoudle_temp_DayTempEntity);
 * each non-static field of a plain type is a column of the same name, and the field marked
 * @PrimaryKey is the key, so saving an entity whose key is already stored replaces that row.
 * A table is created the first time its class is used. Values are always bound as parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, List<Field>> tables = new ConcurrentHashMap<>();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of their class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    /**
     * Inserts the entity, or replaces the stored row with the same primary key.
     */
    public long save(Object entity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.insertWithOnConflict(tableOf(db, entity.getClass()), null, valuesOf(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Saves every entity of the collection in one transaction and returns how many were written.
     */
    public <T> int save(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (db.insertWithOnConflict(tableOf(db, entity.getClass()), null, valuesOf(entity), SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableOf(db, claxx);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.query(table, null, builder.getWhere(), argsOf(builder.getWhereArgs()), null, null, builder.getOrderBy());
        try {
            List<Field> fields = tables.get(claxx);
            while (cursor.moveToNext()) {
                list.add(entityOf(claxx, fields, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T> int deleteAll(Class<T> claxx) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.delete(tableOf(db, claxx), null, null);
    }

    public int delete(WhereBuilder where) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.delete(tableOf(db, where.getTableClass()), where.getWhere(), argsOf(where.getWhereArgs()));
    }

    /**
     * Returns the class's table name, creating the table the first time the class is seen.
     */
    private synchronized String tableOf(SQLiteDatabase db, Class<?> claxx) {
        String table = claxx.getName().replaceAll("\\.", "_");
        if (!tables.containsKey(claxx)) {
            List<Field> fields = new ArrayList<>();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String type = sqlType(field);
                    if (type == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (!fields.isEmpty()) {
                        sql.append(", ");
                    }
                    sql.append(field.getName()).append(' ').append(type);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        sql.append(" PRIMARY KEY");
                    }
                    fields.add(field);
                }
            }
            db.execSQL(sql.append(')').toString());
            tables.put(claxx, fields);
        }
        return table;
    }

    /**
     * SQLite type of a field that is stored, or null for a field that is not (static, transient,
     * synthetic or of a type other than text and numbers).
     */
    private static String sqlType(Field field) {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
            return null;
        }
        Class<?> t = field.getType();
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private ContentValues valuesOf(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : tables.get(entity.getClass())) {
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T entityOf(Class<T> claxx, List<Field> fields, Cursor cursor) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else {
                    field.set(entity, cursor.getFloat(index));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read a row of " + claxx.getName(), e);
        }
    }

    private static String[] argsOf(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            strings[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return strings;
    }
}
