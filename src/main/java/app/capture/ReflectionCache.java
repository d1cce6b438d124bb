package app.capture;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflective access to private framework and library members. Classes, fields and methods are
 * looked up once per class and name, searching superclasses too, and kept. A failed lookup or
 * access gives null (0 for getIntField) instead of throwing.
 */
public class ReflectionCache {

    private static final Map<String, Class<?>> classes = new ConcurrentHashMap<>();
    private static final Map<String, Field> fields = new ConcurrentHashMap<>();
    private static final Map<String, Method> methods = new ConcurrentHashMap<>();

    /**
     * Null when the class is not on the class path.
     */
    public static Class<?> forName(String className) {
        Class<?> clazz = classes.get(className);
        if (clazz == null) {
            try {
                clazz = Class.forName(className);
                classes.put(className, clazz);
            } catch (Throwable e) {
                return null;
            }
        }
        return clazz;
    }

    public static Object getFieldValue(String fieldName, Object target) {
        if (target == null) {
            return null;
        }
        Field field = findField(fieldName, target.getClass());
        if (field == null) {
            return null;
        }
        try {
            return field.get(target);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getIntField(String fieldName, Object target) {
        Object value = getFieldValue(fieldName, target);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * Finds a declared method without parameters in the class or its superclasses, made accessible.
     */
    public static Method findMethodInClass(String methodName, Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        String key = clazz.getName() + "#" + methodName;
        Method method = methods.get(key);
        if (method != null) {
            return method;
        }
        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
            try {
                method = current.getDeclaredMethod(methodName);
                method.setAccessible(true);
                methods.put(key, method);
                return method;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Calls a method without parameters on the target and returns its result.
     */
    public static Object invokeMethod(Object target, String methodName) {
        if (target == null) {
            return null;
        }
        Method method = findMethodInClass(methodName, target.getClass());
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field findField(String fieldName, Class<?> clazz) {
        String key = clazz.getName() + "." + fieldName;
        Field field = fields.get(key);
        if (field != null) {
            return field;
        }
        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
            try {
                field = current.getDeclaredField(fieldName);
                field.setAccessible(true);
                fields.put(key, field);
                return field;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
