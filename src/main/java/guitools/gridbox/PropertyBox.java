/*
 * Shows a two-column grid of the type T_CONGRESSED, with the columns supplied by setColumns. It
 * uses only a vertical scrollbar, and only the first column's border reacts to the mouse. It
 * listens for resizes of its unfixed column panel and splits the new width between the two columns
 * so that together they fill it exactly. setColumns must have added both columns before that panel
 * gets a nonzero width, because the resize handler reads columns 0 and 1.
 */
package guitools.gridbox;

import java.awt.Scrollbar;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/******************************************************************************
 * <p>Description: A two-column property grid.</p>
 ******************************************************************************/
public class PropertyBox
    extends GridBox
    implements ComponentListener {
	private static final long serialVersionUID = -8660736754759096437L;

	public PropertyBox(int x, int y) {
        super(x, y);
        this.setType(T_CONGRESSED);
        // The box listens to its own panel, so componentResized must check the event source.
        this.unfixedColPanel.addComponentListener(this);
    }

    public void setColumns(GridBoxCol col1, GridBoxCol col2) {
        super.addColumn(col1, -1);
        super.addColumn(col2, -1);
    }

    /**
     * Adds only the vertical scrollbar.
     */
    protected void addScrollbars() {
        // The value, visible amount and range all start at zero.
        VScrollbar = new Scrollbar(Scrollbar.VERTICAL, 0, 0, 0, 0);
        VScrollbar.setSize(15,100);
        VScrollbar.addAdjustmentListener(this);
        this.add(VScrollbar);
    }

    /**
     * Border presses and moves are passed on only for the first column, so only it can be dragged;
     * the second takes what is left on the next resize.
     */
    public void mouseDownOnBorder(GridBoxCol column, int x, int y) {
        if (column == this.getColumn(0)) {
            super.mouseDownOnBorder(column, x, y);
        }
        return;
    }

    public void mouseMoveOnBorder(GridBoxCol column) {
        if (column == this.getColumn(0)) {
            super.mouseMoveOnBorder(column);
        }
        return;
    }

    /**
     * Kept per PropertyBox; a resize to the same width as this box's last resize is ignored.
     */
    int lastWidth=-1;
    
    public void componentResized(ComponentEvent e) {

        if (e.getSource() == unfixedColPanel) {
            int newWidth = unfixedColPanel.getSize().width;
            if(lastWidth!=newWidth){//Something changed
            	lastWidth=newWidth;
            	if (newWidth>0){
            		GridBoxCol firstCol=this.getColumn(0);
            		GridBoxCol secondCol=this.getColumn(1);
            		int firstColWidth= firstCol.getWidth();
            		int secondColWidth=secondCol.getWidth();
            		int totalColWidth=firstColWidth+secondColWidth;
            		if (totalColWidth!=newWidth){
            			int pw1=firstCol.getPreferredWidth();
            			// Example with newWidth 300: if the first column is 350 wide, each column
            			// gets 150; if it is 80 wide with preferred width 120, the first gets 120
            			// and the second 180; if it is 150 wide, the second gets 150.
            			if(firstColWidth>=newWidth){
            				int nw=newWidth/2;
            				this.changeColWidth(firstCol,nw);
            				this.changeColWidth(secondCol,newWidth - nw);
            			}else if(firstColWidth<pw1){
            				if (pw1<newWidth){
	           					this.changeColWidth(firstCol,pw1);
	           					this.changeColWidth(secondCol,newWidth - pw1);
            				}else{
            					int nw=newWidth/2;
            	   				this.changeColWidth(firstCol,nw);
	            				 this.changeColWidth(secondCol,newWidth - nw);
            				}
            			}else{
            				//adjust secondColumn;
            				int csw=newWidth - firstColWidth; 
            				this.changeColWidth(secondCol, csw);
            			}
            		}
            	}
            }
        }
        // This runs after the widths are set, so the base handler sees the new column sizes.
        super.componentResized(e);
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
}
