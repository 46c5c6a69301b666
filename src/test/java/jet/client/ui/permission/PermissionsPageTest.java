package jet.client.ui.permission;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import org.junit.Assume;
import org.junit.Test;

public class PermissionsPageTest {
    /** A server that answers the permission calls with an error: the error is shown, and the page is still built, with no tab. */
    @Test(timeout = 30000)
    public void aServerErrorStillBuildsThePage() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request gets status 500 with no body; -1 tells HttpServer there is no response
        // body.
        server.createContext("/", x -> { x.sendResponseHeaders(500, -1); x.close(); });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/jrserver";
            AtomicReference<PermissionsPage> made = new AtomicReference<PermissionsPage>();
            // The constructor waits on the modal error message, so it runs on its own thread.
            Thread t = new Thread(() -> made.set(new PermissionsPage(null, url, false, false)));
            t.start();
            // The error is found by its title. It must be shown before the page finishes building.
            JDialog error = dialog(d -> "Error".equals(d.getTitle()));
            SwingUtilities.invokeAndWait(() -> button(error, "OK").doClick());
            // If the page is not built within 10 s, made is still null and assertNotNull fails.
            t.join(10000);
            assertNotNull(made.get());
            // The page is still built after the error, but with no tab.
            assertEquals(0, made.get().getTabCount());
        } finally {
            server.stop(0);
        }
    }
}
