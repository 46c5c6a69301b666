package guitools.gridbox;

import guitools.UIResource;

import java.awt.Font;
import java.awt.Scrollbar;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * A SimpleListView is also a form of property box. This GridBox has 2 columns.
 * The first column shows the property, and the second one shows the value. You
 * cannot change the number of the shown columns.
 *
 */
public class SimpleListView
    extends GridBox
    implements ComponentListener {
	private static final long serialVersionUID = -199179947685078563L;

	PropColumn firstColumn,secondColumn;

    /**
     * Constructor
     */
    public SimpleListView(String leftTitle,String rightTitle) {
        // Both columns use the control font, and row height is one line of that font.
        super(0, 0);
        Font font=UIResource.getFont("Control Font");
        this.setDefaultRowHeight(this.getFontMetrics(font).getHeight());
        this.setType(T_CONGRESSED);
        this.unfixedColPanel.addComponentListener(this);

        //Set up columns.
        firstColumn = new PropColumn(this,leftTitle,null,false);
        firstColumn.setFont(font);
        secondColumn = new PropColumn(this,rightTitle,null,false);
        secondColumn.setFont(font);
        super.addColumn(firstColumn, -1);
        super.addColumn(secondColumn, -1);
    }

    public void setMarkable(boolean fmarkable,boolean smarkable) {
        firstColumn.setMarkable(fmarkable);
        secondColumn.setMarkable(smarkable);
    }
    
    public void setFonts(Font font1,Font font2,int row) {
        if (font1 != null) {
            firstColumn.setRowFont(font1,row);
        }
        if (font2 != null) {
            secondColumn.setRowFont(font2,row);
        }
    }
    
    /**
     * Get the font used to draw the text of the row.
     * @param column int 0-first 1-second
     * @param row int
     * @return Font
     */
    public Font getFont(int column, int row) {
        if (column == 0) {
            return firstColumn.getRowFont(row);
        } else if (column == 1) {
            return secondColumn.getRowFont(row);
        } else {
            return null;
        }
    }

    public String getTitle(int column) {
           if (column == 0) {
               return firstColumn.getTitle();
           } else if (column == 1) {
               return secondColumn.getTitle();            
           } else {
               return null;
           }
    }

    public void setTitle(String text, int column) {
        if (column == 0) {
            firstColumn.setTitle(text);;
        } else if (column == 1) {
            secondColumn .setTitle(text);
        }
    }

    /**
     * Insert a new row at the given position in both columns.
     * @param firstStr String The text of first column.
     * @param secondStr String The text of the second column.
     */
    public void insertTextsAt(String firstStr,String secondStr,int row) {
      // Row information is locked while both columns get a row at the same position, so the two
      // columns always have the same row count.
      synchronized (rowsInfor) {
      this.beforeInsertARow(row);
      synchronized(this.firstColumn){
          synchronized(this.secondColumn){
          	 firstColumn.insertText(firstStr, row);
             secondColumn.insertText(secondStr, row);
             if (this.isShowing()) {
                 firstColumn.paintRows(true);
                 secondColumn.paintRows(true);
             }
           }
      }
      this.afterRowNumberChanged();
      }
    }

    /**
     * Set the text of the row.
     * @param firstStr String
     * @param secondStr String
     * @param row int
     */
    public void setTextsAt(String firstStr,String secondStr,int row) {
    	synchronized(this.firstColumn){
            synchronized(this.secondColumn){
            	 firstColumn.setText(firstStr, row);
                 secondColumn.setText(secondStr, row);
             }
    	}
    }

    /**
     * Get the text of a row.
     * @param column int
     * @param row int
     * @return String
     */
    public String getTextAt(int column, int row) {
        if (column == 0) {
            return firstColumn.getText(row);
        } else if (column == 1) {
            return secondColumn.getText(row);
        } else {
            return null;
        }
    }

    /**
     * Adds only the vertical scrollbar.
     */
    protected void addScrollbars() {
        VScrollbar = new Scrollbar(Scrollbar.VERTICAL, 0, 0, 0, 0);
        VScrollbar.setSize(15,100);
        VScrollbar.addAdjustmentListener(this);
        this.add(VScrollbar);
    }

 
    /**
     * Title clicks are ignored, so columns cannot be marked or sorted from the title bar.
     */
    public void mouseDownOnTitlebar(GridBoxCol column, int x) {
        return; //Do nothing
    }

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

  
    public void componentResized(ComponentEvent e) {
        // Here the superclass runs before the columns are resized; there is also no cache of the
        // last width.
        super.componentResized(e);

        if (e.getSource() == this.unfixedColPanel) {
            int newWidth = unfixedColPanel.getSize().width;
            if (newWidth > 0) {
            	 GridBoxCol firstCol=this.getColumn(0);
      			 GridBoxCol secondCol=this.getColumn(1);
            	int firstColWidth= firstCol.getWidth();
           		int secondColWidth=secondCol.getWidth();
           		int totalColWidth=firstColWidth+secondColWidth;
           		// When the columns already fill the width, nothing changes, so repeated resize
           		// events settle.
           		if (totalColWidth==newWidth){
           			return;
           		}else{
           			int pw1=firstCol.getPreferredWidth();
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

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
}
