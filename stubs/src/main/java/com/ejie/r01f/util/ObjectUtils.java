// Stand-in for the R01F framework class com.ejie.r01f.util.ObjectUtils (not served by any
// registry): only the members this project calls.
package com.ejie.r01f.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ObjectUtils {

    /**
     * Gives every null public field of type Map an empty map, of type List an empty list and of an
     * Initializable class a new instance. Strings, primitives and fields already set are left alone.
     */
    public static void initialize(Object obj) {
        if (obj == null) return;
        for (Field f : obj.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            try {
                if (f.get(obj) != null) continue;
                Class<?> t = f.getType();
                if (t == Map.class) {
                    f.set(obj, new LinkedHashMap());
                } else if (t == List.class) {
                    f.set(obj, new ArrayList());
                } else if (Initializable.class.isAssignableFrom(t) && !t.isInterface()
                           && !Modifier.isAbstract(t.getModifiers())) {
                    f.set(obj, t.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot initialize " + f, e);
            }
        }
    }
}
