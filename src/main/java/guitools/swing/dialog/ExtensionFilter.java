/*
 * FileFilter for Swing file choosers that matches file names against a lowercased extension list.
 * Directories always pass, and an empty list passes everything. Two fixed combined lists are
 * handled by explicit suffix tests so that double extensions such as .cat.xml match. Otherwise,
 * the name's last dot-suffix must appear somewhere in the list string.
 */
package guitools.swing.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFilter extends FileFilter {
    private String description;
    private String extensions;

    public ExtensionFilter(String extensions, String description) {
        // Lowercased once here, so accept compares against lowercase names.
        this.extensions = extensions.toLowerCase();
        this.description = description;
    }

    public boolean accept(File file) {
        String fileName = file.getName().toLowerCase();

        // Accept directories, and everything when no extension is set
        if (file.isDirectory() || extensions.equals("")) {
            return true;
        }else if(extensions.equalsIgnoreCase(".cat;.cat.xml")){
        	if(fileName.toLowerCase().endsWith(".cat.xml") || fileName.toLowerCase().endsWith(".cat")){
        		return true;
        	}else{
        		return false;
        	}
        }else if(extensions.equalsIgnoreCase(".cls;.rpt;.cls.xml")){
        	if(fileName.toLowerCase().endsWith(".cls") || fileName.toLowerCase().endsWith(".rpt")  || fileName.toLowerCase().endsWith(".cls.xml")){
        		return true;
        	}else{
        		return false;
        	}
        }
        String extension = null;

        // Get extension, if any
        if (fileName.lastIndexOf(".") >= 0) {
            extension = fileName.substring(fileName.lastIndexOf("."));
        }

        // Ignore files with no extension
        if (extension == null) {
            return false;
        }
        // Plain substring search: with list ".rpt;.cls", "a.cls" gives ".cls", which is found.
        return this.extensions.indexOf(extension) >= 0;
    }

    public String getDescription() {
        return this.description;
    }
    
    public String getExtension(){
    	return this.extensions;
    }
}
