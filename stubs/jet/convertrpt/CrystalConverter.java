// Stand-in for the report engine's converter for reports of other report tools; the engine is not part of this project.
package jet.convertrpt;

import java.awt.Window;
import java.io.File;

public class CrystalConverter
{
    private static String crystalPath;

    public static void setCrystalPath(String path)
    {
        crystalPath = path;
    }

    // The converter program is not part of this project.
    public static boolean isCMDExists()
    {
        return false;
    }

    public static boolean isValidEnv(StringBuffer message)
    {
        message.append("The report converter is not available.");
        return false;
    }

    public static boolean isCrystalRpt(String fileName, StringBuffer message)
    {
        message.append("The report converter is not available.");
        return false;
    }

    public static File getCrystalPathFromCfg(StringBuffer message)
    {
        return crystalPath == null ? null : new File(crystalPath);
    }

    public static File getCatPathFromCfg(StringBuffer message)
    {
        return null;
    }

    public static void checkCatName(String catalogPath, StringBuffer message)
    {
    }

    // The report name a converted report gets: the file name without its extension.
    public static String getJRptName(String rptName)
    {
        String name = new File(rptName).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static File getRptFile(String catalogPath, String rptPath)
    {
        return new File(new File(catalogPath).getParentFile(), getJRptName(rptPath) + ".cls");
    }

    public static String convertReport(Window owner, String catalogPath, String rptPath, String newName, Object options)
    {
        return null;
    }
}
