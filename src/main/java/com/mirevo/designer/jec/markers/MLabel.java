/*
 * A JLabel marker for a layer container that shows its title, abbreviated through resource
 * messages when that option is on, and lets a click select that container's mark through the
 * mediator. It listens to its own mouse events, but clicks do nothing until setMediator is called.
 * Selection colors come from the look and feel's tree colors. An optional ImageIcon can be painted
 * over the label at a given point or, by default, at the right edge.
 */
package com.mirevo.designer.jec.markers;

import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class MLabel extends JLabel implements IMarker, MouseListener{
    private static final long serialVersionUID = -3817796122123387698L;
    private ELayerContainer layerContainer;

    private Mediator mediator;

    private ImageIcon drawImage;
    private int imageX = -1, imageY = -1;

    public MLabel (String text)
    {
        this (text, false);
    }

    public void setSelect(boolean isSelected){
    	if (isSelected) {
    		setForeground(UIManager.getColor("Tree.selectionForeground"));
    		setBackground(UIManager.getColor("Tree.selectionBackground"));
    	} else {
    		setForeground(UIManager.getColor("Label.foreground"));
    		setBackground(UIManager.getColor("Label.background"));
    	}
    }
    
    public MLabel(String text, boolean hasVertical ){
        super();
        // With abbreviations on, the shown text is the resource message looked up by the title,
        // with "V" in front when hasVertical is set.
        boolean option = ReportOption.getOption().isAbbreviation();
        if(option && hasVertical)
            setText("V" + JDesgResource.getMessage(text));
        else if(option)
            setText(JDesgResource.getMessage(text));
        else
            setText(text);
        setToolTipText(text);//shows original title in tooltip

        setHorizontalAlignment(JLabel.RIGHT);

        // Opaque so the background set by setSelect is actually filled.
        this.setOpaque(true);

        addMouseListener(this);
    }

    /**
     * This overload leaves JLabel's icon property untouched; it only records an image that paint
     * draws on top of the label.
     */
    public final void setIcon (ImageIcon image, int x, int y)
    {
        drawImage = image;
        imageX = x;
        imageY = y;
    }

    public void paint(Graphics g)
    {
        super.paint (g);
        if (drawImage == null) return;
        drawIcon (this, g);
    }

    protected final void drawIcon (JComponent parent, Graphics g)
    {
        if (drawImage == null) return;
        // Only both coordinates at -1 pick the default spot. For a 100 by 20 label and a 16 by 16
        // image that is x 83, y 2: one pixel in from the right edge and centred vertically.
        if ((imageX == -1) && (imageY == -1))    // draw at default position
        {
            g.drawImage (drawImage.getImage(), parent.getWidth() - drawImage.getIconWidth () - 1,
                ((parent.getHeight() - drawImage.getIconHeight())/2),    drawImage.getIconWidth(), drawImage.getIconHeight(), this);
        }
        else                                   // draw at user position
        {
            g.drawImage (drawImage.getImage(), imageX, imageY,  drawImage.getIconWidth(), drawImage.getIconHeight(), this);
        }
    }

    public void setMediator(Mediator mediatorInstance){
        mediator = mediatorInstance;
    }

    public void createDropTarget(DropTargetListener dlistener){
        // The DropTarget constructor attaches itself to this label, so no reference has to be
        // kept.
        DropTarget dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, dlistener);
    }


    public class InfoLabelBorder extends BevelBorder
    {
        private static final long serialVersionUID = 3869884482897027463L;

	public InfoLabelBorder (int type){
            super(type);
        }

        /**
         * Draws only horizontal lines, no side edges: at height 20 the outer shadow color goes on
         * rows 0 and 18 and the inner highlight on rows 1 and 19, each from x 1 to width minus 2.
         */
        protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int width, int height) {
            Color oldColor = g.getColor();
            int h = height;
            int w = width;

            g.translate(x, y);

            g.setColor(getShadowOuterColor(c));
            g.drawLine(1, 0, w-2, 0);
            g.drawLine(1, h-2, w-2, h-2);
   	    g.setColor(getHighlightInnerColor(c));
            g.drawLine(1, 1, w-2, 1);
            g.drawLine(1, h-1, w-2, h-1);
            g.translate(-x, -y);
            g.setColor(oldColor);
     	}
    }

    public ELayerContainer getELayerContainer() {
        return layerContainer;
     }




	public void setELayerContainer(ELayerContainer layerContainer) {
		this.layerContainer = layerContainer;
	}

	public Component getComponent() {
		return layerContainer;
	}

	public void mouseClicked(MouseEvent arg0) {
		 if (mediator != null) {
	        	List markers = mediator.getSelectedMarkers();
	        	// Loops over a copy so resetting states cannot disturb iteration over the
	        	// mediator's list; every selected marker is expected to be an MSelect.
	        	List cloneElement = new ArrayList(markers);
				for(int i=0; i<cloneElement.size(); i++) {
					MSelect mark = (MSelect)cloneElement.get(i);
					mark.setState(0);
				}
	            // Requires the active report to hold a mark for layerContainer and the mediator to
	            // be a ViewMediator; the clicked label's mark gets state 2 after all others were
	            // set to 0.
	            mediator.getActiveEReport().getMark(layerContainer).setState(2);
	            ((ViewMediator)mediator).selectedElementTreeNode();
	            // The exact comparison opens the popup only for a plain right click; holding Shift
	            // or Ctrl adds modifier bits and skips it. The popup is placed at the click point
	            // in this label's coordinates.
	            if(arg0.getModifiers() == InputEvent.BUTTON3_MASK) {
	            	mediator.showPopupMenu(layerContainer, arg0, arg0.getX(), arg0.getY());
	            }

            
        }
		
	}
	public void mouseEntered(MouseEvent arg0) {
		
	}

	public void mouseExited(MouseEvent arg0) {
		
	}

	public void mousePressed(MouseEvent arg0) {
		
	}

	public void mouseReleased(MouseEvent arg0) {
		
	}
}
