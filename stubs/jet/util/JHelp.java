// Stand-in for the report engine's help browser; it shows no help pages here, only its frame
// titled with the link asked for; the engine is not part of this project.
package jet.util;

import java.awt.Frame;

public class JHelp
{
    private static String browser;
    private static Frame helpFrame;
    private static int lastLink;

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
        show(String.valueOf(id));
    }

    public static int getLastLink()
    {
        return lastLink;
    }

    public static void helpLink(int id, String topic)
    {
        lastLink = id;
        show(id + " " + topic);
    }

    public static void startURL(String url) throws java.io.IOException
    {
        show(url);
    }

    private static void show(String link)
    {
        getHelpFrame().setTitle(link);
        helpFrame.setSize(400, 300);
        helpFrame.setVisible(true);
    }
}
