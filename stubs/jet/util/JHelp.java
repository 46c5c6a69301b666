// Stand-in for the report engine's help browser; it shows no help pages here; the engine is not part of this project.
package jet.util;

import java.awt.Frame;

public class JHelp
{
    private static String browser;
    private static Frame helpFrame;
    private static int lastLink;
    private static String lastURL;

    public static void initHelp()
    {
        if (helpFrame == null)
            helpFrame = new Frame();
    }

    public static Frame getHelpFrame()
    {
        initHelp();
        return helpFrame;
    }

    public static void setBrowser(String path)
    {
        browser = path;
    }

    public static void helpLink(int id)
    {
        lastLink = id;
    }

    public static int getLastLink()
    {
        return lastLink;
    }

    public static void helpLink(int id, String topic)
    {
        lastLink = id;
    }

    public static void startURL(String url) throws java.io.IOException
    {
        lastURL = url;
    }
}
