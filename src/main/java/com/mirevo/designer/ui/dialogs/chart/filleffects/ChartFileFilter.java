/*
 * Limits a file chooser to directories and to files whose extension is in a list given as text.
 * The constructor keeps the raw list, and each accept call pulls the lowercase letter runs out of
 * it and compares them with the file's lowercased extension.
 */
package com.mirevo.designer.ui.dialogs.chart.filleffects;

import java.io.File;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

class ChartFileFilter extends FileFilter {

    private String description;
	private String extensionList;
	private Vector extensions = new Vector();
	/**
	 * Only runs of lowercase letters are taken, e.g. "(*.gif,*.bmp,*.jpg,*.png)" gives gif, bmp,
	 * jpg and png; digits and capitals in the list are dropped.
	 */
	private Pattern pattern = Pattern.compile("([a-z]+)");

    public ChartFileFilter(String description, String extensionList) {
		this.description = description;
		this.extensionList = extensionList;
    }

    public boolean accept(File file) {
		Matcher matcher = pattern.matcher(extensionList);
		extensions.removeAllElements();
		while (matcher.find())
			extensions.add(matcher.group(1));
		if (file != null) {
		    if (file.isDirectory()) {
				// Directories always pass, so the user can move through folders.
				return true;
		    }
		    String extension = getExtension(file);
		    if (extension != null && extensions.contains(extension)) {
				return true;
		    }
		}

		return false;
    }
    
    private String getExtension(File file) {
		String fileName = file.getName();
		if (fileName != null) {
		    int pos = fileName.lastIndexOf('.');
		    if (pos < 0) {
				return null;
		    } else {
				// Uses the text after the last dot, lowercased, e.g. "Photo.JPG" gives "jpg" and
				// "a.tar.gz" gives "gz"; a name with no dot gives null and is rejected.
				return fileName.substring(pos + 1).toLowerCase();
		    }
		} else {
		    return null;
		}
    }

    public String getDescription() {
        // For example "PNG Files (*.png)".
        return description + " Files " + extensionList;
    }
}
