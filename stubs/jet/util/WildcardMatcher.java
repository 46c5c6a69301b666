// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public class WildcardMatcher implements FilenameFilter
{
    private String nameFilter;
    private boolean caseSensitive;
    private int mode;

    public WildcardMatcher()
    {
        this("*", false);
    }

    public WildcardMatcher(String nameFilter, boolean caseSensitive)
    {
        this(nameFilter, caseSensitive, 0);
    }

    public WildcardMatcher(String nameFilter, boolean caseSensitive, int mode)
    {
        this.nameFilter = nameFilter;
        this.caseSensitive = caseSensitive;
        this.mode = mode;
    }

    // Patterns are separated by ';', ',' or the path separator (':' here); '*' stands for any run
    // of characters, '?' for one.
    public void setNameFilter(String nameFilter)
    {
        this.nameFilter = nameFilter;
    }

    public boolean accept(File dir, String name)
    {
        if (nameFilter == null)
            return true;
        String[] patterns = nameFilter.split("[;," + File.pathSeparator + "]");
        for (int i = 0; i < patterns.length; i++)
        {
            String p = patterns[i].trim();
            if (p.length() == 0)
                continue;
            String regex = "\\Q" + p.replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q") + "\\E";
            if (Pattern.compile(regex, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE).matcher(name).matches())
                return true;
        }
        return false;
    }
}
