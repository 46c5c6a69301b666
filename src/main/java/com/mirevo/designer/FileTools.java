package com.mirevo.designer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Command-line helper that writes the paths of the .java files under a fixed source root into a
 * fixed text file, one per line.
 */
public class FileTools {
    /**
     * Shared by main and fielnames. It stays null if opening the output file fails.
     */
    static RandomAccessFile writer = null;

    public static void main(String[] args) {
        try {
            FileTools.writer = new RandomAccessFile(new File("D:\\buildversion\\sd.txt"), "rw");
            FileTools.writer.setLength(0);

        }
        catch(IOException e) {
            e.printStackTrace();
        }
        File root = new File("D:\\buildversion\\src");
        FileTools filetools = new FileTools();
        filetools.fielnames(root);
        try {
            writer.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the tree depth first. For each .java file it writes the absolute path, dropping the
     * first 20 characters when the path is longer than 20. A null or empty listing writes nothing.
     */
    public void fielnames(File root) {
        File[] files = root.listFiles();
        if(files != null && files.length > 0)
            for(int i = 0; i < files.length; i++) {
                if(files[i].isFile()) {
                    if(files[i].getName().endsWith(".java")) {
                        try {
                            FileTools.writer.writeBytes((files[i].getAbsolutePath().length() > 20 ? files[i].getAbsolutePath()
                                   .substring(20) : files[i].getAbsolutePath())
                                    + "\n");
                        }
                        catch(IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // For a plain file, listFiles returns null, so this call returns without doing
                    // anything.
                    fielnames(files[i]);
                } else if(files[i].isDirectory())
                    fielnames(files[i]);
            }
    }
}
