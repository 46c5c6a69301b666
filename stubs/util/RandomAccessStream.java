// Stand-in for the report engine's paging buffer; the engine is not part of this project. A small
// working replacement: strings are written to and read from a memory buffer, which is copied to
// and from a temporary random access file.
package util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public class RandomAccessStream
{
    private static final Hashtable tempFiles = new Hashtable();

    private byte[] buffer = new byte[4096];
    private int pointer;

    public static RandomAccessFile createTempFile(String dir, String prefix, String suffix, String mode) throws IOException
    {
        File f = File.createTempFile(prefix == null || prefix.length() < 3 ? "tmp" + (prefix == null ? "" : prefix) : prefix,
            "." + suffix, new File(dir));
        f.deleteOnExit();
        RandomAccessFile raf = new RandomAccessFile(f, mode);
        tempFiles.put(raf, f);
        return raf;
    }

    // Deletes the file of a closed temporary file.
    public static void releaseTempFile(RandomAccessFile raf)
    {
        File f = (File) tempFiles.remove(raf);
        if (f != null)
            f.delete();
    }

    public int getPointer()
    {
        return pointer;
    }

    public void seek(int pos)
    {
        pointer = pos;
    }

    public void writeString(String s)
    {
        if (s == null)
        {
            writeInt(-1);
            return;
        }
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeInt(b.length);
        ensure(b.length);
        System.arraycopy(b, 0, buffer, pointer, b.length);
        pointer += b.length;
    }

    public String readString()
    {
        int len = readInt();
        if (len < 0)
            return null;
        String s = new String(buffer, pointer, len, StandardCharsets.UTF_8);
        pointer += len;
        return s;
    }

    // Writes the first length bytes of the buffer at the file's position.
    public void write(int length, RandomAccessFile file) throws IOException
    {
        file.write(buffer, 0, length);
    }

    // Reads length bytes from the file's position into the start of the buffer.
    public void read(int length, RandomAccessFile file) throws IOException
    {
        if (buffer.length < length)
            buffer = new byte[length];
        file.readFully(buffer, 0, length);
    }

    public void close()
    {
        buffer = new byte[0];
        pointer = 0;
    }

    private void writeInt(int v)
    {
        ensure(4);
        buffer[pointer++] = (byte) (v >>> 24);
        buffer[pointer++] = (byte) (v >>> 16);
        buffer[pointer++] = (byte) (v >>> 8);
        buffer[pointer++] = (byte) v;
    }

    private int readInt()
    {
        int v = ((buffer[pointer] & 0xff) << 24) | ((buffer[pointer + 1] & 0xff) << 16) | ((buffer[pointer + 2] & 0xff) << 8)
            | (buffer[pointer + 3] & 0xff);
        pointer += 4;
        return v;
    }

    private void ensure(int more)
    {
        if (pointer + more > buffer.length)
        {
            byte[] b = new byte[Math.max(buffer.length * 2, pointer + more)];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            buffer = b;
        }
    }
}
