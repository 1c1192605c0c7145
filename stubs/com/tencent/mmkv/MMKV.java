/*
 * Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv). The published artifact ships
 * only Android native libraries, which cannot load on this host, so this plain-Java replacement
 * keeps the same calls the app makes: initialize(Context), mmkvWithID(String), encode(String,
 * String|boolean), decodeString(String[, String]), decodeBool(String) and remove(String).
 * Each id is one store, kept in memory and written through to a properties file
 * <files dir>/mmkv/<id>.properties, so values survive a restart of the app.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {

    private static final Object LOCK = new Object();
    private static final Map<String, MMKV> INSTANCES = new HashMap<String, MMKV>();
    private static File rootDir;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /**
     * Sets the folder every store lives in, <files dir>/mmkv of the given context, and returns its
     * path. Must be called before the first mmkvWithID. Calling it again with another context
     * moves later stores there and forgets the ones already opened.
     */
    public static String initialize(Context context) {
        File dir = new File(context.getApplicationContext() != null
                ? context.getApplicationContext().getFilesDir() : context.getFilesDir(), "mmkv");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        synchronized (LOCK) {
            if (rootDir == null || !rootDir.equals(dir)) {
                INSTANCES.clear();
            }
            rootDir = dir;
        }
        return dir.getAbsolutePath();
    }

    /**
     * Returns the store with this id, the same instance on every call, loading it from its file on
     * first use. Throws IllegalStateException when initialize has not been called.
     */
    public static MMKV mmkvWithID(String mmapID) {
        if (mmapID == null || mmapID.isEmpty()) {
            throw new IllegalArgumentException("mmapID must not be empty");
        }
        synchronized (LOCK) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = INSTANCES.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, fileNameFor(mmapID)));
                INSTANCES.put(mmapID, kv);
            }
            return kv;
        }
    }

    /** Stores the string under the key; a null value removes the key. Returns whether it was saved. */
    public boolean encode(String key, String value) {
        synchronized (values) {
            if (value == null) {
                values.remove(key);
            } else {
                values.setProperty(key, value);
            }
            return save();
        }
    }

    /** Stores the boolean under the key. Returns whether it was saved. */
    public boolean encode(String key, boolean value) {
        synchronized (values) {
            values.setProperty(key, String.valueOf(value));
            return save();
        }
    }

    /** The string stored under the key, or null when there is none. */
    public String decodeString(String key) {
        return decodeString(key, null);
    }

    /** The string stored under the key, or defaultValue when there is none. */
    public String decodeString(String key, String defaultValue) {
        synchronized (values) {
            return values.getProperty(key, defaultValue);
        }
    }

    /** The boolean stored under the key, or false when there is none. */
    public boolean decodeBool(String key) {
        synchronized (values) {
            String value = values.getProperty(key);
            return value != null && Boolean.parseBoolean(value);
        }
    }

    /** Removes the key and its value, if any. */
    public void remove(String key) {
        synchronized (values) {
            if (values.remove(key) != null) {
                save();
            }
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            values.load(in);
        } catch (IOException e) {
            // An unreadable file leaves the store empty, as a fresh install would be.
            values.clear();
        } finally {
            closeQuietly(in);
        }
    }

    /** Writes the whole store to a temporary file and renames it over the old one. */
    private boolean save() {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = null;
        try {
            // Every write rewrites the whole file, unlike MMKV, which appends to a memory-mapped
            // file, so many encodes in a row cost far more here.
            out = new FileOutputStream(tmp);
            values.store(out, null);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                file.delete();
                return tmp.renameTo(file);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Keeps ids that are not plain names (e.g. with slashes) from escaping the store folder. */
    private static String fileNameFor(String id) {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.') {
                name.append(c);
            } else {
                name.append('%').append(Integer.toHexString(c));
            }
        }
        return name.append(".properties").toString();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
