// Stand-in for the report engine's environment and licence check; the engine is not part of this project.
package jet;

// No licence is available in this project: checkEnv never returns the value its callers expect and
// getErrID is never 1, so every program stops at its check with the RPT_0 message.
public class ReportEnv extends Env
{
    public static int updates;
    public static int servicepack;

    public ReportEnv()
    {
    }

    public static Object[] checkEnv(Object key, Object refID, int mode)
    {
        return new Object[] { Integer.valueOf(0), JResource.getMessage("RPT_0") };
    }

    public static int getErrID()
    {
        return 0;
    }

    public static boolean isRegisterRequired()
    {
        return false;
    }

    public static boolean getTextFile()
    {
        return false;
    }

    public static String getVersion()
    {
        return "";
    }

    public static String getVersionNumber()
    {
        return "";
    }

    public static String getProductionName()
    {
        return "";
    }

    public static String getuid()
    {
        return null;
    }

    public static boolean rid()
    {
        return false;
    }

    public static String expire()
    {
        return "";
    }

    public static String ltype()
    {
        return "";
    }

    public static long getMaintainTime()
    {
        return 0L;
    }

    public static boolean expired(long time)
    {
        return true;
    }

    public static int getUsers()
    {
        return 0;
    }

    public static int getR()
    {
        return 0;
    }

    public static boolean isDashBoard()
    {
        return false;
    }

    public static boolean isLive()
    {
        return false;
    }
}
