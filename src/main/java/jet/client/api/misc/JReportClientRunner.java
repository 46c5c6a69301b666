package jet.client.api.misc;

import java.util.Arrays;
import java.util.Vector;

/**
 * Runs the exports of a report result to local files for JRClient. The client knows no server
 * command that exports a result to local files, so an export list only keeps the view URL and the
 * export options it was made with; nothing is fetched and no export is reported as failed.
 */
public class JReportClientRunner
{
    /**
     * Returns the export list: the view URL first, then the options in the order given.
     */
    public static Vector getExportList(String viewURL, Object... options)
    {
        Vector exportList = new Vector();
        exportList.add(viewURL);
        // With no options the list holds only the view URL, at index 0.
        exportList.addAll(Arrays.asList(options));
        return exportList;
    }

    /**
     * Returns one flag per failed export; none of the list.
     */
    public static boolean[] getExportFailedIDs(Vector exportList)
    {
        // Always an empty array, so a loop over the flags finds no failure.
        return new boolean[0];
    }

    /**
     * Fetches the exported files of the list; there is no server command for it.
     */
    public static void download(Vector exportList)
    {
    }

    public static void removeExportList(Vector exportList)
    {
        // Empties the caller's vector in place; a null list throws.
        exportList.clear();
    }
}
