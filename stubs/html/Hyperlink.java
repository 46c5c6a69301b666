// Stand-in for the report engine's help link table; the engine is not part of this project. A
// small working replacement reading lines of the form "id=path" and giving each id's page.
package html;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class Hyperlink
{
    private Properties links = new Properties();
    private String directory;

    public Hyperlink(String file) throws FileNotFoundException, IOException
    {
        InputStream in = new FileInputStream(file);
        try
        {
            links.load(in);
        }
        finally
        {
            in.close();
        }
    }

    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    public String getDirectory()
    {
        return directory;
    }

    // The page of a link id, in the help directory; its file is "/" and the page's path, which the
    // designer takes without that first "/".
    public URL getHyperlink(int id) throws MalformedURLException
    {
        String path = links.getProperty(String.valueOf(id));
        if (path == null)
            throw new MalformedURLException("No help link for id " + id);
        path = new File(directory, path.trim()).getPath().replace('\\', '/');
        return new URL("file", "", "/" + path);
    }
}
