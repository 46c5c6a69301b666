/*
 * Callback that receives an editor command as an int code.
 */
package com.mirevo.designer.ui.viewers.dataset;

public interface IDHTMLViewEditorActionListener {
    public void actionPerformed(int command);
}
