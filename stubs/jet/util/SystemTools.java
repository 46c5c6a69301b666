// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

public class SystemTools
{
    public static boolean isWinNT = System.getProperty("os.name", "").startsWith("Windows");

}
