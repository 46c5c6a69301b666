package com.mirevo.designer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;

public class FileToolsTest {
    @Test
    public void listsJavaFilesUnderTheRootWithoutTheirFirst20Characters() throws Exception {
        File root = Files.createTempDirectory("filetools").toFile();
        File pkg = new File(root, "pkg");
        pkg.mkdir();
        File source = new File(pkg, "A.java");
        source.createNewFile();
        new File(pkg, "notes.txt").createNewFile();
        File out = new File(root, "list.txt");
        // fielnames writes through this static field, so it has to be set before the call and
        // closed after it.
        FileTools.writer = new RandomAccessFile(out, "rw");
        new FileTools().fielnames(root);
        FileTools.writer.close();
        // Only A.java is listed; notes.txt is left out. The path is cut after its first 20
        // characters and ends with a line feed.
        String expected = source.getAbsolutePath().substring(20) + "\n";
        assertEquals(expected, new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
    }
}
