/*
 * Declares one method through which an implementing chooser returns a file name.
 */
package com.mirevo.designer.ui.dialogs.share;

public interface IResourceChooser {
    public String getFileName();
}
