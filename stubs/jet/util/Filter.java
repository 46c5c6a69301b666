// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.io.File;
import java.io.FilenameFilter;

public class Filter implements FilenameFilter
{
    private File dir;
    private String suffix;

    public Filter(File dir, String suffix)
    {
        this.dir = dir;
        this.suffix = suffix;
    }

    // Accepts the names that end with the suffix, ignoring case.
    public boolean accept(File dir, String name)
    {
        return suffix == null || name.toLowerCase().endsWith(suffix.toLowerCase());
    }
}
