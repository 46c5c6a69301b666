package jet.client.api.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * A catalog, report or library component of a server folder, as listed for download: the
 * properties the server gives for it.
 */
public class DownloadNodeInfo
{
    private Hashtable properties;

    public DownloadNodeInfo(Hashtable properties)
    {
        this.properties = properties;
    }

    /**
     * Returns the value of the property, or null.
     */
    public String getProperty(String name)
    {
        Object value = properties.get(name);
        // Any value type is given as its toString.
        return value == null ? null : value.toString();
    }

    public String toString()
    {
        // The node name, which the JList shows; null when the server gave none.
        return getProperty("jrs.node_name");
    }

    /**
     * Reads the nodes the server lists, one URL-encoded line of properties each, up to the end
     * of the stream.
     */
    public static Vector parseNodeInfoStream(BufferedReader in) throws IOException
    {
        Vector nodes = new Vector();
        String line;
        // Reads to the end of the stream; the reader is not closed here.
        while ((line = in.readLine()) != null)
        {
            // Blank lines are skipped, and others are trimmed before they are parsed.
            if (line.trim().length() > 0)
                nodes.add(new DownloadNodeInfo(CSUtil.parseQuery(line.trim())));
        }
        return nodes;
    }
}
