package guitools.swing.component.ruler.event;

import javax.swing.event.MouseInputListener;

/**
 * <p>Title: IMarginListener.java</p>
 * <p>Description: The Margin operation listener </p>
 */

public interface IMarginListener extends MouseInputListener{
}
