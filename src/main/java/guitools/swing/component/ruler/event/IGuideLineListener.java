package guitools.swing.component.ruler.event;

import java.awt.event.MouseListener;

/**
 * <p>Title: IGuideLineListener.java</p>
 * <p>Description: The Guide Line operation listener </p>
 */

public interface IGuideLineListener extends MouseListener{

}
