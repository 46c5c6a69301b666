// Stand-in for the report engine's environment (install paths); the engine is not part of this project.
package jet;

import java.io.File;

public class Env
{
    public static boolean isSolaris = System.getProperty("os.name", "").toLowerCase().indexOf("sunos") >= 0;

    public static String homePath;
    public static String binPath;
    public static String libPath;
    public static String temporaryPath;
    public static String helpPath;
    public static String templatePath;
    public static String stylePath;
    public static String gisinfoPath;
    public static String browserPath = "";

    static
    {
        setHome(System.getProperty("reporthome"));
    }

    // Points every path at the given report home (the "reporthome" system property when null).
    private static void setHome(String home)
    {
        if (home == null || home.trim().length() == 0)
            home = System.getProperty("reporthome", System.getProperty("user.dir"));
        if (!home.endsWith(File.separator))
            home += File.separator;
        homePath = home;
        binPath = home + "bin" + File.separator;
        libPath = home + "lib" + File.separator;
        temporaryPath = home + "temp" + File.separator;
        helpPath = home + "help" + File.separator;
        templatePath = home + "template" + File.separator;
        stylePath = home + "style" + File.separator;
        gisinfoPath = home + "gisinfo" + File.separator;
    }

    public static void checkEnv(String home)
    {
        if (home != null)
            setHome(home);
    }

    public static String getReportHome()
    {
        return homePath;
    }

    // Mode 6: the name without its last extension; other modes: the name as given.
    public static String getFileName(String name, int mode)
    {
        if (name == null || mode != 6)
            return name;
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // The name without its ".xml" ending, or null when it has none.
    public static String getXMLFileName(String name, int mode)
    {
        if (name == null || !name.toLowerCase().endsWith(".xml"))
            return null;
        return name.substring(0, name.length() - 4);
    }
}
