/*
 * Replacement for LitePal (org.litepal), which no registry serves: the members that the app calls,
 * over Android's own SQLite. initialize(Context) reads assets/litepal.xml (dbname, version, the
 * mapping classes); each mapping class gets a table of its own name with an "id" key and a column
 * for each of its int, long, boolean, float, double or String fields (a field named id holds the
 * key). Values go to SQLite as parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application context and one SQLiteOpenHelper in static fields. db() builds the helper
 * from litepal.xml on its first call, and initialize drops any earlier helper so that the next
 * call builds it again. query orders rows by id and fills each model through its no-argument
 * constructor, field by field, then records the row id through setId.
 */
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        helper = null;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, "id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db().query(modelClass.getSimpleName(), null, where, args, null, null, "id")) {
            List<Field> fields = fields(modelClass);
            int[] columns = new int[fields.size()];
            for (int i = 0; i < columns.length; i++) columns[i] = cursor.getColumnIndex(fields.get(i).getName());
            int idColumn = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (int i = 0; i < columns.length; i++) {
                    Field field = fields.get(i);
                    int index = columns[i];
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(model, cursor.getString(index));
                    else if (type == int.class) field.setInt(model, cursor.getInt(index));
                    else if (type == long.class) field.setLong(model, cursor.getLong(index));
                    else if (type == boolean.class) field.setBoolean(model, cursor.getInt(index) != 0);
                    else if (type == float.class) field.setFloat(model, cursor.getFloat(index));
                    else field.setDouble(model, cursor.getDouble(index));
                }
                long id = cursor.getLong(idColumn);
                setId(model, id);
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /** The database, opened (and its tables made) on first use; db, values and setId serve LitePalSupport. */
    public static SQLiteDatabase db() {
        if (helper == null) {
            readConfig();
        }
        return helper.getWritableDatabase();
    }

    private static void readConfig() {
        String name = "litepal";
        int version = 1;
        final List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "dbname": name = parser.getAttributeValue(null, "value"); break;
                    case "version": version = Integer.parseInt(parser.getAttributeValue(null, "value")); break;
                    case "mapping": classes.add(parser.getAttributeValue(null, "class")); break;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("litepal.xml", e);
        }
        helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String cls : classes) {
                    try {
                        db.execSQL(createTable(Class.forName(cls)));
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // This only runs createTable again, and CREATE TABLE IF NOT EXISTS leaves any
                // table already present unchanged, so a field added to a model gets no column
                // here. LitePal itself alters existing tables to match the models when the version
                // rises.
                onCreate(db);
            }
        };
    }

    private static String createTable(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                    : type == float.class || type == double.class ? " REAL" : " INTEGER");
        }
        return sql.append(")").toString();
    }

    /** The model's own stored fields: the supported types, not static or transient, not id. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            Class<?> type = field.getType();
            int mod = field.getModifiers();
            // Fields of any other type, such as java.util.Date, are skipped here and never stored,
            // whereas LitePal itself maps Date fields to columns.
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                    || field.getName().equalsIgnoreCase("id")
                    || !(type == String.class || type == int.class || type == long.class
                    || type == boolean.class || type == float.class || type == double.class)) continue;
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }

    /** The model's column values, for an insert or an update. */
    public static ContentValues values(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                String name = field.getName();
                Class<?> type = field.getType();
                if (type == String.class) values.put(name, (String) field.get(model));
                else if (type == int.class) values.put(name, field.getInt(model));
                else if (type == long.class) values.put(name, field.getLong(model));
                else if (type == boolean.class) values.put(name, field.getBoolean(model));
                else if (type == float.class) values.put(name, field.getFloat(model));
                else values.put(name, field.getDouble(model));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Sets the row id (0: none) on the model: LitePalSupport's baseObjId and its own id field if it has one. */
    public static void setId(Object model, long id) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, id);
            for (Field field : model.getClass().getDeclaredFields()) {
                if (!field.getName().equalsIgnoreCase("id") || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                if (field.getType() == int.class) field.setInt(model, (int) id);
                else if (field.getType() == long.class) field.setLong(model, id);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
