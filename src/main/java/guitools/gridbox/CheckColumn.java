package guitools.gridbox;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * <code>ImageColumn</code> with mouse support to check and uncheck image.
 */
public class CheckColumn extends ImageColumn {

	/**
	 * The check and un-check images are static, so every CheckColumn shares them, and the setters
	 * below change all columns at once.
	 */
	private static final long serialVersionUID = -3043368523171467280L;

	// check image
	protected static Image imgCheck;
	// un-check image
	protected static Image imgUncheck;
	// load image flag
	protected static boolean bInit = false;
	// CheckColumnListener list
	Vector listeners = null;
	
	/**
	 * Contructs a check column.
	 * 
	 * @param gbox grid box that owns the column
	 * @param strTitle title of column.
	 * @param vCommand a list of commands.
	 */
	public CheckColumn(GridBox gbox,String strTitle,Vector vCommand) {
		super(gbox, strTitle, vCommand);
		// Images are loaded only on the first construction; later columns reuse them.
		if (!bInit) {
			bInit = true;
			imgCheck = JDesgResource.getIcon("checkbox13").getImage();
			imgUncheck = JDesgResource.getIcon("checkbox_drag").getImage();
		}
	}

	/**
	 * Sets the name of image resource for the check image.
	 * 
	 * @param strImg the name of image resource.
	 */
	public void setCheckImage(String strImg) {
		// Rows still holding the previous check image no longer match it, so isCheck reads them as
		// unchecked.
		imgCheck = JDesgResource.getIcon(strImg).getImage();
	}
	
	/**
	 * Sets the check image
	 * 
	 * @param im check image
	 */
	public void setCheckImage(Image im) {
		imgCheck = im;
	}
	
	/**
	 * Sets the name of image resource for un-check image
	 * 
	 * @param strImg the name of image resource
	 */
	public void setUncheckImage(String strImg) {
		imgUncheck = JDesgResource.getIcon(strImg).getImage();
	}
	
	/**
	 * Sets the un-check image
	 * 
	 * @param im the un-check image
	 */
	public void setUncheckImage(Image im) {
		imgUncheck = im;
	}
		
	/**
	 * Adds a CheckColumnListener to the CheckColumn.
	 * 
	 * @param ccl listener to add.
	 */
	public void addListener(CheckColumnListener ccl) {
		if (listeners == null) {
			listeners = new Vector();
		}
		listeners.addElement(ccl);
	}
	
	/**
	 * Removes a CheckColumnListener from the CheckColumns listener list.
	 * 
	 * @param ccl listener to remove
	 */
	public void removeListener(CheckColumnListener ccl) {
		if (listeners != null) {
			listeners.removeElement(ccl);
		}
	}
	
	/**
	 * Adds a check or un-checked row to the column. If the row is not less 
	 * than the number of rows or less than 0, then the row is added otherwise 
	 * it is inserted in the row position.
	 * 
	 * @param nRow row position
	 * @param bCheck if check is true check image is added otherwise an un-check
	 * 				 check image is added.
	 */
	public void addRow(int nRow,boolean bCheck) {
		Vector vCommand = (Vector) getCommand();
		// A negative or past-end index appends; otherwise the image is inserted before the row now
		// at nRow.
		if (nRow < 0 || nRow >= vCommand.size()) {
			vCommand.addElement(bCheck?imgCheck:imgUncheck);
		} else {
			vCommand.insertElementAt(bCheck?imgCheck:imgUncheck,nRow);
		}
	}
	
	/**
	 * Returns a SimpleImageRow that displays the image passed in row.
	 * 
	 * @param im Image of the row
	 * @return a row
	 */
	public GridBoxRow getCell(Image im) {
		return new SimpleImageRow(this,im);
	}

	/**.
	 * Handle mouse click function, when user click one cell of the check column.
	 * When the user click the image for the cell, checked state (true or false)
	 * will be toggled, using this function to check an unchecked item, or 
	 * uncheck a checked item.
	 * 
	 * @param me MouseEvent
	 * @param nX x of the mouse point
	 * @param nY y of the mouse point
	 * @return true if mouse click is processed by the column otherwise false
	 */
	@Override
	protected boolean mouseClick(MouseEvent me, int nX, int nY) {
		// A click the base class handles is not toggled here.
		if (super.mouseClick(me, nX, nY)) {
			return false;
		}
		if (getRowByPoint(nX,nY) != null) {
			int nRow = getCurRow();
			setCheck(nRow,!isCheck(nRow));
			if (listeners != null) {
				// Each listener gets the row and its state as read after the toggle.
				for (int i = 0;i < listeners.size();i ++) {
					((CheckColumnListener)listeners.elementAt(i)).
						checkStateChanged(nRow, isCheck(nRow));
				}
			}
		}
		// Any click the base class leaves unhandled is reported as processed, even one outside
		// every row.
		return true;
	}

	/**.
	 * Return true, if the image at specified row is checked, or false.
	 * 
	 * @param nRow -- index of the row whose image'state want to be queried.
	 * 
	 * @return if the image at the row is checked(true) or not(false)
	 */
	public boolean isCheck(int nRow) {
		// Compares by identity with the current shared check image, not by image content.
		return getImg(nRow) == imgCheck;
	}

	/**
	 * Set checked state of the image.
	 * 
	 * @param nRow -- index of the row to be checked
	 * @param bChecked - if true, image will be checked, otherwise the image
	 		will be un-checked.
	 */
	public void setCheck(int nRow, boolean bChecked) {
		setImg(nRow,bChecked?imgCheck:imgUncheck);
	}
}
