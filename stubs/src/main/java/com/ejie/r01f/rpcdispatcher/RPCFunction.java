// Stand-in for the R01F framework class com.ejie.r01f.rpcdispatcher.RPCFunction (not served by
// any registry): a function call with its parameters, in the order they are put.
package com.ejie.r01f.rpcdispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

public class RPCFunction {

    String name;
    final Map<String, RPCParameter> parameters = new LinkedHashMap<>();

    public void setName(final String name) {
        this.name = name;
    }

    /** A parameter of the same name replaces the one put before. */
    public void putParameter(final RPCParameter parameter) {
        parameters.put(parameter.name, parameter);
    }
}
