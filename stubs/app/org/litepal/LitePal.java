package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Stand-in for LitePal (not served), on Android's SQLite: a table per model class from its
 * fields, leaving out static and ignored ones, with `id` as the key.
 */
public class LitePal {

    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        database = null;
        tables.clear();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return order(null).find(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static Query order(String orderBy) {
        return new Query(orderBy);
    }

    public static class Query {
        private final String orderBy;

        Query(String orderBy) {
            this.orderBy = orderBy;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> models = new ArrayList<>();
            try (Cursor cursor = db(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, orderBy)) {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : modelClass.getDeclaredFields()) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && isColumn(field)) {
                            field.setAccessible(true);
                            field.set(model, read(cursor, index, field.getType()));
                        }
                    }
                    models.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return models;
        }
    }

    public static long save(LitePalSupport model) {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : model.getClass().getDeclaredFields()) {
                if (!isColumn(field)) continue;
                field.setAccessible(true);
                Object value = field.get(model);
                if (field.getName().equals("id")) {
                    idField = field;
                    if (((Number) value).longValue() <= 0) continue;
                }
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                values.put(field.getName(), value == null ? null : value.toString());
            }
            long id = db(model.getClass()).replace(model.getClass().getSimpleName(), null, values);
            if (idField != null && id > 0) {
                idField.set(model, idField.getType() == int.class ? (Object) (int) id : (Object) id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isColumn(Field field) {
        Column column = field.getAnnotation(Column.class);
        return !Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                && (column == null || !column.ignore()) && sqlType(field.getType()) != null;
    }

    /**
     * Only these seven types get a column here; LitePal itself also stores boxed numbers, char,
     * java.util.Date and byte arrays, which this stub leaves out of its tables entirely.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == long.class || type == short.class || type == boolean.class) return "INTEGER";
        if (type == double.class || type == float.class) return "REAL";
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class) return cursor.getInt(index);
        if (type == long.class) return cursor.getLong(index);
        if (type == short.class) return cursor.getShort(index);
        if (type == boolean.class) return cursor.getInt(index) != 0;
        if (type == double.class) return cursor.getDouble(index);
        return cursor.getFloat(index);
    }

    // Opens the database on first use and creates each model's table once, if it is missing.
    private static SQLiteDatabase db(Class<?> modelClass) {
        if (database == null) {
            database = appContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        // This stub creates a table for any model class on first use and never alters it
        // afterwards; LitePal itself maps only the classes listed in litepal.xml and changes
        // columns when the version there is raised.
        if (tables.add(modelClass)) {
            StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : modelClass.getDeclaredFields()) {
                if (isColumn(field) && !field.getName().equals("id")) {
                    columns.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
            }
            database.execSQL("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (" + columns + ")");
        }
        return database;
    }
}
