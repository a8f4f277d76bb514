/*
 * Keeps small encrypted string values in two places: JSON objects held in system properties, one
 * field per value, and a named shared store addressed by file and key. Writes always encrypt with
 * CipherUtils.getKey() and reads decrypt with the same key, so plaintext comes back only if both
 * sides use that key. The two property methods lock on the class, so a read cannot interleave with
 * an update of the same entry; the two store methods take no lock. Every failure ends quietly as
 * null or as no action.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringUtils4;
import unnamed.CipherUtils;
import unnamed.SystemProps;
import unnamed.StorageUtils;
import unnamed.PrefStore;

public class a {

    /**
     * Parses the JSON held in property propertyName and decrypts its field fieldName. Returns null for
     * empty arguments, a missing or empty property, a missing field (getString throws), an empty field
     * value or any decryption error.
     */
    public static String a(String propertyName, String fieldName) {
        synchronized (a.class) {
            String signKey = null;
            try {
                if (StringUtils4.isEmpty(propertyName) || StringUtils4.isEmpty(fieldName)) {
                    return null;
                }
                String v = SystemProps.get(propertyName);
                if (StringUtils4.isEmpty(v)) {
                    return null;
                }
                JSONObject jo = new JSONObject(v);
                String mi = jo.getString(fieldName);
                if (!StringUtils4.isEmpty(mi)) {
                    signKey = CipherUtils.decrypt(CipherUtils.getKey(), mi);
                }
                return signKey;
            } catch (Throwable t) {
                return null;
            }
        }
    }

    public static void a(String propertyName, String fieldName, String value) {
        synchronized (a.class) {
            String content;
            // Both the property name and the field name must be non-empty or nothing happens; an
            // empty value is still encrypted.
            if (!(StringUtils4.isEmpty(propertyName) || StringUtils4.isEmpty(fieldName))) {
                try {
                    content = SystemProps.get(propertyName);
                    JSONObject jo2 = new JSONObject();
                    if (StringUtils4.isNotEmpty(content)) {
                        try {
                            // A malformed existing value is replaced by an empty object rather
                            // than aborting the update.
                            jo2 = new JSONObject(content);
                        } catch (Exception e) {
                            jo2 = new JSONObject();
                        }
                    }
                    jo2.put(fieldName, CipherUtils.encrypt(CipherUtils.getKey(), value));
                    jo2.toString();
                    // The value is not persisted: the property is cleared and the external copy removed
                    try {
                        System.clearProperty(propertyName);
                    } catch (Throwable th) {
                    }
                    if (StorageUtils.isExternalStorageAvailable()) {
                        // The external copy lives at <external storage>/.SystemConfig/<propertyName>;
                        // only a regular file there is deleted, never a directory.
                        String path = ".SystemConfig" + File.separator + propertyName;
                        try {
                            if (StorageUtils.isExternalStorageAvailable()) {
                                File targetPath = new File(Environment.getExternalStorageDirectory(), path);
                                if (targetPath.exists() && targetPath.isFile()) {
                                    targetPath.delete();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Encrypts plainText and writes it under key in store storeName. Needs a non-null context and
     * non-empty names, and any failure is swallowed, so the caller cannot tell whether the write
     * happened.
     */
    public static void a(Context context, String storeName, String key, String plainText) {
        if (!StringUtils4.isEmpty(storeName) && !StringUtils4.isEmpty(key) && context != null) {
            try {
                String value = CipherUtils.encrypt(CipherUtils.getKey(), plainText);
                Map<String, String> editor = new HashMap<>();
                editor.put(key, value);
                PrefStore.putStrings(context, storeName, editor);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Reads back what the four-argument a wrote. A missing key yields the default "", which
     * becomes null, as does any failure.
     */
    public static String a(Context context, String storeName, String key) {
        String signKey = null;
        if (!(context == null || StringUtils4.isEmpty(storeName) || StringUtils4.isEmpty(key))) {
            try {
                String mi = PrefStore.getString(context, storeName, key, "");
                if (!StringUtils4.isEmpty(mi)) {
                    signKey = CipherUtils.decrypt(CipherUtils.getKey(), mi);
                }
            } catch (Throwable th) {
            }
        }
        return signKey;
    }
}
