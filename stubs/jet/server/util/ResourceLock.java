// Stand-in for the report server's resource lock; a file lock in the temporary directory; the engine is not part of this project.
package jet.server.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import jet.Env;

public class ResourceLock
{
    private File file;
    private RandomAccessFile access;
    private FileLock lock;

    private ResourceLock(File file)
    {
        this.file = file;
    }

    public static ResourceLock newResourceLock(String resource)
    {
        File file = new File(resource);
        return new ResourceLock(file.isAbsolute() ? file : new File(Env.temporaryPath, resource));
    }

    // True when this process now holds the lock; a missing lock file is held by nobody.
    public boolean tryLock()
    {
        if (!file.exists())
            return true;
        try
        {
            access = new RandomAccessFile(file, "rw");
            lock = access.getChannel().tryLock();
            if (lock == null)
            {
                access.close();
                access = null;
            }
            return lock != null;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public void release()
    {
        try
        {
            if (lock != null)
                lock.release();
            if (access != null)
                access.close();
        }
        catch (IOException e)
        {
        }
        lock = null;
        access = null;
    }
}
