/*
 * Static access to one SharedPreferences file named "sp_config", opened in private mode from
 * AccountProvider's context when the class is initialized. Primitives and strings are read and
 * written directly. Objects are stored as strings, either as Gson JSON through putObject and
 * getObject or as Base64 Java serialization through putSerializable and getSerializable. Every
 * write calls commit, which writes synchronously and returns only when done. Most writes share one
 * static editor, while clear and putSerializable open their own.
 */
package io.lorravan.contract.common.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import io.lorravan.contract.common.AccountProvider;

public class SpUtils {
    public static String FILE_NAME = "sp_config";
    /**
     * Runs during static initialization, so AccountProvider must already have a context the first
     * time any member of this class is used.
     */
    private static SharedPreferences prefs = AccountProvider.Companion.getInstance().getContext().getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
    /**
     * Every method that uses this shared editor commits straight away, so its pending changes
     * never carry over to another call.
     */
    private static SharedPreferences.Editor editor = prefs.edit();

    /**
     * The holder idiom creates INSTANCE only on the first getInstance call. All methods are
     * static, so the instance carries no state.
     */
    private static class SingletonHolder {
        static SpUtils INSTANCE = new SpUtils();
    }

    public static SpUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Missing keys give the fixed defaults of false, 0, 0L or "". Reading a key that was stored
     * with another type throws ClassCastException.
     */
    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static float getFloat(String key) {
        return prefs.getFloat(key, 0.0F);
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static Long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    /**
     * When the key is missing or the data can't be deserialized, the IOException or
     * ClassNotFoundException is swallowed and null is returned. The cast to T is unchecked, so a
     * wrong type shows up as a ClassCastException at the caller.
     */
    public static <T> T getSerializable(String key) {
        String SerObjStr = prefs.getString(key, "");
        T read = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(SerObjStr.getBytes(), 0));
        try {
            read = (T) new ObjectInputStream(bis).readObject();
        } catch (IOException | ClassNotFoundException e) {/* Don't care */}
        return read;
    }


    /**
     * A missing key gives "", and Gson returns null for empty input.
     */
    public static <T> T getObject(String key, Class<T> module) {
        return new Gson().fromJson(SpUtils.getString(key), module);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * SharedPreferences forbids modifying the returned set; copy it before changing it.
     */
    public static Set<String> getStringSet(String key) {
        Set<String> set = new HashSet<>();
        return prefs.getStringSet(key, set);
    }

    public static void putBoolean(String key, boolean module) {
        editor.putBoolean(key, module);
        editor.commit();
    }

    public static void putFloat(String key, float module) {
        editor.putFloat(key, module);
        editor.commit();
    }

    public static void putInt(String key, int module) {
        editor.putInt(key, module);
        editor.commit();
    }

    public static void putLong(String key, Long module) {
        editor.putLong(key, module);
        editor.commit();
    }

    /**
     * A null value also fails the instanceof test and throws. Base64 flag 0 is DEFAULT, the same
     * flag getSerializable uses to decode.
     */
    public static <T> void putSerializable(String key, T m_iUserInfo) throws Exception {
        if (!(m_iUserInfo instanceof Serializable)) throw new Exception("module must implements Serializable");
        SharedPreferences.Editor editor = SpUtils.prefs.edit();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo;
        try {
            oo = new ObjectOutputStream(bo);
            oo.writeObject(m_iUserInfo);
            String SerStr = new String(Base64.encode(bo.toByteArray(), 0));
            editor.putString(key, SerStr);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialization errors are printed and the key is left unchanged.
     */
    public static <T> void putObject(String key, T module) {
        try {
            SpUtils.putString(key, new Gson().toJson(module));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putString(String key, String module) {
        editor.putString(key, module);
        editor.commit();
    }

    /**
     * Merges with the stored set instead of replacing it: stored {a, b} plus {b, c} gives {a, b,
     * c}. To shrink a set, remove the key first.
     */
    public static void putStringSet(String key, Set<String> module) {
        // 复制一份，SharedPreferences 返回的集合不可直接修改后写回
        Set<String> set = new HashSet<>(SpUtils.getStringSet(key));
        set.addAll(module);
        editor.putStringSet(key, set);
        editor.commit();
    }

    public static void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
