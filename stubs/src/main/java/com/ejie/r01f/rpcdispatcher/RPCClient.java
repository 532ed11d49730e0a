// Stand-in for the R01F framework class com.ejie.r01f.rpcdispatcher.RPCClient (not served by any
// registry): sends an RPC call to the remote application as an HTTP POST of its XML, through an
// HTTP proxy (with basic proxy authorization) when one is given.
package com.ejie.r01f.rpcdispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class RPCClient {

    private final String url;
    private final Proxy proxy;
    private String proxyAuthorization;

    public RPCClient(final String url) {
        this.url = url;
        this.proxy = Proxy.NO_PROXY;
    }

    public RPCClient(final String url, final String proxyHost, final String proxyPort) {
        this.url = url;
        this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
    }

    public void setProxyAuthorization(final String usr, final String pwd) {
        proxyAuthorization = "Basic " + Base64.getEncoder().encodeToString((usr + ":" + pwd).getBytes(StandardCharsets.UTF_8));
    }

    /** Posts the call and returns the body of the answer; an HTTP error status ends in IOException. */
    public InputStream sendRPCCall(final RPCCall call) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection(proxy);
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        if (proxyAuthorization != null) con.setRequestProperty("Proxy-Authorization", proxyAuthorization);
        try (OutputStream out = con.getOutputStream()) {
            out.write(call.toXML().getBytes(StandardCharsets.UTF_8));
        }
        int status = con.getResponseCode();
        if (status >= 400) throw new IOException("HTTP " + status + " from " + url);
        return con.getInputStream();
    }
}
