package guitools.swing.dialog;

import java.awt.Container;

/**
 * What a dialog built by ParseSimpleContainer asks of its parser when it closes.
 */
public interface IParseContainerAction {

    public void saveBounds(Container container);

    /** Drops the parser's references to the built components. */
    public void clearMemory();
}
