package guitools.swing.component.ruler.event;

import java.awt.event.MouseListener;

/**
 * <p>Title: IRulerListener.java</p>
 * <p>Description: The Ruler operation listener </p>
 */

public interface IRulerListener extends MouseListener{
}
