// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

public class FileUtil
{
    public static void copy(File from, File to) throws IOException
    {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void copyFile(String from, String to) throws IOException
    {
        copy(new File(from), new File(to));
    }

    // Copies the file of the given name from one directory to another.
    public static void copyFile(String fromDir, String toDir, String name) throws IOException
    {
        copy(new File(fromDir, name), new File(toDir, name));
    }

    public static void copyFiles(String fromDir, String toDir, Vector names) throws IOException
    {
        for (int i = 0; i < names.size(); i++)
            copyFile(fromDir, toDir, names.elementAt(i).toString());
    }

    public static void copyFilesPromptly(Frame owner, String fromDir, String toDir, Vector names)
    {
        try {
            copyFiles(fromDir, toDir, names);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static void transferFile(File file, OutputStream out) throws IOException
    {
        try (InputStream in = new FileInputStream(file))
        {
            in.transferTo(out);
        }
    }
}
