// Stand-in for the R01F framework class com.ejie.r01f.rpcdispatcher.RPCParameter (not served by
// any registry): one named, typed parameter of an RPC function.
package com.ejie.r01f.rpcdispatcher;

public class RPCParameter {

    final String name;
    final String type;
    final String value;

    public RPCParameter(final String name, final String type, final String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }
}
