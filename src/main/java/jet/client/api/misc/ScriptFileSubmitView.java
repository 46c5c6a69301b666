package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jet.client.api.JRClient;

/**
 * Submits the schedule tasks of a script file to the server and shows the server's reply. The
 * server parses the script (JRClient.getParseScrips) and then schedules the tasks it found
 * (JRClient.submitTasks).
 */
public class ScriptFileSubmitView extends JPanel
{
    private static final long serialVersionUID = 1L;

    private JTextArea outArea = new JTextArea(10, 40);
    private String outMessage = "";

    /**
     * @param scriptFile the script file
     * @param user the user the tasks are submitted as; the connection uses JRClient's login
     * @param serverUrl the server URL
     */
    public ScriptFileSubmitView(File scriptFile, String user, String serverUrl)
    {
        super(new BorderLayout());
        outArea.setEditable(false);
        add(new JScrollPane(outArea), BorderLayout.CENTER);
        try
        {
            // Decoded with the platform's default charset.
            String script = new String(Files.readAllBytes(scriptFile.toPath()));
            // Both server calls get a null owner; an exception from either one ends up in the
            // message below.
            Properties[] tasks = JRClient.getParseScrips(null, serverUrl, script);
            String[] lines = JRClient.submitTasks(null, serverUrl, tasks);
            StringBuffer sb = new StringBuffer();
            // A null reply leaves the message empty.
            for (int i = 0; lines != null && i < lines.length; i++)
            {
                if (sb.length() > 0)
                    sb.append('\n');
                sb.append(lines[i]);
            }
            outMessage = sb.toString();
        }
        catch (Exception e)
        {
            JDebug.WARNING(e);
            // Some exceptions have no message; toString then gives at least the class name.
            outMessage = e.getMessage() == null ? e.toString() : e.getMessage();
        }
        // Shown whether the submit succeeded or failed.
        outArea.setText(outMessage);
    }

    /**
     * Returns the server's reply to the submit, or the error that stopped it.
     */
    public String getOutMessage()
    {
        return outMessage;
    }
}
