// Stand-in for the R01F framework class com.ejie.r01f.businessdelegate.BaseAPI (not served by any
// registry): finds the business delegate whose class the <appCode> properties name under
// bzd/<name>, creates it once and keeps it.
package com.ejie.r01f.businessdelegate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ejie.r01f.xmlproperties.XMLProperties;

public abstract class BaseAPI {

    private static final Map<String, Object> DELEGATES = new ConcurrentHashMap<>();

    /** The delegate registered for the application under that logical name. */
    protected Object getBzd(String appCode, String name) throws BzdConfigException {
        String key = appCode + "/" + name;
        Object bzd = DELEGATES.get(key);
        if (bzd != null) return bzd;
        String className = XMLProperties.get(appCode, "bzd/" + name);
        if (className == null || className.isEmpty()) {
            throw new BzdConfigException("No business delegate is configured for " + key);
        }
        try {
            bzd = Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new BzdConfigException("Cannot create the business delegate " + className + " for " + key, ex);
        }
        DELEGATES.put(key, bzd);
        return bzd;
    }
}
