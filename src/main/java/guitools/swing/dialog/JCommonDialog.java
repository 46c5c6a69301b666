package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * This dialog will add a label as resizing icon and storing bounds of the dialog when 
 * disposing.  
 */
public class JCommonDialog extends javax.swing.JDialog {
    private static final long serialVersionUID = 2800432028077609319L;
    
    /**
     * Dialog that keeps a resize icon in the bottom-right corner and, when given an
     * IParseContainerAction, saves its bounds on dispose.
     */
    private ImageIcon resizeIcon = JDesgResource.getIcon("resize");

    private JLabel resizeLabel = new MyLabel();
    
    private IParseContainerAction containerAction = null;

    /** The global key post-processor registered for this dialog, if any. */
    private KeyEventPostProcessor keyEventPostProcessor = null;
    
    public JCommonDialog(IParseContainerAction containerAction){
    	this.containerAction = containerAction;
    	initResizeLabel();
    }

	public JCommonDialog(Dialog paramDialog, IParseContainerAction containerAction) {
		super(paramDialog);
		this.containerAction = containerAction;
		initResizeLabel();
	}
	
	public JCommonDialog(java.awt.Frame paramFrame, IParseContainerAction containerAction){
		super(paramFrame);
		this.containerAction = containerAction;
		initResizeLabel();
	}

	/**
	 * Dialogs built without containerAction do not save their bounds on dispose.
	 */
	public JCommonDialog(Dialog paramDialog, String paramString) {
		super(paramDialog, paramString);
		initResizeLabel();
	}

	public JCommonDialog(java.awt.Frame paramFrame, String paramString) {
		super(paramFrame, paramString);
		initResizeLabel();
	}

	public JCommonDialog(Dialog paramDialog, String paramString,
			boolean paramBoolean) {
		super(paramDialog, paramString, paramBoolean);
		initResizeLabel();
	}

	public JCommonDialog(java.awt.Frame paramFrame, String paramString,
			boolean paramBoolean) {
		super(paramFrame, paramString, paramBoolean);
		initResizeLabel();
	}

	public JCommonDialog(Dialog paramDialog) {
		super(paramDialog);
		initResizeLabel();
	}

	public JCommonDialog(java.awt.Frame paramFrame) {
		super(paramFrame);
		initResizeLabel();
	}

	public JCommonDialog() {
		initResizeLabel();
	}
	
	public JCommonDialog(java.awt.Frame paramFrame, boolean paramBoolean){
		super(paramFrame, paramBoolean);
		initResizeLabel();
	}
	
	private void initResizeLabel(){
		resizeLabel.setIcon(resizeIcon);
		getContentPane().add(resizeLabel);
	}
    
    /**
	 * overrides JDialog's dispose
	 * will also writing bounds of the dialog
	 */
    public void dispose(){
    	// Bounds are saved before super.dispose so they are still those of the visible dialog.
    	if(containerAction != null){
    		containerAction.saveBounds(this);
    		containerAction.clearMemory();
    	}
    	super.dispose();
    }
    
    /**
     * Registers the processor with the global focus manager while the dialog is displayable:
     * removeNotify drops it when the dialog is disposed, and addNotify registers it again when
     * the dialog is shown again.
     */
    protected void registerKeyEventPostProcessor(KeyEventPostProcessor processor) {
    	keyEventPostProcessor = processor;
    	KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    	manager.removeKeyEventPostProcessor(processor);
    	manager.addKeyEventPostProcessor(processor);
    }

    public void addNotify() {
    	super.addNotify();
    	if (keyEventPostProcessor != null)
    		registerKeyEventPostProcessor(keyEventPostProcessor);
    }

    public void removeNotify() {
    	if (keyEventPostProcessor != null)
    		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyEventPostProcessor);
    	super.removeNotify();
    }

    public void paint(Graphics g){
    	// The label is repositioned on every paint, as the content pane size changes while
    	// resizing; 12 by 12 matches the icon area.
    	if(isResizable()){
    		Rectangle bounds = getContentPane().getBounds();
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
	    	// Repositions also on validate, so the corner stays right before the next paint.
	    	if(isResizable()){
	    		Rectangle bounds = getContentPane().getBounds();
	    		resizeLabel.setBounds(bounds.width - 12, bounds.height - 12, 12, 12);
	    	}
    		super.validate();
    	}
    }
}
