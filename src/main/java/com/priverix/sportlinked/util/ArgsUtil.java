package com.priverix.sportlinked.util;

import android.os.Bundle;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Puts an object into fragment arguments under its type's name, and reads it back. A serializable
 * object is kept as itself; another as JSON together with its runtime class, so a subclass comes
 * back as that subclass.
 */
public final class ArgsUtil {

    private static final Gson GSON = new Gson();

    private ArgsUtil() {
    }

    public static Bundle asBundle(Object object, Class<?> clazz) {
        return asBundle(object, clazz, "");
    }

    public static Bundle asBundle(Object object, Class<?> clazz, String suffix) {
        Bundle bundle = new Bundle();
        if (object instanceof Serializable) {
            // Kept as the object itself, so that screens handed the same object share its changes
            bundle.putSerializable(clazz.getName() + suffix, (Serializable) object);
        } else if (object != null) {
            String key = clazz.getName() + suffix;
            bundle.putString(key, GSON.toJson(object));
            bundle.putString(key + ".class", object.getClass().getName());
        }
        return bundle;
    }

    public static <T> T fromArgs(Bundle args, Class<T> clazz) {
        return fromArgs(args, clazz, "");
    }

    /**
     * Null when the bundle holds no object for this type and suffix.
     */
    public static <T> T fromArgs(Bundle args, Class<T> clazz, String suffix) {
        if (args == null) {
            return null;
        }
        String key = clazz.getName() + suffix;
        Object value = args.get(key);
        if (!(value instanceof String) || clazz == String.class) {
            return clazz.isInstance(value) ? clazz.cast(value) : null;
        }
        String json = (String) value;
        Class<?> type = clazz;
        String className = args.getString(key + ".class");
        if (className != null) {
            try {
                Class<?> runtimeType = Class.forName(className);
                if (clazz.isAssignableFrom(runtimeType)) {
                    type = runtimeType;
                }
            } catch (ClassNotFoundException ignored) {
                // Falls back to the requested type
            }
        }
        return clazz.cast(GSON.fromJson(json, type));
    }
}
