// Stand-in for the R01F framework class com.ejie.r01f.reflection.ReflectionUtils (not served by
// any registry): only the members this project calls.
package com.ejie.r01f.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReflectionUtils {

    /** The instance fields of the class and of its superclasses, the class's own first. */
    public static Field[] getAllFieldsArray(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) fields.add(f);
            }
        }
        return fields.toArray(new Field[0]);
    }

    /**
     * The value of the named field of the object (declared in its class or a superclass).
     * useAccessors: read through a getter getXxx() when there is one.
     */
    public static Object getMemberValue(Object obj, String memberName, boolean useAccessors) throws ReflectionException {
        try {
            if (useAccessors) {
                String getter = "get" + Character.toUpperCase(memberName.charAt(0)) + memberName.substring(1);
                try {
                    return obj.getClass().getMethod(getter).invoke(obj);
                } catch (NoSuchMethodException noGetter) {
                    // read the field
                }
            }
            for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(memberName);
                    f.setAccessible(true);
                    return f.get(obj);
                } catch (NoSuchFieldException notHere) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException(memberName);
        } catch (Exception ex) {
            throw new ReflectionException("Cannot read " + memberName + " of " + obj.getClass().getName(), ex);
        }
    }

    /** Primitives, strings, numbers, booleans, characters, enums and dates: compared by equals. */
    public static boolean isFinalInmutable(Class<?> type) {
        return type.isPrimitive() || type.isEnum() || type == String.class || type == Boolean.class
               || type == Character.class || Number.class.isAssignableFrom(type) || Date.class.isAssignableFrom(type);
    }

    public static boolean isList(Class<?> type) {
        return List.class.isAssignableFrom(type);
    }

    public static boolean isMap(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }
}
