/*
 * A scrollable AWT grid that keeps a list of row records (height and mark) and a list of column
 * components in step. Row inserts, deletes, moves, marks and height changes go first to rowsInfor
 * and are then passed on to each GridBoxCol. Columns are split between a fixed panel on the left
 * and an unfixed panel. The unfixed panel scrolls sideways by moving its columns around
 * hScrollIndex, and all columns scroll vertically by the summed heights above topRow. The two
 * scrollbars drive adjustmentValueChanged, and title-bar mouse calls from the columns drive a
 * mark, move or resize drag mode. Listeners hear of current-cell changes, column moves and row
 * marks, and an optional manager can refuse to let the current cell go.
 */
package guitools.gridbox;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

/**
 * Methods lock the rowsInfor and columns vectors themselves, so a caller that needs several calls
 * to see a consistent grid can hold the same monitors.
 */
public class GridBox extends Panel implements AdjustmentListener, ComponentListener {

	private static final long serialVersionUID = -78993911036092066L;

	/**
	 * Used as the "nothing" value for topRow, currentRow and currentCol, and as the row index that
	 * makes insertRow append.
	 */
	public static final int NONE = -1;

	/**
	 * Chooses how changeColWidth acts: T_SCROLLING changes one column and shifts the later ones,
	 * while T_CONGRESSED takes the width from the following columns so the total width stays the
	 * same.
	 */
	public static final int T_SCROLLING	= 0;
	public static final int T_CONGRESSED	= 100;

	/**
	 * A bit flag for setStatus/isStatusSet; statusFlags starts with it set.
	 */
	public static int S_DRAW_GRID_IN_BLANK	= 1;
	/**
	 * Static, so a row count passed to the two-argument constructor also applies to every GridBox
	 * built later with the default constructor.
	 */
	protected static int DEFAULT_ROW_COUNT			= 10;
	/**
	 * Height given to each new RowInformation made by insertRow, insertRows and beforeInsertARow;
	 * setDefaultRowHeight changes it for later rows only.
	 */
	protected int DEFAULT_ROW_HEIGHT		= 17;
	protected static int DEFAULT_COL_WIDTH		= 50;
	protected static int DEFAULT_TITLE_HEIGHT	= 17;

	protected UnfixedColPanel unfixedColPanel = null;
	protected Panel fixedColPanel = null;
	protected Scrollbar HScrollbar = null;
	protected Scrollbar VScrollbar = null;
	/**
	 * Index i here is row i in every column, so each row operation must be repeated on every
	 * GridBoxCol to keep them aligned.
	 */
	protected Vector rowsInfor = new Vector(DEFAULT_ROW_COUNT);/*A vector of RowInformation*/
	/**
	 * Display order of the columns; the first fixedColCount entries are the fixed columns shown in
	 * fixedColPanel.
	 */
	protected Vector columns = new Vector(2);/*A Vector of GridBoxCol*/
	/** 
	 * <b>vSelectedRow</b> is the vector that defines the selected row (select it by ctrl+mouse_left)
	 */
	protected Vector vSelectedRow = new Vector();

	/**
	 * GridBoxListener objects, each held once; addListener skips duplicates.
	 */
	private Vector listeners = new Vector();
	/**
	 * May be null; when it is set, canCellLostCurrent can refuse a change of the current cell.
	 */
	private GridBoxMan manager = null;

	/** the displacement of all unfixed columns. */
	private Point anchor = new Point(0,0);
	private int titleHeight	= DEFAULT_TITLE_HEIGHT;

	/** a functional index: the index of the leftmost unfixed column that will be shown fully in the left of the unfix panel. 
	 * The 'fully ' means that the whole column is in the unfix panel */
	private int hScrollIndex= -1;
	/** a functional index: the top unfixed row shown in the table*/
	private int topRow		= -1;
	/** the current row. =-1, if no row is current. */
	private int currentRow 		= -1;
	/** the current column. =-1, if no column is current. */
	private int currentCol 		= -1;

	/**
	 * Number of leading entries in columns that sit in fixedColPanel and never scroll sideways.
	 */
	private int fixedColCount = 0;
	/**
	 * Number of leading rows that stay in place while the rest scroll; topRow is kept at or above
	 * this value when unfixed rows exist.
	 */
	private int fixedRowCount = 0;

	private int displayType = T_SCROLLING;

	private int statusFlags = GridBox.S_DRAW_GRID_IN_BLANK;


	/**
	 * Drag states for title-bar mouse handling; dragMode holds -1 when idle, and mouseUp always
	 * resets it to -1.
	 */
	private static final int MODE_MARK	= 1;
	private static final int MODE_MOVE	= 2;
	private static final int MODE_RESIZE	= 3;
	private int dragMode = -1; /*NONE*/
	private GridBoxCol movingCol			= null;
	private GridBoxCol resizeStartCol		= null, resizingCol = null;
	/**
	 * The resize line's x in the coordinates of resizingCol, or of unfixedColPanel when
	 * resizingCol is null; the same x is drawn again to erase the XOR line.
	 */
	private int resizeX = 0;/*x of the resize line*/
	private boolean dragging = false;

	/**
	 * componentResized compares the new size with these so it only re-lays out the axis that
	 * changed; both start at 0, so the first real size triggers a full layout.
	 */
	private int lastHeight = 0;
	private int lastWidth = 0;

	private boolean canResizeColumn = true;

	/**
	 * initLayout must run before initRows, because inserting rows updates VScrollbar, which
	 * initLayout creates.
	 */
	public GridBox() {
		initLayout();
		initRows();
	}

	/**
	 * A negative row count keeps the current static default and a non-positive height keeps the
	 * current row height; zero rows is allowed and gives an empty grid.
	 */
	public GridBox(int rows, int rowHeight){
		initLayout();

		if( rows >= 0 )
			GridBox.DEFAULT_ROW_COUNT = rows;
		if( rowHeight > 0 )
			setDefaultRowHeight(rowHeight);

		initRows();
	}

	public void addListener( GridBoxListener listener ) {
		if( listeners.contains(listener)==false )
			listeners.addElement(listener);
	}

	public synchronized void removeListener( GridBoxListener listener ) {
		if( listeners.contains(listener))
			listeners.removeElement(listener);
	}

	public void setManager( GridBoxMan man ) {
		this.manager = man;
	}

	/**
	 * Sets or clears the given bits in statusFlags, leaving the other bits as they were.
	 */
	public void setStatus( int flag, boolean set ) {
		if( set ) statusFlags |= flag;
		else statusFlags &= ~flag;
	}

	public boolean isStatusSet( int flag ) {
		return (statusFlags & flag) != 0;
	}

	public int getDefaultRowHeight() {
		return DEFAULT_ROW_HEIGHT;
	}
	
	public void setDefaultRowHeight( int height ){
		DEFAULT_ROW_HEIGHT = height;
	}
	
	public int numberOfRows(){
		return rowsInfor.size();
	}
	
	/**
	 * changeColWidth only handles T_SCROLLING and T_CONGRESSED; with any other value a width
	 * change does nothing.
	 */
	public void setType( int type ) {
		if( displayType != type )
			displayType = type;
	}
	
	/**
	 * Passes the enabled state to both scrollbars and every column, which the constructor has
	 * already created.
	 */
	public void setEnabled( boolean enabled ) {
		super.setEnabled(enabled);
		HScrollbar.setEnabled(enabled);
		VScrollbar.setEnabled(enabled);
		GridBoxCol col = null;
		synchronized( columns ) {
			for( int i=0, n=columns.size(); i<n; ++i ) {
				col = (GridBoxCol) columns.elementAt(i);
				col.setEnabled(enabled);
			}
		}
	}
	
	public int defaultColWidth(){
		return DEFAULT_COL_WIDTH;
	}

	public int getTitleHeight(){
		return titleHeight;
	}

	/**
	 * An unchanged height does nothing; otherwise each column is told to re-read the title height
	 * through updateTitleHeight.
	 */
	public void setTitleHeight( int height ){
		if( this.titleHeight != height ){
			this.titleHeight = height;
			GridBoxCol col;
			synchronized( columns ){
				for( int i=0, n=columns.size(); i<n; ++i ){
					col = (GridBoxCol) columns.elementAt(i);
					col.updateTitleHeight();
				}
			}
		}
	}

	public int getUnfixedColCount()	{
		return this.columns.size() - fixedColCount;
	}

	public int numberOfColumns(){
		return this.columns.size();
	}
	
	/**
	 * First scrolls back to the top, then moves topRow to the first unfixed row. Example: 10 rows,
	 * topRow 5, new count 3 gives topRow 0, then 3; if every row is fixed, topRow becomes NONE.
	 */
	public void setFixedRowCount( int fixedRowCount ){
		this.fixedRowCount = fixedRowCount;

		if( topRow > 0 ){
			setTopRow(0);
			scrollColumnsVertically();
		}

		synchronized( rowsInfor ){
			if( this.topRow < fixedRowCount ){
				if( fixedRowCount < numberOfRows() )
					setTopRow( fixedRowCount );
				else
					setTopRow( -1 );
			}
			updateVScrollbar();
		}
	}

	public int getFixedRowCount(){
		return fixedRowCount;
	}
	
	/**
	 * Returns null rather than an empty array when there are no rows.
	 */
	public int[] getRowsHeight(){
		int[] heights = null;
		synchronized( rowsInfor ){
			int l = rowsInfor.size();
			if( l != 0 ){
				heights = new int[l];
				for( int i=0; i<l; ++i )
					heights[i] = ((RowInformation)rowsInfor.elementAt(i)).getHeight();
			}
		}
		return heights;
	}

	public int getRowHeight( int row ){
		return (((RowInformation)rowsInfor.elementAt(row)).getHeight());
	}

	/**
	 * Adds the title height, then the fixed rows, then rows from topRow until the client height is
	 * exceeded. Example: client 100, title 17, rows of 17, none fixed: 34, 51, 68 and 85 count 4,
	 * and 102 overflows, so it returns 4, or 5 when entirely is false.
	 */
	public int numberOfRowsOnScreen( boolean entirely ){
		int num = 0, showHeight = 0, clientHeight = 0;
		synchronized( rowsInfor ){
			int total = rowsInfor.size();
			if( total != 0 ){
				clientHeight = getClientHeight();
				showHeight = getTitleHeight();
				int i = 0;
				if( showHeight < clientHeight ){
					/*fixed rows*/
					for( ; i<fixedRowCount; ++i ){
						showHeight += ((RowInformation)rowsInfor.elementAt(i)).getHeight();
						if( showHeight > clientHeight ) break;
						++num;
					}

					/*unfixed rows*/
					if( showHeight < clientHeight && this.topRow!=-1 ){
						for( i=this.topRow; i<total; ++i ){
							showHeight += ((RowInformation)rowsInfor.elementAt(i)).getHeight();
							if( showHeight > clientHeight ) break;
							++num;
						}
					}

					if( entirely==false ){
						if( showHeight > clientHeight )
							++num;
					}
				} /*if( showHeight < clientHeight ) */
			} // if( total != 0 )
		} /*synchronized*/
		return num;
	} /*numberOfRowsOnScreen*/

	/** return true if the row is on screen.*/
	public boolean isRowOnScreen( int row, boolean entirely ){
		// Always false while the panel is not showing, or for an index outside the rows.
		boolean rowOnScreen = false;
		if( isShowing() ){
			synchronized( rowsInfor ){
				if( row>=0 && row<rowsInfor.size() ){
					int rowsAreaHeight = getRowsAreaHeight();
					int height = 0;
					// A fixed row is measured from the top of the rows area. An unfixed row is
					// measured from topRow plus the fixed rows' height, so rows scrolled above
					// topRow are never on screen. A partly visible row counts when entirely is
					// false and its top edge is inside the area.
					if( row < fixedRowCount ){
						/* the total height from the top of the whole Canvas to the bottom of the row*/
						height = sumRowHeights(0, row);
						if( height < rowsAreaHeight ) rowOnScreen = true;
						else if( entirely==false ){
							if( height- getRowInfo(row).getHeight() < rowsAreaHeight )
								rowOnScreen = true;
						}
					} else{ /* the row is an unfixed row*/
						if( row >= this.topRow ){
							/* the total height from the bottom of the last fixed row to the bottom of the row*/
							height = sumRowHeights(this.topRow, row) + getTotalHightOfFixedRows();
							if( height < rowsAreaHeight ) rowOnScreen = true;
							else if( entirely==false ){
								if( height- getRowInfo(row).getHeight() < rowsAreaHeight )
									rowOnScreen = true;
							}
						}
					}
				}
			}
		}
		return rowOnScreen;
	}

	/**
	 * The index is not range-checked, so an invalid row makes elementAt throw. Each column
	 * re-reads the height, and then the scrollbar range is recomputed.
	 */
	public void changeRowHeight( int row, int newHeight ){
		synchronized( rowsInfor ){
			/*step 1. update the row information*/
			RowInformation rowInfor = (RowInformation) rowsInfor.elementAt(row);
			rowInfor.setHeight(newHeight);

			/*step 2. update the row height of each column for this row*/
			updateRowHeights(row);

			/*setp 3. update the vertical scroll bar*/
			updateVScrollbar();
		}
	}

	/**
	 * NONE or any index outside the rows appends at the end. Each column must return a new
	 * GridBoxRow for the index, or an Error stops the insert partway, after the row record has
	 * already been added.
	 */
	public void insertRow( int row ) {
		synchronized( rowsInfor ){
			beforeInsertARow(row);

			synchronized( columns ){
				GridBoxCol col;
				GridBoxRow gridRow;
				for ( int i=0, n = columns.size(); i<n; ++i ){
					col = (GridBoxCol) columns.elementAt(i);
					gridRow = col.addRow(row);
					if( gridRow == null )
						throw new Error( "You must add a cell to column "+i+" at "+row );
					if( isShowing() ) col.paintRows(true);
				}
			}

			/*step 3. adjust the vscrollbar*/
			afterRowNumberChanged();
		}
	}

	/**
	 * Inserts L default-height records at the same index, each before the previous one. It then
	 * shifts topRow and currentRow by L when they sit at or below that index, and requires each
	 * column's addRows to report exactly L.
	 */
	public void insertRows( int L, int row ){
		synchronized( rowsInfor ){
			RowInformation rowInfor;
			for( int i=0; i<L; ++i ){
				rowInfor = new RowInformation(DEFAULT_ROW_HEIGHT);
				insertRowInfo(rowInfor, row);
			}

			if( topRow ==-1 )
				setTopRow(0);
			else if( row!= -1 && row<=topRow )
				setTopRow(topRow+L);
			if( row!= -1 && row<=currentRow )
				currentRow += L;

			synchronized( columns ){
				for( int i=0, n = columns.size(); i<n; ++i ){
					GridBoxCol col = (GridBoxCol) columns.elementAt(i);
					if( col.addRows(L, row) != L )
						throw new Error( "You must add "+L+" rows to column "+i+" at "+row );
					if( isShowing() ) col.paintRows(true);
				}
			}
			updateVScrollbar();
		} /*synchronized*/

		invalidate();
	}

	/*Delete a given row*/
	public void delRow( int row ){
		// An index outside the rows makes removeRowInfo return false, so the columns and scrollbar
		// are left alone; the currentRow and topRow changes made before that check still apply.
		synchronized( rowsInfor ){

			/*step 1. Process the current row if the to_be_deleted row is the current row*/
			if( row == currentRow )
				setCurRow(-1);
			else if( row < currentRow )
				--currentRow;
			if( row < topRow )
				setTopRow( topRow-1 );

			/*step 2. Change the row information*/
			if( removeRowInfo(row)==true ){

				/*step 3. Delete the rows from the columns*/
				synchronized( columns ){
					GridBoxCol col;
					int colsSize = columns.size();
					for( int i=0; i<colsSize; ++i ){
						col = (GridBoxCol) columns.elementAt(i);
						col.delRow(row);
						if( isShowing() ) col.paintRows(true); /* to eliminate the deleting row in the last of the list */
					}
				}

				/*step 5. Adjust the vscrollbar and the TopRow*/
				if( row == topRow ){
					//to see whether the last row is moved to the unfixed region
					int newTopRow = getMaxTopRow();
					// getMaxTopRow is the highest topRow that still fills the screen; if deleting
					// left topRow beyond it, topRow is pulled back so no blank space shows under
					// the last row.
					if( newTopRow != -1 && topRow > newTopRow ){ /*the last row is moved to the unfixed region*/
						setTopRow(newTopRow);
						updateVScrollbar();
						scrollColumnsVertically();
					} else{
						/*step 6. Adjust the vscrollbar*/
						updateVScrollbar();
					}
				} else{
					/*step 6. Adjust the vscrollbar*/
					updateVScrollbar();
				}

			} /*if( succeed )*/
		}/*synchronized( rowsInfor )*/
	}/*delRow*/

	/**
	 * Clears the row records and each column's rows. It resets each shown column's scroll offset,
	 * then sets topRow and the current row to NONE.
	 */
	public void delAllRows(){
		synchronized( rowsInfor ){

			rowsInfor.removeAllElements();

			boolean isShowing = isShowing();

			synchronized (columns) {
				int n = columns.size();
				for (int i=0; i<n; i++) {
					GridBoxCol col = (GridBoxCol) columns.elementAt(i);
					col.delAllRows();
					if (isShowing) {
						col.verticalScroll(0); // to reset the vertical scroll value for next row(s)
						col.paintRows(true);
					}
				}
			}
			
			setTopRow(NONE);
			setCurRow(NONE);

			updateVScrollbar();
		}
	}

	public boolean delRows( int first, int last ) {
		return delRows( first, last, true );
	}

	/**
	 * Rows are removed from last to first, so the indexes not yet visited stay valid while
	 * currentRow and topRow are adjusted. Example: deleting 2..4 with currentRow 6 decrements it
	 * three times to 3. An invalid range returns false and changes nothing.
	 */
	public boolean delRows( int first, int last, boolean refresh ) {
		synchronized( rowsInfor ){
			if( first<=last && first>=0 && last<rowsInfor.size() ) {

				for( int i=last; i>=first; --i ){
					RowInformation rowInfor = (RowInformation) rowsInfor.elementAt(i);
	
					/*step 1. Process the current row if the to_be_deleted row is the current row*/
					if( i == currentRow )
						setCurRow(-1);
					else if( i < currentRow )
						--currentRow;
					if( i < topRow )
						setTopRow( topRow-1 );
	
					/*step 2. Change the row information*/
					rowsInfor.removeElement(rowInfor);
				}

				/*step 3. Delete the rows from the columns*/
				synchronized( columns ){
					GridBoxCol col;
					int colsSize = columns.size();
					for( int i=0; i<colsSize; ++i ){
						col = (GridBoxCol) columns.elementAt(i);
						col.delRows( first, last );
					}
				}

				//to see whether the last row is moved to the unfixed region
				int newTopRow = getMaxTopRow();
				if( newTopRow != -1 && topRow > newTopRow ){ // the last row is moved to the unfixed region
					setTopRow(newTopRow);
					updateVScrollbar();
					scrollColumnsVertically();
				} else{
					if( isShowing() )
						updateColumns();

					/*step 6. Adjust the vscrollbar*/
					updateVScrollbar();
				}

				return true;
			} else {
				return false;
			}
		}/*synchronized( rowsInfor )*/
	}

	/**
	 * Walks backwards for the same reason as delRows. screenChanged is checked before each
	 * removal, while isRowOnScreen still sees the old layout. Columns drop their own marked rows,
	 * which matches because markRow marks rowsInfor and every column together.
	 */
	public void delMarkedRows(){
		synchronized( rowsInfor ){
			int n = rowsInfor.size();
			boolean screenChanged = false;

			for( int r=n-1; r>=0; --r ){
				RowInformation rowInfor = (RowInformation) rowsInfor.elementAt(r);
				if( rowInfor.isMarked() ){
					/*step 0. Check to see whether the screen display has changed.*/
					if( !screenChanged && isRowOnScreen(r, false) )
						screenChanged = true;

					/*step 1. Process the current row if the to_be_deleted row is the current row*/
					if( r == currentRow )
						setCurRow(-1);
					else if( r < currentRow )
						--currentRow;
					if( r < topRow )
						setTopRow( topRow-1 );

					/*step 2. Change the row information*/
					rowsInfor.removeElement(rowInfor);
				}
			}

			/*step 3. Delete the rows from the columns*/
			synchronized( columns ){
				GridBoxCol col;
				int colsSize = columns.size();
				for( int i=0; i<colsSize; ++i ){
					col = (GridBoxCol) columns.elementAt(i);
					col.delMarkedRows();
				}
			}

			//to see whether the last row is moved to the unfixed region
			int newTopRow = getMaxTopRow();
			if( newTopRow != -1 && topRow > newTopRow ){ /*the last row is moved to the unfixed region*/
				setTopRow(newTopRow);
				updateVScrollbar();
				scrollColumnsVertically();
			} else{

				/*step 5. Update the display if the screen has changed*/
				if( isShowing() && screenChanged )
					updateColumns();

				/*step 6. Adjust the vscrollbar*/
				updateVScrollbar();
			}

		}/*synchronized( rowsInfor )*/
	}

	/**<p>
	 * Move the given rows one by one to the given row index.
	 * </p>
	 * */
	public void moveRows( int[] rows, int distance ){
		synchronized( rowsInfor ){
			if( distance >= 0 && distance < rowsInfor.size() ){
				// Each move works on the list as left by the previous move, so later entries in
				// rows refer to positions after the earlier moves; distance is the target index.
				for( int i=0; i<rows.length; ++i )
					moveRowInfo( rows[i], distance );
				synchronized( columns ){
					updateColumns();
				}
			}
		}
	}

	/**
	 * The record at row is kept so its new index can be found after the marked rows are taken out.
	 * Inserting each marked record just before it keeps their original order. firstRow tells each
	 * column the lowest index touched.
	 */
	public void moveMarkedRowsBefore( int row ){
		synchronized( rowsInfor ){
			//<step 1> To get the selected(marked) rows' information.
			Vector markedRows = getMarkedRows();


			RowInformation rowInfor = (RowInformation)rowsInfor.elementAt(row);
			int firstRow = 0;
			for( int i=0, n=markedRows.size(); i<n; ++i ){
				Object obj = markedRows.elementAt(i);
				int index = rowsInfor.indexOf(obj);
				if( index < firstRow ) firstRow = index;
				rowsInfor.removeElementAt(index);
			}
			if( row < firstRow ) firstRow = row;

			for( int i=0, n=markedRows.size(); i<n; ++i ){
				Object obj = markedRows.elementAt(i);
				rowsInfor.insertElementAt( obj, rowsInfor.indexOf(rowInfor) );
			}


			synchronized( columns ){
				int colCount = columns.size();
				for( int i=0; i<colCount; ++i ){
					GridBoxCol col = (GridBoxCol)columns.elementAt(i);
					col.moveMarkedRowsBefore( row, firstRow );
				}
				updateColumns();
			} /*synchronized( columns )*/
		}
	}

	public int getCurrentRow(){
		return this.currentRow;
	}

	/**
	 * Clearing to -1 empties vSelectedRow before the vetoes are checked. Either the current column
	 * or the manager can then cancel the change. applyCurRow returns the previous row, so
	 * comparing it with currentRow shows whether anything changed before the column and listeners
	 * are told.
	 */
	public void setCurRow( int row ){

		int oldCol = getCurColumn();
		int oldRow = getCurrentRow();

		if(row == -1)
		{
			if(vSelectedRow.size() > 0)
				vSelectedRow.removeAllElements();
		}

		if( oldCol!=-1 && getColumn(oldCol).canRowLoseCurrent(oldRow)==false ) return;
		if( manager != null && manager.canCellLostCurrent(oldCol, oldRow)==false ) return;

		/*try to set the current row.*/
		row = applyCurRow(row);

		if( currentRow != row ){
			GridBoxCol col = getColumn(getCurColumn());
			if( col != null ) col.focusedRowChanged(row);

			for( int i=0, n=listeners.size(); i<n; ++i )
				((GridBoxListener)listeners.elementAt(i)).currentChanged(this);
		}
	}

	/**
	 * the case for one row multiselection
	 * @param column
	 * @param row
	 * @param isShiftDown if is true, the rang between oldCurrentRow and nowCurrentRow will be marked;
	 * @param isCntrlDown if is true, the nowCurrentRow will be marked or unmarked regardless what will the oldCurrentRow be;
	 */
	public void setCurCellMulti(int column, int row, boolean isShiftDown, boolean isCntrlDown) {    	

		// Tracks the Ctrl toggle below, for the row passed to setRowSelection.
		boolean isSelected = false;

		{ /* reselect current deselected row*/
			// Clicking the current row again clears the current row and column. The row is then
			// shown as selected, or unselected when Ctrl is held, without changing vSelectedRow.
			if( currentRow == row )
			{
				this.currentRow = -1;
				this.currentCol = -1;
				if( isCntrlDown )
				{
					setRowSelection(row, false);
				}
				else
				{
					setRowSelection(row, true);
				}

				return;
			}
		}

		int iMinSelectedRow = -1;
		int iMaxSelectedRow = -1;


		// The current row is added to the selection first, so Shift ranges are measured from it as
		// well.
		if( this.currentRow >= 0 )
		{   
			if(!vSelectedRow.contains(new Integer(this.currentRow)))
			{
				vSelectedRow.addElement(new Integer(this.currentRow));
			}
		}

		// Finds the lowest and highest selected rows, or leaves both at -1 when nothing is
		// selected, which the Shift branch treats as "start a new selection".
		if(vSelectedRow.size() > 0)
		{
			iMaxSelectedRow = (Integer)vSelectedRow.elementAt(0);
			iMinSelectedRow = (Integer)vSelectedRow.elementAt(0);
		}


		for(int i=0; i<vSelectedRow.size(); i++)
		{
			if(iMaxSelectedRow < (Integer)vSelectedRow.elementAt(i))
			{
				iMaxSelectedRow = (Integer)vSelectedRow.elementAt(i);
			}

			if(iMinSelectedRow > (Integer)vSelectedRow.elementAt(i))
			{
				iMinSelectedRow = (Integer)vSelectedRow.elementAt(i);
			}
		}


		// when press Cntrl

		if( isCntrlDown )
		{

			// reselect current selected row
			if( vSelectedRow.contains(new Integer(row)) )
			{
				vSelectedRow.removeElement(new Integer(row));
				isSelected = false;
			}
			else
			{
				// add marked row
				vSelectedRow.addElement(new Integer(row));
				isSelected = true;
			}

			// When Ctrl and Shift are both held, this toggle runs and then the Shift range below
			// is applied too.
			setRowSelection(
					row, isSelected);
		}

		// selecting ranges of rows.
		if( isShiftDown )
		{   
			// no row is selected yet
			if(iMaxSelectedRow == -1)
			{
				vSelectedRow.addElement(new Integer(row));
				setRowSelection(
						row, true);
				return;
			}

			// case when row > MaxSelectedRow or row < MinSelectedRow
			if( row > iMaxSelectedRow )
			{
				// Shift beyond the range adds every row between; example: selected {3,5} and
				// Shift-click 8 adds 6, 7 and 8, while Shift-click 1 adds 1 and 2 through the next
				// loop. A click at 4, inside the range, removes rows 5 through 5.
				for(int iExtend=iMaxSelectedRow+1; iExtend<=row; iExtend++)
				{
					vSelectedRow.addElement(new Integer(iExtend));
					setRowSelection(
							iExtend, true);
				}
			}
			else if( row < iMinSelectedRow )
			{
				for(int iExtend=row; iExtend<iMinSelectedRow; iExtend++)
				{
					vSelectedRow.addElement(new Integer(iExtend));
					setRowSelection(
							iExtend, true);
				}
			}
			// case when row lies between MinSelectedRow and MaxSelectedRow
			else
			{
				for(int iExtend=row+1; iExtend<=iMaxSelectedRow; iExtend++)
				{
					vSelectedRow.removeElement(new Integer(iExtend));
					setRowSelection(
							iExtend, false);
				}
			}

		}
	}

	/**
	 * The multi-row selection is cleared even if the manager then refuses the change. Indexes
	 * outside the rows or columns stop here, after that clearing.
	 */
	public void setCurCell( int column, int row ) {

		int oldCol = getCurColumn();
		int oldRow = getCurrentRow();

		if( oldCol!=-1 && getColumn(oldCol).canRowLoseCurrent(oldRow)==false ) return;

		// Reset all vSelectedRow
		if(vSelectedRow.size() > 0)
		{
			for(int iReset=0; iReset<vSelectedRow.size(); iReset++)
			{
				setRowSelection(((Integer) vSelectedRow.elementAt(iReset)).intValue(), false);
			}

			vSelectedRow.removeAllElements();
		}

		if( manager != null && manager.canCellLostCurrent(oldCol, oldRow)==false ) return;

		if( row<0 || row>=numberOfRows() ) return;
		if( column<0 || column>=numberOfColumns() ) return;

		// applyCurColumn and applyCurRow return the previous indexes, so curColumn/curRow hold the
		// old cell from here on and currentCol/currentRow the new one.
		int curColumn= applyCurColumn(column);
		int curRow	= applyCurRow(row);

		if( curColumn!=currentCol || curRow!=currentRow ){
			GridBoxCol col = getColumn(curColumn);
			// The old cell's row loses focus and the new cell's row gains it; the column-level
			// current state only moves when the column itself changed.
			if( col != null ) { /*lose the focus*/
				GridBoxRow gridRow = col.getRow(curRow);
				if( gridRow != null ) gridRow.lostFocus();
			}

			col = getColumn(currentCol);
			if( col!= null ) { /*get the focue*/
				GridBoxRow gridRow = col.getRow(currentRow);
				if( gridRow != null ) gridRow.gotFocus();
			}

			GridBoxCol oldCurCol = getColumn(curColumn);
			GridBoxCol newCurCol = getColumn(currentCol);
			if( oldCurCol != newCurCol ){
				if( oldCurCol != null ) oldCurCol.lostCurrent();
				if( newCurCol != null ) newCurCol.gotCurrent();
			}

			if( curRow != currentRow ) /*notify the listeners that the current row has changed*/
				for( int i=0, n=listeners.size(); i<n; ++i )
					((GridBoxListener)listeners.elementAt(i)).currentChanged(this);
		}
	}

	/**
	 * Out-of-range indexes and marks that are already set are ignored, so listeners are only told
	 * of real changes.
	 */
	public void markRow( int rowIndex, boolean mark ) {
		synchronized( rowsInfor ){
			if( rowIndex>=0 && rowIndex<rowsInfor.size() ){
				RowInformation rowInfor = (RowInformation)rowsInfor.elementAt(rowIndex);
				if( rowInfor.isMarked() != mark ){
					rowInfor.setMark(mark);
					synchronized( columns ){
						for( int i=0, n=columns.size(); i<n; ++i )
							((GridBoxCol)columns.elementAt(i)).markRow( rowIndex, mark );
					}
					notifyRowMarked( rowIndex, mark );
				}
			}
		}
	}

	public void markRows(int[] rows, boolean mark) {
		synchronized (rowsInfor) {
			// Each index goes through markRow, so invalid entries are skipped one by one.
			for( int r : rows ){
				markRow( r, mark );
			}
		}
	}

	public void unMarkAllRows() {
		synchronized (rowsInfor) {
			for( int i=0; i<rowsInfor.size(); ++i ){
				if( ((RowInformation)rowsInfor.elementAt(i)).isMarked() )
					markRow(i, false);
			}
		}
	}

	/**
	 * The range is put in order, but the mark value is copied from the row passed as first.
	 * Example: first 7, last 3 applies row 7's mark to rows 3 through 7. markRow skips rows
	 * already in that state.
	 */
	public void markRowsBetween(int first, int last) {
		int f = 0;
		int l = 0;
		if( first < last ){
			f = first;
			l = last;
		} else {
			f = last;
			l = first;
		}
		synchronized (rowsInfor) {
			boolean mark = ((RowInformation)rowsInfor.elementAt(first)).isMarked();
			for( int i=f; i<=l; ++i ){
				markRow(i, mark);
			}
		}
	}

	/**
	 * Unmarks every row before the lower bound and after the upper bound; the bounds may come in
	 * either order.
	 */
	public void unMarkRowsOutOf(int first, int last) {
		int f = 0;
		int l = 0;
		if( first < last ){
			f = first;
			l = last;
		} else {
			f = last;
			l = first;
		}
		synchronized (rowsInfor) {
			for( int i=0; i<f; i++ ){
				markRow(i, false);
			}
			int size = rowsInfor.size();
			for( int i=l+1; i<size; i++ ){
				markRow(i, false);
			}
		}
	}

	/**
	 * A negative index appends. The first column ever added becomes the horizontal scroll column.
	 * The column is placed in unfixedColPanel and then both scrollbar ranges are recomputed.
	 */
	public GridBoxCol addColumn( GridBoxCol column, int index ){
		synchronized( columns ){
			if( index < 0 ){
				columns.addElement(column);
				index = columns.indexOf(column);
			} else{
				columns.insertElementAt(column, index);
			}

			if( this.hScrollIndex == -1 ){
				setHScroll(index);
			}

			relocateColumns(index);
			unfixedColPanel.add(column);

			updateHScrollbar();

			synchronized( rowsInfor ){
				updateVScrollbar();
			}
		}/*synchronized( columns )*/

		return column;
	}

	/**
	 * Inserting the array backwards at one index keeps its order in the grid. An out-of-range
	 * position appends, and index then becomes the first new column's position, where relayout
	 * starts.
	 */
	public GridBoxCol[] addColumns( GridBoxCol[] columns, int insertPosition ){
		synchronized( this.columns ){
			int L = columns.length;
			int index = insertPosition;
			if( index >= 0 && index < this.columns.size() ){
				for(int i=L-1; i>=0; --i ){
					this.columns.insertElementAt(columns[i], index);
				}
			} else{
				int s = this.columns.size();
				for(int i=0; i<L; ++i ){
					this.columns.addElement(columns[i]);
				}
				index = s;
			}

			if( this.hScrollIndex == -1 ){
				setHScroll(index);
			}

			relocateColumns(index);
			for(int i=0; i<L; ++i ){
				unfixedColPanel.add(columns[i]);
			}

			updateHScrollbar();

			synchronized( rowsInfor ){
				updateVScrollbar();
			}
		}/*synchronized( columns )*/

		return columns;
	}

	/*Delete a specified column*/
	public GridBoxCol delColumn( int colIndex ){
		synchronized( columns ){
			GridBoxCol col = removeColumnAt(colIndex);
			
			// After a removal, hScrollIndex is clamped to maxScrollIndex so the last columns still
			// fill the panel. When it moves, relayout starts at the first unfixed column;
			// otherwise it starts at the removed index.
			if( colIndex == this.hScrollIndex ){
				int n = maxScrollIndex();
				if( colIndex > n ){
					setHScroll(n);
					refreshScroll(fixedColCount);
				} else{
					refreshScroll(colIndex);
				}
			} else{
				int n = maxScrollIndex();
				if( this.hScrollIndex >= n ){
					setHScroll(n);
					refreshScroll(fixedColCount);
				} else{
					refreshScroll(colIndex);
				}
			}

			if( colIndex < currentCol )
				--currentCol;
			else if( colIndex == currentCol){
				currentCol = -1;
			} else if( currentCol >= columns.size() ){
				currentCol = -1;
			}

			return col;
		}/*synchronized( columns )*/
	}

	/**
	 * index ends as the lowest removed position, or fixedColCount if the scroll column was
	 * removed, and relayout starts there. A removed current column is no longer in the list, so
	 * getColumnIndex gives -1 for it.
	 */
	public void delColumns( GridBoxCol[] cols ){
		if( cols!= null && cols.length > 0 ){
			int K = cols.length;
			int index = K;
			synchronized( columns ){
				GridBoxCol hScrollCol = getColumn(this.hScrollIndex);
				GridBoxCol curCol = getColumn(currentCol);
				for( int i=0; i<K; ++i ){
					if( cols[i] == hScrollCol )
						index = fixedColCount;
					if( cols[i] == curCol )
						currentCol = -1;
					int cIndex = getColumnIndex(cols[i]);
					
					removeColumnAt( cIndex );

					if( cIndex < index )
						index = cIndex;
				}

				currentCol = getColumnIndex(curCol);

				int n = maxScrollIndex();
				if( this.hScrollIndex >= n ){
					setHScroll(n);
					index = fixedColCount;
				}

				refreshScroll(index);
			}
		}
	}

	/**
	 * Copies the marked columns into an array first, since delColumns changes columns while it
	 * walks.
	 */
	public void delMarkedCols(){
		synchronized( columns ){
			Vector markedCols = getMarkedColumns();
			if( markedCols.size() > 0 ){
				GridBoxCol[] cols = new GridBoxCol[markedCols.size()];
				markedCols.copyInto(cols);
				delColumns( cols );
			}
		}
	}

	/*move columns up or down to the position before another column.*/
	public void moveCols( Vector cols, int index ){
		// Each column is moved to index through moveCol, which ignores any move into or out of the
		// fixed block.
		synchronized( columns ){
			if( index >= 0 && index < columns.size() ){
				for(int i=0; i<cols.size(); ++i ){
					Object obj = cols.elementAt(i);
					int oldIndex = columns.indexOf(obj);
					int newIndex = columns.indexOf(cols.elementAt(i));
					if( oldIndex != -1 ){
						moveCol( oldIndex, index );
					}
				}
			}
		}
	}
	
	/**
	 * Fixed columns, whether the target or among the marked ones, are not moved. The marked
	 * columns are removed and then each is inserted just before column, which keeps their relative
	 * order.
	 */
	public void moveMarkedColsBefore(GridBoxCol column) {
		if( column.isFixed() == false ){
			synchronized( columns ){
				//<step 1> To get the selected(marked) columns' information.
				Vector markedCols = getMarkedColumns();
	
				//<step 2> To move
				int index = 0;
				for( int i=0; i<markedCols.size(); ++i ){
					Object obj = markedCols.elementAt(i);
					if( ((GridBoxCol)obj).isFixed() == false ){
						int n =columns.indexOf(obj);
						if( n < index ) index = n;
						columns.removeElementAt(n);
					}
				}
				int oldIndex = columns.indexOf(column);
				if( oldIndex < index ) index = oldIndex;
	
				for( int i=0; i<markedCols.size(); ++i ){
					Object obj = markedCols.elementAt(i);
					if( ((GridBoxCol)obj).isFixed() == false ){
						columns.insertElementAt( obj, columns.indexOf(column) );
					}
				}
			
				relocateColumns(index);
			}
		}
	}

	public Vector getMarkedColumns() {
		Vector cols = new Vector();
		synchronized( columns ){
			for( int i=0, n=columns.size(); i<n; ++i ){
				GridBoxCol col = (GridBoxCol)columns.elementAt(i);
				if( col.isMarked() ) cols.addElement(col);
			}
		}
		return cols;
	}

	public GridBoxCol getColumn( int colIndex ){
		if( colIndex>=0 && colIndex<columns.size() )
			return (GridBoxCol) columns.elementAt(colIndex);
		else
			return null;
	}

	public int getColumnIndex( GridBoxCol column ){
		if( column != null )
			return columns.indexOf(column);
		else
			return -1;
	}

	/**
	 * In T_SCROLLING mode the column resizes and the later columns shift. A fixed column also
	 * resizes the fixed panel, and the scrollbar range follows.
	 */
	public void changeColWidth( GridBoxCol col, int width ) {
		synchronized( columns ){
			if( displayType == T_SCROLLING ){
				col.updateWidth(width);
				relocateColumns( getColumnIndex(col)+1 );
				col.repaint();

				if( col.isFixed() ) layoutPanels();

				updateHScrollbar();
			} else if( displayType == T_CONGRESSED ) {
				// T_CONGRESSED keeps the total width. Example: widths 50 at x 0, 50 and 100,
				// widening column 0 to 120: findColumnAt stops at the third column (150>120), the
				// second collapses to 0 and the third becomes 50-(120-100)=30, so the total stays
				// 150.
				GridBoxCol ecol = findColumnAt(col, width);

				int delta = Math.abs(width - col.getSize().width);
				int index = getColumnIndex(col);
				int colN = numberOfColumns();

				col.updateWidth(width);
				Point p = col.getLocation();
				Point p1 = new Point(p.x+width, p.y);
				// Shrinking lands inside the same column, so the next column moves to the new edge
				// and grows by the amount lost; beyond the last column, every later column
				// collapses to width 0.
				if( ecol == col ) {
					if( index < colN-1 )
						col = getColumn(index+1);
					else
						col = null;
					if( col != null ){
						col.setLocation(p1.x, p1.y);
						col.updateWidth(col.getSize().width+delta);
						col.repaint();
					}
				} else if( ecol == null ) {
					for( int i=index+1, n=colN; i<n; ++i ){
						col = getColumn(i);
						col.setLocation(p1.x, p1.y);
						col.updateWidth(0);
					}
				} else {
					int dW = ecol.getSize().width - (width-(ecol.getLocation().x-p.x));
					int endIndex = getColumnIndex(ecol);
					for( int i=index+1; i<endIndex; ++i ){
						col = getColumn(i);
						col.updateWidth(0);
						col.setLocation(p1.x, p1.y);
					}
					ecol.updateWidth(dW);
					ecol.setLocation(p1.x, p1.y);
					ecol.repaint();
				}
			}
		}
	}

	public void changeColWidth( int colIndex, int width ) {
		GridBoxCol col = getColumn(colIndex);
		if( col != null ) changeColWidth( col, width );
	}

	/**
	 * Columns left of the scroll column have negative x and are skipped. Counting stops at the
	 * first column past the panel's right edge. Example: panel 120, widths 50 at x 0, 50 and 100
	 * give 2, or 3 when entirely is false.
	 */
	public int numberOfColsOnScreen( boolean entirely ) {
		int offset = unfixedPanelWidth();
		int n = 0;
		synchronized( columns ){
			for( int i=fixedColCount, m=columns.size(); i<m; ++i ){
				GridBoxCol col = (GridBoxCol) columns.elementAt(i);
				Point p = col.getLocation();
				if( p.x >= 0 ){
					if( col.getSize().width + p.x <= offset ) n++;
					else if( !entirely && p.x<offset ) n++;
					else break;
				}
			}
		}
		return n;
	}

	/**
	 * Fixed columns can never be marked or unmarked here.
	 */
	public void markColumn( GridBoxCol column, boolean mark ) {
		if( column.isMarked() != mark && column.isFixed() == false ){
			column.setMark(mark);
			column.repaint();
		}
	}

	public void markColumn( int colIndex, boolean mark ) {
		GridBoxCol col = getColumn(colIndex);
		if( col != null ) markColumn( col, mark );
	}

	public void markColumns( int[] colIndexes, boolean mark ){
		int L = colIndexes.length;
		synchronized( columns ){
			for( int i=0; i<L; ++i ){
				markColumn( colIndexes[i], mark );
			}
		}
	}

	public void unMarkAllColumns(){
		synchronized( columns ){
			for( int i=0; i<columns.size(); ++i ){
				if( ((GridBoxCol)columns.elementAt(i)).isMarked() )
					markColumn(i, false);
			}
		}
	}

	public int getCurColumn() {
		return this.currentCol;
	}

	/**
	 * As in setCurCell, applyCurColumn returns the previous index, so the old column loses current
	 * and the new currentCol gains it.
	 */
	public void setCurColumn( int colIndex ) {

		int oldCol = getCurColumn();
		int oldRow = getCurrentRow();

		if( oldCol!=-1 && getColumn(oldCol).canRowLoseCurrent(oldRow)==false ) return;
		if( manager != null && manager.canCellLostCurrent(oldCol, oldRow)==false ) return;

		colIndex = applyCurColumn(colIndex);

		if( colIndex != currentCol ){
			GridBoxCol col = getColumn(colIndex);
			if( col != null ) col.lostCurrent();
			col = getColumn(currentCol);
			col.gotCurrent();
		}
	}

	/**
	 * The column moves to the end of the fixed block. hScrollIndex is clamped if it pointed at
	 * that column, and the panels and scrollbar are re-laid to the new fixed width.
	 */
	public void fixCol( GridBoxCol col ){
		if( col.isFixed() == false ){
			synchronized( columns ){
				col.setFixed(true);
				moveToFixed(col);

				/*adjust the hScrollIndex*/
				int index = getColumnIndex(col);
				if( index == hScrollIndex ){
					int n = maxScrollIndex();
					if( hScrollIndex > n ){
						setHScroll(n);
					}
				}

				layoutPanels();
				placeHScrollbar();

				updateHScrollbar();
			}
		}
	}
	
	/**
	 * Only a fixed column that allows it is moved; moveToUnfixed reinserts it as the first unfixed
	 * column.
	 */
	public void unfixCol( GridBoxCol col ){
		if( col.isFixed() == true && col.canUnfixed() ){
			moveToUnfixed(col);
			col.setFixed(false);

			layoutPanels();
			placeHScrollbar();

			updateHScrollbar();
		}
	}

	private boolean needsScrollInit = true;

	/**
	 * Calling componentResized on every paint catches size changes even without a resize event;
	 * the stored sizes keep repeat calls cheap.
	 */
	public void paint( Graphics g ) {

		componentResized( new ComponentEvent( this, ComponentEvent.COMPONENT_RESIZED) );

		// The first paint, when the layout is known, brings the current column into view once.
		if( this.needsScrollInit ){
			scrollToCurrentCol();

			this.needsScrollInit = false;
		}

		if( HScrollbar != null ){
			/* draw a line along the top of the horizontal scrollbar */
			g.setColor( Color.black );
			int h = getClientHeight();
			// The line ends where the horizontal scrollbar begins, which is the right edge of the
			// fixed columns.
			g.drawLine( 0, h, HScrollbar.getLocation().x, h );
		}
	}

	public void componentHidden( ComponentEvent arg0 ) {

	}

	public void componentShown( ComponentEvent arg0 ) {

	}

	public void componentMoved( ComponentEvent arg0 ) {

	}

	public void componentResized( ComponentEvent e ) {
		Object o = e.getSource();

		// Only resizes of the grid itself are handled.
		if (o == this) {
			Dimension size = getSize();

			// A height change resizes both panels, the scrollbars and every column. It then pulls
			// topRow back if the taller view would leave blank space below the last row.
			if ( this.lastHeight != size.height ) {
				lastHeight = size.height;

				sizePanels();
				placeHScrollbar();
				sizeVScrollbar();

				updateColumnHeights();

				int p = getMaxTopRow();
				if (p != -1 && p < topRow) {
					/*the previous fist visible row is hidden, change self.topRow
					 * and updateVScrollbar() , and move all columns visible up
					 * and updateColumns()*/
					setTopRow(p);
					updateVScrollbar();
					scrollColumnsVertically();
				} else {
					updateVScrollbar();
				}
			}
			// A width change moves the vertical scrollbar and resizes the horizontal one; the
			// first time a width is known, both panels are laid out before the unfixed panel is
			// sized.
			if (this.lastWidth != size.width) {
				int oldWidth = lastWidth;
				this.lastWidth = size.width;

				placeVScrollbar();
				sizeHScrollbar();

				if (oldWidth == 0) layoutPanels();

				sizeUnfixedPanel();
				updateHScrollbar();
			}
		}
	}

	public void setBackground( Color color ){
		super.setBackground(color);
		unfixedColPanel.setBackground(color);
		fixedColPanel.setBackground(color);
	}

	public void updateColumns(){
		for( int i=0, n=columns.size(); i<n; ++i )
			((GridBoxCol)columns.elementAt(i)).paintRows(true);
	}

	/**
	 * Scrollbar values count only unfixed rows or columns, so the fixed count is added to get an
	 * index. A value closer than one visible amount to the maximum is clamped. Example: maximum
	 * 20, visible 8, value 15 gives 12 plus the fixed count.
	 */
	public void adjustmentValueChanged( AdjustmentEvent e ) {
		int index = 0;
		
		Adjustable sb = e.getAdjustable();
		int value = e.getValue();
		if( sb.getOrientation() == Adjustable.VERTICAL) {
			int visible = VScrollbar.getVisibleAmount();
			int blocks = VScrollbar.getMaximum();
			if( blocks - value < visible )
				index = (blocks-visible) + this.fixedRowCount;
			else index = value + this.fixedRowCount;
			if( index != topRow ){
				setTopRow(index);
				scrollColumnsVertically();
			}
		} else {
			int visible = HScrollbar.getVisibleAmount();
			int blocks = HScrollbar.getMaximum();
			if( blocks - value < visible )
				index = (blocks-visible) + this.fixedColCount;
			else index = value + this.fixedColCount;
			if( index != hScrollIndex ){
				setHScroll(index);
				relocateUnfixed();
			}
		}

		/*set the value by hand in the VM of version 1.1.3*/
		if( System.getProperty("java.version").equals("1.1.3") ){
			sb.setValue(value);
		}
	}

	/**
	 * Sum of the heights of rows 0 to fixedRowCount-1, or 0 when none are fixed.
	 */
	protected int getTotalHightOfFixedRows(){
		int height =0;
		synchronized( rowsInfor ){
			if( fixedRowCount != 0 ){
				for( int i=0; i<fixedRowCount; ++i )
					height += ((RowInformation)rowsInfor.elementAt(i)).getHeight();
			}
		}
		return height;
	}
	
	protected int getRowsAreaHeight() {
		return getClientHeight() - titleHeight;
	}

	/**
	 * Height of the grid minus the horizontal scrollbar, which is the height of the column panels.
	 */
	protected int getClientHeight() {
		int h = getSize().height;
		if( HScrollbar != null )
			h -= HScrollbar.getSize().height;
		return h;
	}

	protected int getClientWidth() {
		return getSize().width - VScrollbar.getSize().width;
	}

	/**<p> get the rowInfor of  the wanted row.</p> */
	protected RowInformation getRowInfo( int index ){
		return (RowInformation)rowsInfor.elementAt(index);
	}
	
	/**<p>get all the marked rows' information </p>*/
	protected Vector getMarkedRows(){
		Vector vector = new Vector();
		synchronized( rowsInfor ){
			for( int i=0, n= rowsInfor.size(); i<n; ++i ){
				RowInformation rowInfor = (RowInformation)rowsInfor.elementAt(i);
				if( rowInfor.isMarked() ){
					vector.addElement(rowInfor);
				}
			}
		}
		return vector;
	}

	public int[] getMarkedRowIndexes(){
		Vector vector = null;
		int[] indexes;
		synchronized( rowsInfor ){
			int n = rowsInfor.size();
			// Filled up to the row count, then cut to the marked rows.
			indexes = new int[n];
			int j = 0;
			for( int i=0; i<n; ++i ){
				RowInformation rowInfor = (RowInformation)rowsInfor.elementAt(i);
				if( rowInfor.isMarked() )
					indexes[j++] = i;
			}
			indexes = Arrays.copyOf(indexes, j);
		}
		return indexes;
	}
	
	/**
	 * Only tells each column to show the row as selected or not; vSelectedRow is kept by the
	 * callers.
	 */
	protected void setRowSelection( int row, boolean selected ){
		synchronized( columns ){
			for( int i=0, n= columns.size(); i<n; ++i )
				((GridBoxCol)columns.elementAt(i)).updateCurRowMulti(row, selected);
		}
	}

	/**
	 * Returns the previous current row when it changes, or the unchanged current row otherwise.
	 * The row is scrolled into view before it is stored, and an index outside the rows becomes
	 * NONE. Each column gets the old row so it can redraw it.
	 */
	protected int applyCurRow(int row) {


		if (currentRow != row) {
			if (row != NONE && isShowing() )
				scrollRowToScreen(row);

			int oldRow = currentRow;
			if (row >= 0 && row < numberOfRows()) {
				currentRow = row;
			} else {
				currentRow = NONE;
			}

			synchronized (columns) {
				for (int i = 0, n = columns.size(); i < n; i++)
					((GridBoxCol) columns.elementAt(i)).updateCurRow(oldRow);
			}

			return oldRow;
		} else return currentRow;
	}

	/**
	 * Both ends must be unfixed positions; relayout starts from the lower of the two, since every
	 * column from there on may have moved.
	 */
	protected void moveCol( int from, int to ){
		if( from != to && to >= this.fixedColCount && from >= this.fixedColCount ){
			synchronized( columns ){
				Object obj = columns.elementAt(from);
				columns.removeElementAt( from );
				columns.insertElementAt( obj, to );

				this.relocateColumns((from<to)?from:to);
			}
		}
	}

	/**
	 * Unlike applyCurRow, an invalid index leaves currentCol unchanged and is returned as is.
	 */
	protected int applyCurColumn( int colIndex ){
		if( this.currentCol!=colIndex && colIndex>=0 && colIndex<columns.size() ){
			if( isShowing() ) scrollColToScreen( colIndex );

			int oldCol = currentCol;
			this.currentCol = colIndex;
			return oldCol;
		} else
			return this.currentCol;
	}

	/**
	 * A press on a marked unfixed column without Ctrl starts a move; an unmarked column, or any
	 * press with Ctrl, toggles the mark instead.
	 */
	protected void mouseDownOnTitlebar(GridBoxCol col, int mod) {
		if( this.dragMode == -1 ){ /*NONE*/
			if( col.isMarked() && ((mod & Event.CTRL_MASK) == 0) ){
				if( col.isFixed() == false ){
					prepareForMoving( col );
				}
			} else
				prepareForMarking( col, mod );
		}
	}

	protected void mouseDownOnBorder( GridBoxCol col, int x, int y ) {
		if( this.dragMode == -1 ){ /*NONE*/
			if( col.isFixed() == false )
				prepareForResizing( col, x, y );
		}
	}

	/**
	 * dragging is only set once the mouse actually drags, and only the resize mode reacts to the
	 * drag itself.
	 */
	protected void mouseDrag(GridBoxCol col, MouseEvent e, int mx, int my) {
		dragging=true;
		if( dragMode == MODE_RESIZE )
			mouseDragForResizing( col, mx, my );
	}

	/**
	 * The resize cursor set by mouseMoveOnBorder is put back to the default when the mouse moves
	 * off the border.
	 */
	protected void mouseMove(GridBoxCol col, MouseEvent e, int mx, int my) {
		if( dragging && dragMode == MODE_RESIZE )
			mouseMoveForResizing( col, mx, my );

		Cursor c = col.getCursor();
		if( c!= null && c.getType() != Cursor.DEFAULT_CURSOR ) /* reset the cursor */
			col.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
	}

	/**
	 * Nothing happens while column resizing is switched off.
	 */
	protected void mouseMoveOnBorder( GridBoxCol col ) {
		if( !canResizeColumn ) return;

		Cursor c = col.getCursor();
		if( c==null || c.getType() != Cursor.W_RESIZE_CURSOR ) /* reset the cursor */
			col.setCursor( new Cursor( Cursor.W_RESIZE_CURSOR ) );
	}

	/**
	 * During a move drag, the insert flag follows the column under the mouse.
	 */
	protected void mouseEnter(GridBoxCol col, MouseEvent e, int mx, int my) {
		if( dragging ){
			if( dragMode == MODE_MARK )
				mouseEnterForMarking( col );
			else if( dragMode == MODE_MOVE )
				mouseEnterForMoving( col );
		}
	}

	protected void mouseExit(GridBoxCol col, MouseEvent e, int mx, int my) {
	}

	/**
	 * In move mode, movingCol is the last column entered. Dropping on an unmarked column moves the
	 * marked ones before it and tells the listeners. The return value says whether a move or
	 * resize was applied.
	 */
	protected boolean mouseUp(GridBoxCol col, MouseEvent event, int mx, int my) {
		boolean marked=false;
		dragging=false;
		if( dragMode == MODE_MOVE ){
			movingCol.repaint(); /*clear the move flag*/
			if( movingCol.isMarked()==false ){
				moveMarkedColsBefore(movingCol);

				int n = listeners.size();
				for( int i=0; i<n; ++i )
					((GridBoxListener)listeners.elementAt(i)).columnsMoved(this);
				
				marked=true;
			}

			movingCol = null;
		} else if( dragMode == MODE_RESIZE ){
			mouseUpForResizing();
			marked=true;
		}

		this.dragMode = -1; /* NONE */
		return marked;
	}

	/* resize the column to the unfixed panel's right edge  */
	protected boolean mouseMove(UnfixedColPanel panel, MouseEvent e, int mx, int my){
		// Only takes over a resize drag once the mouse is past the last column, where no column
		// receives the events.
		if( dragging && dragMode == MODE_RESIZE ){
			GridBoxCol lastCol = getColumn(columns.size()-1);
			if( lastCol != null && lastCol.getLocation().x+lastCol.getWidth() < mx ){
				mouseMoveForResizing( null, mx, my );
				return true;
			}
		}
		return false;
	}

	protected boolean mouseUp(UnfixedColPanel panel, MouseEvent e, int mx, int my) {
		// Finishes any drag the same way a column release does, with no column given.
		mouseUp((GridBoxCol)null,e,mx,my);
		return true;
	}

	protected void prepareForMarking(GridBoxCol col, int mod) {
		dragMode = MODE_MARK;
		// Marking toggles the column's current state.
		markColumn( col, !col.isMarked() );
	}

	protected void mouseEnterForMarking(GridBoxCol col) {
	}

	/**
	 * Shows the insert flag on the pressed column and remembers it as the drop target.
	 */
	protected void prepareForMoving( GridBoxCol col ) {
		this.dragMode = MODE_MOVE;
		col.drawInsertFlag();
		movingCol = col;
	}

	protected void mouseEnterForMoving(GridBoxCol col) {
		if( movingCol != null ) movingCol.repaint();
		col.drawInsertFlag();
		movingCol = col;
	}

	/**
	 * Drawing the same XOR line a second time erases it, and the later resize steps rely on that
	 * to move the line.
	 */
	protected void prepareForResizing(GridBoxCol col, int mx, int my) {
		if( !canResizeColumn ) return;

		this.dragMode = MODE_RESIZE;
		this.resizeStartCol = col;
		this.resizingCol = col;
		this.resizeX = mx;

		if( col == null ) /* On the right of the unfixed ColumnPanel. */
			unfixedColPanel.drawXORLine(Color.red, mx, 0, mx, getClientHeight());
		else
			col.drawXORLine( Color.red, mx, 0, mx, col.getSize().height );
	}

	/**
	 * mx is relative to the column being dragged. Example: column at x 0 and width 50, the next at
	 * x 50, mx 70: findColumnAt returns the next column, and the line goes to x 20 in it.
	 */
	protected void mouseDragForResizing( GridBoxCol col, int mx, int my ) {
		if( col == null ) return;

		/* when mouse is on the left side of the column, or on the same column, just do as what mouse moves.
		 *		   */
		if( mx > 0 ){
			if( mx <= col.getSize().width )
				mouseMoveForResizing( col, mx, my );
			else /* search for the right column which is under mx */{
				GridBoxCol newCol = findColumnAt( col, mx );
				int newX;
				if( newCol != null )
					newX = mx - (newCol.getLocation().x-col.getLocation().x);
				else
					newX = col.getLocation().x + mx;
				mouseMoveForResizing( newCol, newX, my );
			}
		}
	}

	/**
	 * The line never moves into a column left of the one being resized. The old line is erased at
	 * its own position before the new one is drawn.
	 */
	protected void mouseMoveForResizing( GridBoxCol col, int mx, int my ) {
		if( col != null ){
			if( getColumnIndex(col) >= getColumnIndex(resizeStartCol) ){
				if( resizingCol != null )
					resizingCol.drawXORLine( Color.red, this.resizeX, 0, this.resizeX, resizingCol.getSize().height );
				else
					unfixedColPanel.drawXORLine(Color.red, mx, 0, mx, getClientHeight());
				col.drawXORLine( Color.red, mx, 0, mx, col.getSize().height );
				this.resizingCol = col;
				this.resizeX = mx;
			}
		} else{ /* the resize line is on the unfixed panel*/
			if( resizingCol != null )
				resizingCol.drawXORLine( Color.red, this.resizeX, 0, this.resizeX, resizingCol.getSize().height );
			else
				unfixedColPanel.drawXORLine( Color.red, this.resizeX, 0, this.resizeX, getClientHeight() );
			unfixedColPanel.drawXORLine(Color.red, mx, 0, mx, getClientHeight());
			this.resizingCol = null;
			this.resizeX = mx;
		}
	}

	/**
	 * The new width is the widths of the columns from the start column up to the one holding the
	 * line, plus the line's x there. Example: start width 50 and the line at x 20 in the next
	 * column gives 70. On the bare panel, it is the line's x minus the start column's x.
	 */
	protected void mouseUpForResizing() {
		int finalW;
		if( resizingCol != null ) {
			int delta = 0;
			resizingCol.drawXORLine( Color.red, this.resizeX, 0, this.resizeX, resizingCol.getSize().height );

			int startIndex = this.getColumnIndex(this.resizeStartCol);
			int endIndex = this.getColumnIndex(resizingCol);
			for( int i=startIndex; i<endIndex; ++i )
				delta+=this.getColumn(i).getSize().width;
			finalW = delta + this.resizeX;
		} else {
			unfixedColPanel.drawXORLine( Color.red, this.resizeX, 0, this.resizeX, getClientHeight() );
			finalW = this.resizeX - this.resizeStartCol.getLocation().x;
		}

		changeColWidth( this.resizeStartCol, finalW );

		if( resizingCol != null ) {
			Cursor c = resizingCol.getCursor();
			if( c!= null && c.getType() != Cursor.DEFAULT_CURSOR )
				resizingCol.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		}

		this.resizeStartCol = null;
		this.resizingCol = null;
	}

	/**
	 * Each scrollbar is 15 pixels thick; their lengths are set later by sizeHScrollbar and
	 * sizeVScrollbar.
	 */
	protected void addScrollbars()
	{
		VScrollbar = new Scrollbar(Adjustable.VERTICAL,0,0,0,0); // orientation, value, visible, min, max
		VScrollbar.setSize(15,0);
		VScrollbar.addAdjustmentListener(this);
		add(VScrollbar);

		HScrollbar = new Scrollbar(Adjustable.HORIZONTAL,0,0,0,0);
		HScrollbar.setSize(0,15);
		HScrollbar.addAdjustmentListener(this);
		add(HScrollbar);
	}

	/**
	 * The bar is only enabled when some content is hidden. A page step is the visible amount minus
	 * one unit step, so one unit overlaps; example: visible 8 and unit 1 give 7.
	 */
	protected void updateScrollbar( int value, int visible, int total, Scrollbar scrollbar ) {
		if( visible > 0 && total-visible > 0 ){
			if( scrollbar.isEnabled() == false )
				scrollbar.setEnabled( true );

			int block = scrollbar.getUnitIncrement();
			block = (visible > block) ? visible-block : visible;

			if( scrollbar.isEnabled() == false ) {
				scrollbar.setEnabled( true );
				scrollbar.setValues( value, 0, 0, total );
				scrollbar.setBlockIncrement(block);
			} else if( total !=  scrollbar.getMaximum() ||
					value  !=  scrollbar.getValue() ||
					visible != scrollbar.getVisibleAmount() ) {
				scrollbar.setValues( value, 0, 0, total );
				scrollbar.setBlockIncrement(block);
			}
		} else if( scrollbar.isEnabled() )
			scrollbar.setEnabled(false);
	}

	/**
	 * Works in unfixed-row units: the value is topRow minus the fixed rows, and the range is the
	 * number of unfixed rows.
	 */
	protected void updateVScrollbar(){
		if( (numberOfRows()-this.fixedRowCount) > 0 ) {
			int n = numberOfRowsOnScreen(true)-this.fixedRowCount;
			int L = numberOfRows()-this.fixedRowCount;

			updateScrollbar( this.topRow-this.fixedRowCount, n, L, VScrollbar );
		} else
			VScrollbar.setEnabled(false);
	}

	protected void updateHScrollbar(){
		if( HScrollbar!=null ) {
			int n = numberOfColsOnScreen( true );
			int L = getUnfixedColCount();

			// Counts at least one visible column when a scroll column exists, so a column wider
			// than the panel still gives a usable bar.
			n = n == 0 && hScrollIndex >= 0 ? 1 : n;

			updateScrollbar( this.hScrollIndex-this.fixedColCount, n, L, HScrollbar );
		}
	}

	/**
	 * Adds row heights from the last row upward to the fixed rows and title until the client
	 * height is passed, and returns the row where that happens. It returns 0 when everything fits,
	 * and -1 with no rows or when the fixed area already fills the height. Example: client 100,
	 * title 17, ten rows of 17 give 5.
	 */
	protected int getMaxTopRow() {
		int H = getClientHeight();
		int index = -1;
		synchronized( rowsInfor ){
			int s = rowsInfor.size();
			int sum = getTotalHightOfFixedRows() + getTitleHeight();
			if( s > 0 && sum < H ){
				index = 0;
				for( int i=s-1; i>=0; --i ){
					sum += ((RowInformation)rowsInfor.elementAt(i)).getHeight();
					if( sum > H ){
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Adds the row record, then starts topRow at the first unfixed row if there was none. It
	 * shifts currentRow when the insert is at or before it, and topRow when strictly before it.
	 */
	protected void beforeInsertARow( int row ){

		RowInformation rowInfor = new RowInformation(DEFAULT_ROW_HEIGHT);
		insertRowInfo(rowInfor, row);

		if( topRow == NONE )
			setTopRow(fixedRowCount);
		if( row!= -1 && row<=currentRow )
			++currentRow;
		if( row!= -1 && row<topRow )
			setTopRow(topRow+1);
	}

	protected void afterRowNumberChanged(){
		/*step 3. adjust the vscrollbar*/
		updateVScrollbar();
	}
	
	protected int getTopRowIndex(){
		return this.topRow;
	}

	/**<p>
	 * get the absolute Y-coordinate (the sum of the heights of all rows above it) of the specified row index </p>
	 * 
	 */
	protected Point getAbsoluteRowPos( int rowIndex ){
		// Returns null for an index outside the rows; scrollColumnsVertically treats that as
		// offset 0.
		Point p = null;
		synchronized( rowsInfor ){
			if( rowIndex>=0 && rowIndex<rowsInfor.size() ){
				int sum = 0;
				for( int i=0; i<rowIndex; ++i )
					sum += ((RowInformation)rowsInfor.elementAt(i)).getHeight();
				p = new Point( 0, sum );
			}
		}
		return p;
	}

	/***************Private Method****************************/
	private void insertRowInfo( RowInformation rowInfor, int row ) {
		// Any index outside the list appends.
		if( row>=0 && row<rowsInfor.size() )
			rowsInfor.insertElementAt(rowInfor, row);
		else {
			rowsInfor.addElement(rowInfor);
			row = NONE;
		}
	}

	private boolean removeRowInfo( int row ){
		if( row>=0 && row<rowsInfor.size() ){
			rowsInfor.removeElementAt(row);
			return true;
		} else
			return false;
	}

	private void updateRowHeights( int row ){
		synchronized( columns ){
			for( int i=0, n= columns.size(); i<n; ++i ){
				GridBoxCol col = (GridBoxCol) columns.elementAt(i);
				col.updateRowHeight(row);
				if( isShowing() ) col.paintRows(true);
			}
		}
	}

	/**
	 * The record is removed before it is inserted, so to is an index in the list that remains
	 * after removal; each column repeats the same move.
	 */
	private void moveRowInfo( int from, int to ){
		synchronized( rowsInfor ){
			if( from != to ) {
				Object obj = rowsInfor.elementAt(from);
				rowsInfor.removeElementAt( from );
				rowsInfor.insertElementAt( obj, to );

				synchronized( columns ){
					for( int i=0, n=columns.size(); i<n; ++i ){
						GridBoxCol col = (GridBoxCol)columns.elementAt(i);
						col.moveRow( from, to );
					}
				}
			}
		}
	}

	/**
	 * An invalid index returns null and changes nothing.
	 */
	private GridBoxCol removeColumnAt( int colIndex ){
		GridBoxCol col = null;
		if( colIndex>=0 && colIndex<columns.size() ){
			col = (GridBoxCol) columns.elementAt(colIndex);
			columns.removeElement(col);
			unfixedColPanel.remove(col);
		}
		return col;
	}

	private void refreshScroll( int startIndex ) {
		relocateColumns(startIndex);
		updateHScrollbar();
		updateVScrollbar();
	}

	/**
	 * Adds widths from col onward and returns the first column whose right edge, measured from
	 * col's left, passes mx. It returns null when mx is beyond all of them.
	 */
	private GridBoxCol findColumnAt( GridBoxCol col, int mx ) {
		int colsSize = numberOfColumns();
		int caculatedW = 0;
		int index = getColumnIndex(col);
		GridBoxCol ecol = null;
		for( int i=index; i<colsSize; ++i ){
			col = getColumn(i);
			caculatedW += col.getSize().width;
			if( caculatedW > mx ) {
				ecol = col;
				break;
			}
		}
		return ecol;
	}

	/**
	 * Inclusive at both ends; an invalid or reversed range raises an Error rather than returning
	 * 0.
	 */
	private int sumRowHeights( int startRow, int endRow ) {
		int height = 0;
		if( startRow>=0 && startRow<rowsInfor.size() && endRow>=0 && endRow<rowsInfor.size() && startRow<=endRow )
			for( int i=startRow; i<=endRow; ++i )
				height+=((RowInformation)rowsInfor.elementAt(i)).getHeight();
		else
			throw new Error("The start row index or the end row index is invalid for the current grid box."
					+"  Or the end index is not larger than the start index.");

		return height;
	}

	/**
	 * The fixed column 0 and the scroll column sit at x 0. Other fixed columns and columns after
	 * the scroll column take the left neighbour's x plus its width. Columns before the scroll
	 * column use the right neighbour's x minus that neighbour's width.
	 */
	private Point cellOrigin( int colIndex ){
		GridBoxCol col = null;
		Point p = null;
		Point p0 = null;

		if( colIndex==0 && colIndex<fixedColCount )
			p0 = new Point( 0, anchor.y );
		else if( colIndex == hScrollIndex )
			p0 = new Point( 0, anchor.y );
		else if( colIndex < fixedColCount ){
			col = getColumn(colIndex-1);
			if( col != null ) {
				p0 = col.getLocation();
				p0.x += col.getSize().width;
			}
		} else if( colIndex < hScrollIndex ){
			col = getColumn(colIndex+1);
			if( col != null ) {
				p0 = col.getLocation();
				p0.x -= col.getSize().width;
			}
		} else {
			col = getColumn(colIndex-1);
			if( col != null ) {
				p0 = col.getLocation();
				p0.x += col.getSize().width;
			}
		}

		return p0;
	}

	/**
	 * The scroll column is pinned at x 0 in the unfixed panel. Columns before it are placed right
	 * to left, reaching negative x, and columns after it left to right. The start index decides
	 * which of these groups need placing.
	 */
	private void relocateColumns( int startIndex ) {
		int W = columns.size();
		if( W <= 0 ) return;

		((GridBoxCol)columns.elementAt(hScrollIndex)).setLocation(0,0);

		Point p = null;
		if( startIndex < fixedColCount ){ /* The columns with index in [startIndex, fixedColCount) are affected. */
			startIndex = startIndex < 0 ? 0 : startIndex;
			positionColumns(startIndex, fixedColCount-1); 			/*[startIndex, startIndex+1, ..., fcc(i-1)]*/
			positionColumnsReverse(fixedColCount, hScrollIndex-1);	/*[fcc, ..., hsi(i-1)]*/
			positionColumns(hScrollIndex+1, columns.size()-1);		/*[hsi+1, ..., W]*/
		} else if( startIndex==hScrollIndex ){
			positionColumns(startIndex+1, columns.size()-1);		/*[hsi+1, ..., W]*/
		} else if( startIndex>hScrollIndex ){
			positionColumns(startIndex, columns.size()-1);			/*[si, ..., W]*/
		} else if( startIndex<hScrollIndex ){
			positionColumnsReverse(startIndex, hScrollIndex-1);		/*[si, ..., hsi(i-1)]*/
			positionColumns(hScrollIndex+1, columns.size()-1);		/*[hsi+1, ..., W]*/
		}
	}

	/**
	 * Runs left to right, so each column's left neighbour is already in place when cellOrigin
	 * reads it.
	 */
	private void positionColumns(int startIndex, int endIndex) {
		for( int i=startIndex; i<=endIndex; ++i ){
			GridBoxCol col = (GridBoxCol)columns.elementAt(i);
			if( i >= 1 ){
				Point p = cellOrigin( i-1 );
				col.setLocation( p.x+((GridBoxCol)columns.elementAt(i-1)).getWidth(), p.y );
			} else{
				Point p = cellOrigin( 0 );
				col.setLocation( p.x, p.y );
			}
		}
	}

	/**
	 * Runs right to left, so the right neighbour is placed before each column is set against it.
	 */
	private void positionColumnsReverse(int startIndex, int endIndex) {
		for( int i=endIndex; i>=startIndex; --i ){
			Point p = cellOrigin( i+1 );
			GridBoxCol col = (GridBoxCol)columns.elementAt(i);
			col.setLocation( p.x-col.getWidth(), p.y );
		}
	}

	private void updateColumnHeights() {
		for( int i=0, n=columns.size(); i<n; ++i ){
			GridBoxCol c = (GridBoxCol) columns.elementAt(i);
			c.updateHeight();
		}
	}

	/**
	 * The column goes to the end of the fixed block and fixedColCount grows before relayout, which
	 * starts at the new last fixed column.
	 */
	private void moveToFixed(GridBoxCol col) {
		columns.removeElement(col);
		columns.insertElementAt(col, fixedColCount);

		unfixedColPanel.remove(col);
		fixedColPanel.add(col);

		fixedColCount++;
		relocateColumns(fixedColCount-1);
	}

	private void moveToUnfixed(GridBoxCol col) {
		int oldIndex = columns.indexOf(col);
		columns.removeElementAt(oldIndex);

		fixedColPanel.remove(col);
		fixedColCount--;

		addColumn(col, fixedColCount);

		relocateColumns(oldIndex);
	}

	/**
	 * Adds widths until the first unfixed column, so only the leading fixed block counts.
	 */
	private int fixedColsWidth() {
		int result = 0;
		for( int i=0, n = columns.size(); i<n; ++i ) {
			GridBoxCol column = (GridBoxCol) columns.elementAt(i);
			if( column.isFixed() == false ) break;
			result += column.getSize().width;
		}
		return result;
	}

	/**
	 * Uses absolute positioning. The scrollbars are made first because getClientHeight and
	 * getClientWidth read their sizes; before the grid has a real size, the panels start near zero
	 * and are fixed by componentResized.
	 */
	private void initLayout() {
		setLayout(null);

		/*1*/
		addScrollbars();

		int clientHeight = getClientHeight();

		/*2*/
		fixedColPanel = new Panel();
		fixedColPanel.setBounds(0, 0, 0, clientHeight);
		fixedColPanel.setLayout(null);
		add( fixedColPanel );

		/*3*/
		unfixedColPanel = new UnfixedColPanel(this);
		unfixedColPanel.setLayout(null);
		unfixedColPanel.setBounds(0, 0, getClientWidth(), clientHeight);
		add( unfixedColPanel );

		addComponentListener(this);

		this.setBackground( SystemColor.window );
	}

	private void initRows(){
		for( int i=0; i<DEFAULT_ROW_COUNT; ++i )
			insertRow(NONE);
	}

	/**
	 * A row above topRow becomes the top row. A row past the last fully shown one becomes the last
	 * full row. Example: no fixed rows, topRow 0, 4 rows fit, row 6 gives topRow 3.
	 */
	public void scrollRowToScreen( int row ) { /*ensure the current row to be shown*/
		if( row != NONE ){
			if( row < topRow && row>=fixedRowCount ){
				setTopRow(row);
				scrollColumnsVertically();
				updateVScrollbar();
			} else{
				int n = numberOfRowsOnScreen(true);
				if( row-topRow+fixedRowCount >= n ) {
					setTopRow(row+fixedRowCount-n+1);
					scrollColumnsVertically();
					updateVScrollbar();
				}
			} /*if( row < topRow )*/
		}
	}

	/**
	 * The offset sums every row above topRow, fixed rows included, and each column scrolls itself
	 * by it.
	 */
	private void scrollColumnsVertically() {
		Point p = getAbsoluteRowPos(topRow);
		int y = p==null ? 0 : p.y;
		for( int i=0, n=columns.size(); i<n; ++i )
			((GridBoxCol) columns.elementAt(i)).verticalScroll( y );
		unfixedColPanel.repaint();
	}

	private void relocateUnfixed() {
		if( HScrollbar != null )
			relocateColumns(fixedColCount);
	}

	/**
	 * Distance from the first unfixed column to the scroll column, using their current positions;
	 * it is stored in anchor.x.
	 */
	private int hScrollOffset(){
		int result = 0;
		if( hScrollIndex != -1 ) {
			GridBoxCol col1 = getColumn(this.hScrollIndex);
			GridBoxCol col2 = getColumn(this.fixedColCount);
			result = col1.getLocation().x - col2.getLocation().x;
		}
		return result;
	}

	private int unfixedPanelWidth(){
		return unfixedColPanel.getSize().width;
	}

	private int visibleColsFromEnd(){
		return visibleColsBefore(-1);
	}

	/**
	 * Counts the columns ending at aIndex-1 that fit the panel width when walking left; -1 or an
	 * out-of-range index starts at the last column. Example: panel 120 and widths 50 give 2; at
	 * least 1 is returned when a column exists past index 0.
	 */
	private int visibleColsBefore(int aIndex){

		int s = columns.size();
		int n = 0;
		int column = aIndex-1;
		int caculatedW = 0;
		GridBoxCol col = null;
		int offset = unfixedPanelWidth();

		column = (column>=0 && column<s) ? column : s-1;
		for( int i=column; i>=this.fixedColCount; --i ){
			caculatedW += (col=(GridBoxCol)columns.elementAt(i)).getSize().width;
			if( caculatedW > offset ) break;
			++n;
		}
		if( column > 0 && n == 0 ) n = 1;

		return n;
	}

	/**
	 * The scroll index that makes column aIndex-1 the last fully visible one; example: aIndex 6
	 * with 2 columns fitting gives 4.
	 */
	private int startIndexFor( int aIndex ){
		return aIndex-visibleColsBefore(aIndex);
	}

	/**
	 * Returns -1 when every column is fixed; otherwise, for example, 8 columns with 2 fitting at
	 * the end give 6.
	 */
	private int maxScrollIndex(){

		int W = columns.size();
		if( fixedColCount == W )
			return -1;
		else
			return W-visibleColsFromEnd();
	}

	private void setTopRow( int rowIndex ){
		this.topRow	= rowIndex;
	}

	/**
	 * An out-of-range index keeps hScrollIndex but still recomputes anchor.x; with no columns, it
	 * becomes -1.
	 */
	private void setHScroll( int index ){
		if( index < numberOfColumns() && index >= 0 ) {
			this.hScrollIndex = index;
			anchor.x = hScrollOffset();
		} else if( numberOfColumns() > 0 ) {
			anchor.x =  hScrollOffset();
		} else
			this.hScrollIndex = -1;
	}
	
	/**
	 * A column left of the scroll column becomes the scroll column. One past the columns now
	 * visible, partial ones included, becomes the last visible one. Example: hScrollIndex 2 with 3
	 * visible and column 6 uses startIndexFor(7).
	 */
	public void scrollColToScreen( int colIndex ){
		if( colIndex>=0 && colIndex<columns.size() ){
			if( colIndex < hScrollIndex ){
				setHScroll(colIndex);
				relocateUnfixed();
				updateHScrollbar();
			} else{
				int column = numberOfColsOnScreen( false );
				if( hScrollIndex+column <= colIndex ){
					setHScroll(startIndexFor( colIndex+1 ));
					relocateUnfixed();
					updateHScrollbar();
				}
			}
		}
	}

	/**
	 * The horizontal bar starts at the right edge of the fixed columns, so it spans only the
	 * unfixed panel.
	 */
	private void placeHScrollbar() {
		if( HScrollbar != null ){
			HScrollbar.setLocation( fixedColsWidth() , getSize().height - HScrollbar.getSize().height );
			sizeHScrollbar();
		}
	}

	private void placeVScrollbar() {
		VScrollbar.setLocation( getSize().width - VScrollbar.getSize().width, 0 );
	}

	private void sizeHScrollbar() {
		if( HScrollbar != null )
			HScrollbar.setSize( getSize().width - VScrollbar.getSize().width - HScrollbar.getLocation().x , HScrollbar.getSize().height );
	}

	private void sizeVScrollbar() {
		int h = getSize().height;
		if( HScrollbar != null )
			h -= HScrollbar.getSize().height;
		VScrollbar.setSize( VScrollbar.getSize().width, h );
	}

	private void scrollToCurrentCol() {
		if( currentCol != -1 ) scrollColToScreen(currentCol);
	}

	/**
	 * Sets only the heights; widths are handled by sizeUnfixedPanel and layoutPanels.
	 */
	private void sizePanels() {
		int h = getClientHeight();
		fixedColPanel.setSize( fixedColPanel.getSize().width, h );
		unfixedColPanel.setSize( unfixedColPanel.getSize().width, h );
	}

	private void sizeUnfixedPanel() {
		unfixedColPanel.setSize( getClientWidth()-fixedColPanel.getSize().width, unfixedColPanel.getSize().height );
	}

	/**
	 * The fixed panel gets the fixed columns' total width, and the unfixed panel takes the rest of
	 * the client width to its right.
	 */
	private void layoutPanels() {
		int fixedW = fixedColsWidth();
		fixedColPanel.setSize( fixedW, fixedColPanel.getSize().height );
		unfixedColPanel.setBounds( fixedW, 0, getClientWidth()-fixedW, unfixedColPanel.getSize().height );
	}

	/**
	 * For each listener, a GridBox_markedRow is built with the row and mark and started with
	 * start(), once per change.
	 */
	private void notifyRowMarked(int row, boolean marked) {
		synchronized (listeners) {
			int length = listeners==null ? 0 : listeners.size();
			for( int i=0; i<length; ++i ){
				GridBox_markedRow m = new GridBox_markedRow(
						this, (GridBoxListener)listeners.elementAt(i), row, marked);
				m.start();
			}
		}
	}

	public boolean CanResizeColumn() {
		return canResizeColumn;
	}

	public void setCanResizeColumn(boolean canResizeColumn) {
		this.canResizeColumn = canResizeColumn;
	}
	
	/**
	 * Returns the live vector of selected row indexes, so changes made by the caller affect this
	 * grid.
	 */
	public Vector getSelectedRow(){
		return vSelectedRow;
	}
}
