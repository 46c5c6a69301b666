/*
 * Paints a one-pixel sunken frame, with dark gray on the top and left and white on the right and
 * bottom. The insets also make room for a text component's own margin.
 */
package guitools.swing.component.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.text.JTextComponent;

public class CustomBorder extends AbstractBorder {
	

	private static final long serialVersionUID = -4358826452479138271L;

	public CustomBorder() {
		
	}
	
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    	g.setColor( Color.white );
    	g.drawLine( x+width-1, y, x+width-1, y+height-1 );
    	g.drawLine( x, y+height-1, x+width, y+height-1 );
    
    	g.setColor( Color.darkGray );
    	g.drawLine( x, y, x+width-1, y );
    	g.drawLine( x, y, x, y+height-1 );
    }
    
    public Insets getBorderInsets(Component c) {
    	Insets currentInsets = null;
        // For a text component with margin 2,3,2,3, the insets are 3,4,3,4; any other component
        // gets 1 on every side.
        if( c instanceof JTextComponent ){
        	currentInsets = ((JTextComponent) c).getMargin();
        }
        if(currentInsets != null){
        	return new Insets( 1+currentInsets.top,1+currentInsets.left,1+currentInsets.bottom,1+currentInsets.right);
        }
        else{
        	return new Insets( 1,1,1,1 ); 
        }
    }

}
