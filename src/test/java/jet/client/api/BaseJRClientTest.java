package jet.client.api;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.until;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jet.JCliResource;

import org.junit.Assume;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class BaseJRClientTest {
    /**
     * In POST mode a wait reply is answered (Yes) by posting its body back with isWait=true; the
     * server sees only the posted request and the one posted back.
     */
    @Test(timeout = 30000)
    public void aWaitReplyToAPostIsPostedBackWithoutAnotherRequest() throws Exception {
        // The client asks with a Yes/No dialog, which needs a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system choose a free port. The URL below reads it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jrserver", ex -> {
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
            // The first POST gets the wait header and a task body. The posted-back request, marked
            // isWait=true, gets "done".
            boolean again = body.contains("isWait=true");
            if (!again)
                ex.getResponseHeaders().set("wait", "waituser");
            byte[] out = (again ? "done" : "jrs.cmd=jrs.run_task&jrs.task_id=7").getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // usePost is static and shared with other tests, so the old value is kept and restored in
        // finally.
        boolean post = BaseJRClient.usePost;
        BaseJRClient.usePost = true;
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/jrserver";
            AtomicReference<String> read = new AtomicReference<String>();
            // openConnection blocks while the wait dialog is open, so it runs off the test thread.
            // An exception is stored as text so the assertion shows it.
            Thread t = new Thread(() -> {
                try {
                    read.set(new BufferedReader(new InputStreamReader(BaseJRClient.openConnection(null,
                            url + "?jrs.cmd=jrs.run_task&jrs.task_id=7").getInputStream(), "UTF-8")).readLine());
                } catch (Exception e) {
                    read.set(e.toString());
                }
            });
            t.start();
            // The wait dialog is found by its title, the message CS_MSG_147.
            JDialog wait = dialog(d -> JCliResource.getMessage("CS_MSG_147").equals(d.getTitle()));
            // the pane clears its answer when its shown event comes, which may follow the click
            // on a dialog shown off the event thread; the focus comes after that event
            until(wait::isFocused);
            SwingUtilities.invokeAndWait(() -> button(wait, "Yes").doClick());
            t.join(10000);
            assertEquals("done", read.get());
            // The URI has no query string, so the parameters must travel in the POST body. Exactly
            // two requests may reach the server.
            assertEquals(Arrays.asList("POST /jrserver jrs.cmd=jrs.run_task&jrs.task_id=7",
                    "POST /jrserver jrs.cmd=jrs.run_task&jrs.task_id=7&isWait=true"), seen);
        } finally {
            BaseJRClient.usePost = post;
            server.stop(0);
        }
    }
}
