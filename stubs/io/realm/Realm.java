// Stand-in for Realm's io.realm.Realm (Realm's native library does not load on a JVM). It keeps
// objects per class by their @PrimaryKey field, writes them all to the file the default
// configuration names, in the app's files folder, at each commitTransaction, and reads that file
// back on first use, so what was stored survives a restart of the app.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class Realm {
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static Realm defaultInstance;

    private final File file;
    private LinkedHashMap<String, LinkedHashMap<Object, RealmObject>> objects;

    private Realm(File file) {
        this.file = file;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
        defaultInstance = null;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        defaultInstance = null;
    }

    public static Realm getDefaultInstance() {
        if (filesDir == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
        }
        if (defaultInstance == null) {
            defaultInstance = new Realm(new File(filesDir, defaultConfiguration.name));
        }
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        store();
    }

    /** Writes every stored object to the configuration's file. */
    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(store());
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    /** Stores the object under its primary key, replacing one stored under the same key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store().computeIfAbsent(object.getClass().getName(), k -> new LinkedHashMap<>())
                .put(primaryKey(object), object);
        return object;
    }

    public void deleteAll() {
        store().clear();
    }

    <E extends RealmObject> E first(Class<E> clazz) {
        LinkedHashMap<Object, RealmObject> ofClass = store().get(clazz.getName());
        if (ofClass == null || ofClass.isEmpty()) {
            return null;
        }
        return clazz.cast(ofClass.values().iterator().next());
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<String, LinkedHashMap<Object, RealmObject>> store() {
        if (objects == null) {
            objects = new LinkedHashMap<>();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    objects = (LinkedHashMap<String, LinkedHashMap<Object, RealmObject>>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Could not read " + file, e);
                }
            }
        }
        return objects;
    }

    private static Object primaryKey(RealmObject object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
    }
}
