package jet.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A server may answer without a Content-Length header (chunked); the client then reads the body
 * to its end.
 */
public class JRClientNoContentLengthTest {
    private HttpServer server;

    /** Starts a local server that answers every request with body, sent chunked. */
    private String serve(String body) throws Exception {
        return serve(body.getBytes("UTF-8"));
    }

    private String serve(byte[] bytes) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/jrserver";
    }

    @After
    public void stop() {
        if (server != null)
            server.stop(0);
    }

    @Test(timeout = 30000)
    public void resourcePathInfoIsReadWithoutContentLength() throws Exception {
        String url = serve("jrs.jrservlet_path=/jrserver\r\njrs.catalog=/Shop.cat\r\n");
        assertEquals("/jrserver", JRClient.getServletPath(null, url));
    }

    @Test(timeout = 30000)
    public void allUsersAreReadWithoutContentLength() throws Exception {
        String url = serve("[admin, guest]\r\n");
        assertEquals(Arrays.asList("admin", "guest"), JRClient.getAllUsers(null, url, "admin"));
    }

    @Test(timeout = 30000)
    public void exportScriptKeepsEveryLineWithoutContentLength() throws Exception {
        String url = serve("head\r\nline1\r\nline2\r\nline3\r\n");
        assertEquals("line1\nline2\nline3", JRClient.getExportScripts(null, url, new String[] {"7"}));
    }

    /** A files-info answer holds file names and their bytes; an object of another class is refused. */
    @Test(timeout = 30000)
    public void filesInfoTakesOnlyNamesAndBytes() throws Exception {
        Hashtable<String, Object> files = new Hashtable<String, Object>();
        files.put("Report1.cls", new Date(0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(files);
        }
        String url = serve(bytes.toByteArray());
        try {
            JRClient.getRptReferFilesInfo(null, url, "/Report1.cls");
            fail("a Date was read from a files-info answer");
        } catch (InvalidClassException e) {
            assertEquals(Date.class.getName(), e.classname);
        }
    }
}
