package com.mirevo.designer.jec;

import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EPainter;

/**
 * A <code>Zorder</code> specifies a certain Z-layer.
 * Who implements this interface can indicate its position.
 */
public interface Zorder {
    /**
     * Implementors sit on either a painter or an editor layer; these methods switch and report
     * which one.
     */
    public void selectPainter();

    public void selectEditor();

    public boolean isPainter();

    public boolean isEditor();

    public EEditor getEditor();

    public EPainter getPainter();
}
