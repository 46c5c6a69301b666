/*
 * JFrame that keeps a 12×12 resize-grip icon label in the bottom-right corner of its content pane
 * while the frame is resizable. The label is repositioned each time the frame paints and each time
 * the label itself validates.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class JCommonFrame extends JFrame{
	private static final long serialVersionUID = 2150255088872419715L;

	private ImageIcon resizeIcon = JDesgResource.getIcon("resize");
	
	private JLabel resizeLabel = new MyLabel();
	
	public JCommonFrame() {
		super();
		initResizeLabel();
	}

	/**
	 * @param title the frame title
	 */
	public JCommonFrame(String title) {
		super(title);
		initResizeLabel();
	}	
	
	/**
	 * The grip's position is computed from the content pane bounds, so it must live in the content
	 * pane.
	 */
	private void initResizeLabel(){
		resizeLabel.setIcon(resizeIcon);
		this.getContentPane().add(resizeLabel);
		
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Window#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		if(isResizable()){
			Rectangle bounds = this.getContentPane().getBounds();
			// Example: a 400×300 content pane puts the label at (388, 288).
			resizeLabel.setBounds(bounds.width - 12, bounds.height - 12, 12, 12);
		}
		super.paint(g);
	}


    /**
     * Resize label that keeps itself in the bottom-right corner.
     */
    class MyLabel extends JLabel{
		private static final long serialVersionUID = -9026745894515036499L;
		
    	/* (non-Javadoc)
    	 * @see java.awt.Component#validate()
    	 */
    	public void validate() {
	    	if(isResizable()){
	    		Rectangle bounds = JCommonFrame.this.getContentPane().getBounds();
	    		resizeLabel.setBounds(bounds.width - 12, bounds.height - 12, 12, 12);
	    	}
    		super.validate();
    	}
    }
	
}
