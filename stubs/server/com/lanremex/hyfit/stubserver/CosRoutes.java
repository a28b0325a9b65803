// Stand-in for the object storage the feedback images go to (what the COS client PUTs when
// "hyfit.server" is set).
package com.lanremex.hyfit.stubserver;

import com.lanremex.hyfit.stubserver.LocalServer.Access;
import com.lanremex.hyfit.stubserver.LocalServer.Fail;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PUT cos/{bucket}/{key} stores the body; GET gives it back. Files are kept in {@link #files} by
 * "{bucket}/{key}".
 */
public class CosRoutes implements LocalServer.Routes {

    public final Map<String, byte[]> files = new LinkedHashMap<>();

    @Override
    public void register(LocalServer server) {
        server.handlePrefix("cos/", Access.OPEN, call -> {
            String name = call.path.substring("cos/".length());
            if (name.indexOf('/') <= 0) {
                throw new Fail(400, "bucket and key needed");
            }
            if ("PUT".equals(call.method)) {
                files.put(name, call.body);
                return new LocalServer.Raw(200, "text/plain", new byte[0]);
            }
            byte[] file = files.get(name);
            if (file == null) {
                return new LocalServer.Raw(404, "text/plain", new byte[0]);
            }
            return new LocalServer.Raw(200, "application/octet-stream", file);
        });
    }
}
