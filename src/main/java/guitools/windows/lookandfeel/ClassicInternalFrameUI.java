/*
 * Internal frame UI for the classic scheme that uses its own classic title pane.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsInternalFrameUI;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;

public class ClassicInternalFrameUI extends AbstractInternalFrameUI{

    public  ClassicInternalFrameUI(JInternalFrame b) {
	super(b);
    }
    
    public static ComponentUI createUI(JComponent b) {
	// Only frames for which isCoolTitle holds get this UI; all others get the stock Windows
	// internal frame UI. Both branches need a JInternalFrame.
	if (isCoolTitle(b) ) return   new ClassicInternalFrameUI((JInternalFrame) b);
        return  new WindowsInternalFrameUI((JInternalFrame) b);

    }

    protected ClassicInternalFrameTitlePane titlePane;
    /**
     * Keeps the created title pane in a field so this class and subclasses can reach it later.
     */
    protected JComponent createNorthPane(JInternalFrame w) { 
	titlePane = new ClassicInternalFrameTitlePane(w);   
	return titlePane;
    }
  
   
}
