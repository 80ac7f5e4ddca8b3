/*
 * Stores Serializable objects by name, one file per name under object_cache in internal storage.
 * Names are URL-encoded to form the file names. put writes an object with Java serialization and
 * get reads it back. All three methods are synchronized on the instance, so within one instance a
 * read never overlaps a write.
 */
package com.garteno.wenwanstyle.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 对象缓存：每个对象序列化成应用私有目录下的一个文件，退出应用后仍在
 */
public class ObjectCache implements Cache {
    private final File dir;

    public ObjectCache(Context context) {
        dir = new File(context.getFilesDir(), "object_cache");
        dir.mkdirs();
    }

    private File file(String name) {
        try {
            // Encoding turns characters such as / into escapes, so any name maps to a single file
            // directly inside dir. UTF-8 is a charset Java always supports, so the catch is not
            // reached.
            return new File(dir, URLEncoder.encode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void put(String name, Serializable serializable) {
        if (serializable == null) {
            // Storing null deletes the entry, so a later get returns null.
            remove(name);
            return;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)));
            try {
                out.writeObject(serializable);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Failures such as a field that cannot be serialized are only logged, and the caller
            // is not told.
            e.printStackTrace();
        }
    }

    @Override
    public synchronized Serializable get(String name) {
        File f = file(name);
        if (!f.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
            try {
                // The stream is closed before the value is returned. A missing, corrupt or
                // incompatible file gives null.
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized void remove(String name) {
        file(name).delete();
    }
}
