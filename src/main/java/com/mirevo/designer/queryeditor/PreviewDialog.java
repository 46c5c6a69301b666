/*
 * Runs a SQL query on a given connection and shows its result set in a modal dialog, one
 * fixed-size page at a time. init stores the query and page size, then runQuery executes it and
 * starts a background thread. That thread's run method turns each row into strings, fills a page
 * buffer and appends every full page, plus a final partial one, to a temporary file, recording
 * each page's byte offset and length. The navigation, print and preview actions read pages back
 * from that file by number. showTable rebuilds the table, carrying over column order and widths
 * through columnWidths. Closing releases the result set, connection and temporary file on a
 * separate thread.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.common.api.JdbcDriversConfig;
import com.mirevo.designer.JReport;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.obj.ObjectResultSet;
import com.mirevo.jdbc.obj.ObjectStatement;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.print.PrintPreviewer;
import guitools.swing.toolkit.print.TablePrinter;
import guitools.swing.toolkit.render.PreviewTableHeaderRenderer;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jet.Env;
import jet.util.HashVector;

import util.RandomAccessStream;

/**
 * Runnable supplies the fetch loop started by runQuery, and KeyEventPostProcessor lets Escape
 * close the dialog.
 */
public class PreviewDialog extends JCommonDialog implements ColumnAutoFitListener, Runnable, KeyEventPostProcessor,
		ICoolUI {
	private static final long serialVersionUID = 9043393013539687205L;
	/**
	 * Row limit for one fetch when fetchAll is false; run stops once this many rows have been
	 * read.
	 */
	int totalRows;
	/**
	 * One-based number of the page held in rowData; readPage and the page tables use currentPage -
	 * 1 as the index.
	 */
	int currentPage;
	/**
	 * JDBC type code of each result column from the metadata read in runQuery, indexed by column
	 * number minus one.
	 */
	private int columnTypes[];
	/**
	 * Result column numbers read for each row; runQuery sets entry i to i + 1, so page column i
	 * comes from result column i + 1.
	 */
	int columnIndexes[];
	boolean fetchAll;
	private boolean closed;
	JViewport viewport;
	JButton firstPageButton;
	JButton previousPageButton;
	JButton nextPageButton;
	JButton lastPageButton;
	JButton refetchButton;
	JButton stopButton;
	JButton printPreviewButton;
	JButton printButton;

	private String tempPrefix;
	private String sql;
	String columnNames[];
	private String queries[];
	/**
	 * Page buffer of rowsOnePage rows by column count. The fetch thread fills it, and readPage
	 * replaces it with a fresh array of the same size, so rowData.length is the page size
	 * throughout.
	 */
	String rowData[][];
	private Connection connection;
	private Statement statement;
	ResultSet resultSet;
	/**
	 * Format per column name, created on first use in formatValue and reused for later rows; two
	 * columns with the same name share one entry.
	 */
	private Hashtable formatCache;
	int totalPages;
	/**
	 * For zero-based page k, pagePointers[k] is the number of bytes written and pageOffsets[k] the
	 * file position where they start; writePage grows both arrays together.
	 */
	int pagePointers[];
	long pageOffsets[];
	RandomAccessFile tempFile;
	RandomAccessStream tempStream;
	private ParsePreviewMenu menu;
	JTable table;
	PageFormat pageFormat;
	PreviewStatusBar statusBar;
	/**
	 * Read by the fetch loop after each row; stop sets it and refetch clears it.
	 */
	boolean stopped = false;
	/**
	 * Stays false until run finishes; before that, nextPage keeps the last-page button off because
	 * totalPages can still grow.
	 */
	boolean fetchDone = false;
	/**
	 * Column name to width; its indexOf also decides where getOrderedRows and getOrderedNames
	 * place each column.
	 */
	HashVector columnWidths;
	/**
	 * When empty, the statement runs sql and cells go through formatValue; otherwise
	 * ObjectStatement runs with these values and rawValue is used.
	 */
	Vector params;
	PreviewTableHeaderRenderer headerRenderer;
	
	/**
	 * Rows of real data on the last page: the page size when the rows fill whole pages, otherwise
	 * the size of the partial final page.
	 */
	int lastPageRows;
	
	/**
	 * Both constructors only build the empty dialog; no query runs until init is called.
	 */
	public PreviewDialog(Dialog parent, Connection connection){
		super(parent, JDesgResource.getLabel("PreviewResultSet"), true);
		formatCache = new Hashtable();
		pageFormat = new PageFormat();
		this.connection = connection;
		buildUi();
	}
	public PreviewDialog(Frame parent, Connection connection) {
		super(parent, JDesgResource.getLabel("PreviewResultSet"), true);
		formatCache = new Hashtable();
		pageFormat = new PageFormat();
		this.connection = connection;
		buildUi();
	}
	/**
	 * Turns a column of the current row into text with the typed getter chosen by its JDBC type
	 * and String.valueOf. It is used only when params is non-empty, so the result set must be an
	 * ObjectResultSet. Binary and large-object types show a placeholder, and any unlisted type or
	 * a SQLException yields the text NULL.
	 */
	String rawValue(int columnIndex) {
		try {
			ObjectResultSet orset = (ObjectResultSet) resultSet;
			switch (columnTypes[columnIndex - 1]) {
				case -26803 :
					return "NULL";
				case Types.BIT :
					return String.valueOf(orset.getBoolean(columnIndex));
				case Types.BIGINT :
					return String.valueOf(orset.getLong(columnIndex));
				case Types.INTEGER :
					return String.valueOf(orset.getInt(columnIndex));
				case Types.DOUBLE :
					return String.valueOf(orset.getDouble(columnIndex));
				case Types.DECIMAL :
					return String.valueOf(orset.getBigDecimal(columnIndex));
				case Types.VARCHAR :
					return String.valueOf(orset.getString(columnIndex));
				case Types.LONGVARCHAR :
					return String.valueOf(orset.getString(columnIndex));
				case Types.DATE :
					return String.valueOf(orset.getDate(columnIndex));
				case Types.TIME :
					return String.valueOf(orset.getTime(columnIndex));
				case Types.TIMESTAMP :
					return String.valueOf(orset.getTimestamp(columnIndex));
				case Types.LONGVARBINARY :
					return "<LONGVARBINARY>";
				case Types.VARBINARY :
					return "<VARBINARY>";
				case Types.CLOB :
					return "<CLOB>";
				case Types.BLOB :
					return "<BLOB>";
			}
		} catch (SQLException e) {
			return "NULL";
		}
		return "NULL";
	}
	/**
	 * Formats one column of the current row for display, using the mask in queries for that
	 * column. The Format is built once per column name and cached, so later rows reuse it.
	 */
	String formatValue(int columnIndex) throws SQLException {
		String origin = "", result = "";
		
		Locale locale = Locale.getDefault();
		int realIndex = columnIndex - 1;
		String formatMask = queries[realIndex];
		String columnName = columnNames[realIndex];
		Format format = (Format) formatCache.get(columnName);
		// Only the plain-SQL path reads objects and applies masks; parameterised queries fall
		// through to rawValue.
		if ( params.size() == 0 ) {
			Object obj = resultSet.getObject(columnIndex);
			// A SQL null shows as the text NULL, before any type-specific cast.
			if ( obj == null ) return "NULL";
			switch ( columnTypes[realIndex] ) {
			case Types.BIT:
				boolean bool;
				Boolean b =  (Boolean)obj ; 
				bool = b.booleanValue();
				if ( formatMask == null || formatMask.length() == 0 ) {
					result = b.toString();
				} else {
					// The mask gives the true and false texts split at the first slash: "Yes/No"
					// gives Yes or No, while "Y" gives Y for true and the word false for false.
					String[] parts = splitFormat(formatMask);
					result = bool ? parts[0] : parts[1];
				}
				break;
			case Types.BIGINT:
				// The driver may return an Integer for a BIGINT column, so both boxed types are
				// accepted.
				long value = (obj instanceof Long) ? 
						     ((Long)obj).longValue() : ((Integer)obj).longValue();
				if ( format == null ) {
					// With no mask, a locale number format is used; otherwise the mask is a
					// DecimalFormat pattern such as "#,##0".
					format = formatMask == null || formatMask.length() <= 0 ?
							 NumberFormat.getNumberInstance(locale) : 
							 new DecimalFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((NumberFormat)format).format(
						 value );
				break;
				
			case Types.INTEGER:
				long integerValue;
				
				String columnTypeName = resultSet.getMetaData().getColumnTypeName(columnIndex);
				// unsigned INTEGER columns come back as Long
				if (columnTypeName.indexOf("UNSIGNED") != -1 || columnTypeName.indexOf("unsigned") != -1) {
					integerValue = ((Long) obj).longValue();
				} else {
					integerValue = ((Integer)obj).intValue();
				}
				
				if ( format == null ) {
					format = formatMask == null || formatMask.length() <= 0 ?
							 NumberFormat.getNumberInstance(locale) :
							 new DecimalFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((NumberFormat)format).format(
						 integerValue );
				break;
				
			case Types.SMALLINT:
				short shortValue = (obj instanceof Short) ? 
					     ((Short)obj).shortValue() : ((Integer)obj).shortValue();
				if ( format == null ) {
					format = formatMask == null || formatMask.length() <= 0 ?
							 NumberFormat.getNumberInstance(locale) :
							 new DecimalFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((NumberFormat)format).format(
						 shortValue );
				break;
				
			// A Double or Float is widened to double; any other object formats as 0.
			case Types.REAL:
				double realValue = 0.0;
				if ( obj instanceof Double ) {
					realValue = ((Double)obj).doubleValue();
				} else if ( obj instanceof Float ) {
					realValue = ((Float)obj).floatValue();
				}
				if ( format == null ) {
					format = formatMask == null || formatMask.length() <= 0 ?
							 NumberFormat.getNumberInstance(locale) :
							 new DecimalFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((NumberFormat)format).format(
						 realValue );
				break;
			case Types.DOUBLE:
				double value1 = 0.0;
				if ( obj instanceof Double ) {
					value1 = ((Double)obj).doubleValue();
				} else if ( obj instanceof Float ) {
					value1 = ((Float)obj).floatValue();
				}
				if ( format == null ) {
					format = formatMask == null || formatMask.length() <= 0 ?
							 NumberFormat.getNumberInstance(locale) :
							 new DecimalFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((NumberFormat)format).format(
						 value1 );
				break;
			case Types.DECIMAL:
				BigDecimal dvalue = (BigDecimal)obj;
				if ( format == null ) {
					// DECIMAL differs from the other numeric types: with no mask it uses the
					// locale currency format rather than a plain number format.
					format = formatMask == null || formatMask.length() <= 0 ?
							 NumberFormat.getCurrencyInstance(locale) :
							 new DecimalFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((NumberFormat)format).format(
						 dvalue );
				break;
			case Types.LONGVARBINARY:
				result = "<LONGVARBINARY>";
				break;
			case Types.CLOB:
				result = "<CLOB>";
				break;
			case Types.BLOB:
				result = "<BLOB>";
				break;
			// For any type not listed, the mask is taken as a charset name. The text's bytes in
			// the platform encoding are decoded with that charset, and an unknown name falls back
			// to the raw text.
			default:
				origin = obj.toString();
				if ( formatMask != null && formatMask.length() > 0 ) {
					try {
						result = new String(origin.getBytes(System.getProperty("file.encoding")), formatMask);
					} catch (UnsupportedEncodingException e) {
						result = origin;
						if ( JWLog.isError(3) ) {
							JWLog.error(3, e);
						}
					}
				} else {
					result = origin;
				}
				break;
			case Types.DATE:
				java.sql.Date odate;
				// If the object is not a java.sql.Date, its own string form is shown instead of a
				// formatted date.
				try { 
					odate = (java.sql.Date)obj;
				} catch (Exception e) {
					return obj.toString();
				}
				if ( format == null ) {
					format = formatMask == null || formatMask.length() <= 0 ?
							 new SimpleDateFormat() : new SimpleDateFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((SimpleDateFormat)format).format(
						 odate );
				break;
			case Types.TIME:
				Time otime; 
				try {
					otime = (Time)obj;
				} catch (Exception e) {
					return obj.toString();
				}
				if ( format == null ) {
					format = formatMask == null || formatMask.length() <= 0 ?
							 new SimpleDateFormat() 
							 : new SimpleDateFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((SimpleDateFormat)format).format(
						otime );
				break;
			case Types.TIMESTAMP:
				Timestamp ossamp;
				try { 
					ossamp = (Timestamp)obj;
				} catch (Exception e) {
					// If the object is not a Timestamp, the value is read again with getTimestamp
					// before formatting.
					ossamp = resultSet.getTimestamp(columnIndex);
				}
				if ( format == null ) {
					format = formatMask == null || formatMask.length() <= 0 ?
							 new SimpleDateFormat() : new SimpleDateFormat(formatMask);
					formatCache.put(columnName, format);
				}
				result = ((SimpleDateFormat)format).format(
						ossamp);
				break;
			}
		} else {
			result = rawValue(columnIndex);
		}
		return result;
	}
	/**
	 * Resource release runs on its own thread, so dispose does not wait for it. If a null
	 * reference is hit here, it is logged and closed stays false.
	 */
	void exit() {
		try {
			releaseResources();
			dispose();
			closed = true;
		} catch (NullPointerException e) {
			if (JWLog.isError(2)) {
	          JWLog.error(2, e);
	        }
		}
	}
	public boolean isExit(){
		return closed;
	}
	/**
	 * Loads page currentPage from the temporary file: seeks to its offset, reads its recorded byte
	 * count into tempStream, then decodes rowData.length rows of strings in the order writePage
	 * wrote them.
	 */
	private void readPage() throws IOException {
		tempFile.seek(pageOffsets[currentPage - 1]);
		tempStream.seek(0);
		tempStream.read(pagePointers[currentPage - 1], tempFile);
		// A new array is built rather than filling rowData in place, because the fetch thread may
		// still be writing into the buffer that rowData first pointed to.
		String page[][] = new String[rowData.length][columnIndexes.length];
		for ( int i = 0; i < rowData.length; i++ ) {
			for ( int j = 0; j < columnIndexes.length; j++ ) {
				page[i][j] = tempStream.readString();
			}
		}
		rowData = page;
	}
	/**
	 * Places the dialog in the middle of the screen, with the insets added to the current size.
	 * For example, a 1280-wide screen and a 690-wide dialog give x = 295.
	 */
	private void center() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Insets dlgInsets = getInsets();
		Dimension dlgSize = getSize();
		int dlgWidth = dlgSize.width + dlgInsets.right + dlgInsets.left;
		int dlgHeight = dlgSize.height + dlgInsets.top + dlgInsets.bottom;
		setBounds((screenSize.width - dlgWidth) / 2,
				(screenSize.height - dlgHeight) / 2, dlgWidth, dlgHeight);
	}
	/**
	 * Always returns two parts split at the first slash; without a slash, the second part is the
	 * literal false.
	 */
	private static String[] splitFormat(String format) {
		String[] result;
		int index = format.indexOf("/");
		if ( index != -1 ) {
			result = new String[2];
			result[0] = format.substring(0, index);
			result[1] = format.substring(index + 1);
		} else {
			result = new String[2];
			result[0] = format;
			result[1] = "false";
		}
		return result;
	}
	/**
	 * The navigation methods are synchronized, so they cannot interleave with print, which swaps
	 * currentPage and rowData for a while. They do not check bounds and rely on the button states
	 * set here and in updateButtons.
	 */
	public synchronized void firstPage() {
		try {
			currentPage = 1;
			readPage();
			statusBar.setPage(currentPage);
			firstPageButton.setEnabled(false);
			previousPageButton.setEnabled(false);
			nextPageButton.setEnabled(true);
			lastPageButton.setEnabled(true);
		} catch (IOException e) {
			if ( JWLog.isError(3) ) {
				JWLog.error(3, e);
			}
		}
		// The table is rebuilt even when the read failed, showing whatever rowData then holds.
		showTable(false);
	}
	public synchronized void previousPage() {
		try {
			currentPage--;
			readPage();
			statusBar.setPage(currentPage);
			firstPageButton.setEnabled(currentPage > 1);
			previousPageButton.setEnabled(currentPage > 1);
			nextPageButton.setEnabled(true);
			lastPageButton.setEnabled(true);
		} catch (IOException e) {
			if ( JWLog.isError(3) ) {
				JWLog.error(3, e);
			}
		}
		showTable(false);
	}
	public synchronized void nextPage() {
		try {
			currentPage++;
			readPage();
			statusBar.setPage(currentPage);
			firstPageButton.setEnabled(true);
			previousPageButton.setEnabled(true);
			nextPageButton.setEnabled(currentPage < totalPages);
			// During a fetch, totalPages is not final, so the last-page button stays disabled
			// until fetchDone.
			lastPageButton
					.setEnabled(fetchDone ? currentPage != totalPages : false);
		} catch (IOException e) {
			if ( JWLog.isError(3) ) {
				JWLog.error(3, e);
			}
		}
		showTable(false);
	}
	public synchronized void lastPage() {
		try {
			currentPage = totalPages;
			readPage();
			statusBar.setPage(currentPage);
			firstPageButton.setEnabled(true);
			previousPageButton.setEnabled(true);
			nextPageButton.setEnabled(false);
			lastPageButton.setEnabled(false);
		} catch (IOException e) {
			if ( JWLog.isError(3) ) {
				JWLog.error(3, e);
			}
		}
		showTable(false);
	}
	public void close() {
		exit();
	}
	/**
	 * Only raises a flag; the fetch loop ends after the row it is working on, and run then writes
	 * the partial page.
	 */
	public synchronized void stop() {
		stopped = true;
	}
	/**
	 * Disables the controls, clears the stop flag and runs the query again on a new result set.
	 * run resets totalPages to 0, so the new pages are appended to the same temporary file and the
	 * index starts over.
	 */
	public synchronized void refetch() {
		startFetch();
		stopped = false;
		try {
			runQuery();
		} catch (SQLException e) {
			if ( JWLog.isError(3) ) {
				JWLog.error(3, e);
			}
		}
	}
	/**
	 * run passes status 0 at the start, 1 when stopped and 2 when the fetch completes.
	 */
	void updateStatus(int statusText, int page, int totalPage, long progress) {
		statusBar.setStatusText(statusText);
		statusBar.setPage(page);
		statusBar.setTotalPage(totalPage, statusText);
		statusBar.setProgress(progress, statusText);
	}
	/**
	 * byserver is true only for the first page shown by the fetch thread: columns stay in query
	 * order and widths are fitted to the content. Otherwise the current table's column order and
	 * widths are saved first and then reapplied to the new table.
	 */
	void showTable(boolean byserver) {
		DefaultTableModel tableModel;
		if ( !byserver ) {
			saveColumnWidths();
			tableModel = new DefaultTableModel(getOrderedRows(),
					getOrderedNames()) {
				private static final long serialVersionUID = -7365752931803710273L;

				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
		} else {
			tableModel = new DefaultTableModel(getCurrentRows(),
					columnNames) {
				private static final long serialVersionUID = -4334030992216896090L;

				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
		}

		table = new JTable(tableModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		if ( byserver ) {
			fitColumns();
		} else {
			applyColumnWidths(table);	
		}
		// Double-clicking a header sets that column to the wider of its header and its widest
		// cell, plus 5 pixels.
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if ( e.getClickCount() > 1 ) {

					JTableHeader th = (JTableHeader)e.getSource();
					int index = th.columnAtPoint(e.getPoint());
					if ( index >= 0 ) {
						String colName = table.getColumnName(index);
						TableColumn column = table.getColumn(colName);
						int pw = getPreferredWidthForColumn(column);
						column.setPreferredWidth(pw + 5);
						column.setWidth(pw + 5);
					}
					table.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
				}
			}
		});
		viewport.setView(table);
	}
	
		/**
		 * Preferred width is the larger of the header's and the widest cell's rendered width.
		 */
		public int getPreferredWidthForColumn(TableColumn column) {
			int hw = headerWidth(column);
			int cw = maxCellWidth(column);
			return hw > cw ? hw : cw;
		}
	/**
	 * Measures every row of the current table through its cell renderer, so the cost grows with
	 * the page size.
	 */
	private int maxCellWidth(TableColumn column) {
		int width = 0;
		int modelIndex = column.getModelIndex();
		for ( int i = 0; i < table.getRowCount(); i++ ) {
			TableCellRenderer r = table.getCellRenderer(i, modelIndex);
			Component comp = r.getTableCellRendererComponent(
					table, table.getValueAt(i, modelIndex),
					false, false, i, modelIndex
					);
			width = comp.getPreferredSize().width > width ? comp.getPreferredSize().width : width;
		}
		return width;
	}
	private int headerWidth
	(TableColumn column) {
		TableCellRenderer r = column.getHeaderRenderer();
		Component comp = r.getTableCellRendererComponent(table,
                column.getHeaderValue(),
                false, false,0, 0);
		return comp.getPreferredSize().width;
	}
	/**
	 * Appends one page to the end of the temporary file and records where it starts and how many
	 * bytes it takes. The temporary files are created on the first call.
	 */
	private synchronized void writePage(String page[][]) throws IOException {
		if ( tempFile == null && tempStream == null ) {
			createTempFiles();
		}
		if ( tempStream == null ) {
			if ( page == null ) return;
		}
		// All page.length rows are always written. On a short last page, the rows past
		// lastPageRows still hold the previous page's values, and only lastPageRows tells readers
		// where real data ends.
		tempStream.seek(0);
		for ( int i = 0; i < page.length; i++ ) {
			for ( int j = 0; j < columnIndexes.length; j++ ) {
				tempStream.writeString(page[i][j]);
			}
		}
		// The stream position after writing is the page's byte length, which readPage later needs
		// in order to read exactly this page back.
		int ptr = tempStream.getPointer();
		long fileLength = tempFile.length();
		tempFile.seek(fileLength);
		tempStream.write(ptr, tempFile);
		if ( pagePointers == null ) {
			pagePointers = new int[16];
			pageOffsets = new long[16];
		}
		// The index arrays start at 16 entries and double when full; on the seventeenth page both
		// grow to 32 before the new entry is stored.
		if ( pagePointers.length == totalPages ) {
			int tmpPointers[] = new int[totalPages + totalPages];
			long tmpOffsets[] = new long[totalPages + totalPages];
			System.arraycopy(pagePointers, 0, tmpPointers, 0,
					totalPages);
			System
					.arraycopy(pageOffsets, 0, tmpOffsets, 0,
							totalPages);
			pagePointers = tmpPointers;
			pageOffsets = tmpOffsets;
		}
		pagePointers[totalPages] = ptr;
		pageOffsets[totalPages++] = fileLength;
	}
	/**
	 * Builds the menu, toolbar, scrolling table area and status bar, and wires the buttons, which
	 * the page and fetch methods enable and disable.
	 */
	private void buildUi() {

		registerKeyEventPostProcessor(this);
		setSize(680, 400);
		menu = new ParsePreviewMenu(JDesgResource.readComponent("PreviewMenu"));
		setJMenuBar(menu.getMenuBar());
		JComponent toolbarParent = (JComponent) getContentPane();
		toolbarParent.setLayout(new BorderLayout());

		JPanel toolbarPanel = new JPanel();
		installCoolUI( toolbarPanel, "Cool_ToolBarPanel" );
		toolbarPanel.setLayout(new BorderLayout());
		toolbarPanel.add(new PreviewToolBar(menu), BorderLayout.WEST);
		toolbarParent.add(toolbarPanel, BorderLayout.NORTH);
		firstPageButton = menu.getButton("firstPage");
		previousPageButton = menu.getButton("previousPage");
		nextPageButton = menu.getButton("nextPage");
		lastPageButton = menu.getButton("lastPage");
		refetchButton = menu.getButton("refetch");
		lastPageButton = menu.getButton("lastPage");
		printButton = menu.getButton("print");
		lastPageButton = menu.getButton("lastPage");
		printPreviewButton = menu.getButton("printPreiew");
		stopButton = menu.getButton("stop");
		JScrollPane sp = new JScrollPane();
		toolbarParent.add(sp, BorderLayout.CENTER);
		viewport = new JViewport();
		sp.setViewport(viewport);
		// Closing the window is routed through exit, so resources are released the same way as
		// with Escape or the close action.
		setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		// Under the Motif look and feel, the page setup, print preview and print entries are
		// hidden.
		if (UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {
			menu.getMenuItem("pageSetup").setVisible(false);
			menu.getMenuItem("printPreiew").setVisible(false);
			menu.getButton("printPreiew").setVisible(false);
			menu.getMenuItem("print").setVisible(false);
			menu.getButton("print").setVisible(false);
		}
		statusBar = new PreviewStatusBar();
		toolbarParent.add(statusBar, BorderLayout.SOUTH);
		menu.setMenuEvent(new PreviewEvent(this));
		center();
		this.addWindowListener(new WindowAdapter(){
			public void windowActivated(WindowEvent e) {
				nextPageButton.requestFocus();
			}
		});
	}
	/**
	 * Creates the temporary directory if missing, then a file named with tempPrefix in which every
	 * page of this preview is stored.
	 */
	private void createTempFiles() throws IOException {
		File tempFileDir = new File(Env.temporaryPath);
		if (!tempFileDir.isDirectory()) {
			tempFileDir.mkdirs();
		}
		tempFile = RandomAccessStream.createTempFile(Env.temporaryPath,
				tempPrefix, "preview", "rw");
		tempStream = new RandomAccessStream();
	}
	/**
	 * Turns off every navigation and print control while rows are being fetched; only stop stays
	 * usable.
	 */
	void startFetch() {
		refetchButton.setEnabled(false);
		stopButton.setEnabled(true);
		firstPageButton.setEnabled(false);
		previousPageButton.setEnabled(false);
		nextPageButton.setEnabled(false);
		lastPageButton.setEnabled(false);
		printPreviewButton.setEnabled(false);
		printButton.setEnabled(false);
	}
	/**
	 * Called when a fetch ends. With no pages, navigation and printing stay off; otherwise next
	 * and last depend on the current page.
	 */
	void updateButtons() {
		refetchButton.setEnabled(true);
		stopButton.setEnabled(false);
		nextPageButton.setEnabled(totalPages == 0 ? false : currentPage < totalPages);
		lastPageButton.setEnabled(totalPages == 0 ? false : currentPage != totalPages);
		menu.setEnabled("printPreiew", totalPages > 0);
		menu.setEnabled("print", totalPages > 0);
	}
	private void startFetchThread() {
		new Thread(this).start();
	}
	/**
	 * Entry point after construction: stores the query, page size and column setup, runs the
	 * query, then shows the dialog. The dialog is modal, so setVisible blocks the caller while the
	 * fetch thread, already started, fills the pages.
	 */
	public void init(int totalRows, int rowsOnePage, boolean fetchAll, String sql,
			String columnNames[], String queries[], String tempPrefix, Vector params) {
		this.totalRows = totalRows;
		this.fetchAll = fetchAll;
		this.sql = sql;
		this.columnNames = columnNames;
		this.queries = queries;
		this.tempPrefix = tempPrefix;
		this.params = params;
		// The page size is fixed here; every page buffer and every page in the temporary file has
		// rowsOnePage rows.
		rowData = new String[rowsOnePage][this.columnNames.length];
		columnWidths = new HashVector(this.columnNames.length);
		headerRenderer = new PreviewTableHeaderRenderer(); 
		try {
			runQuery();
		} catch (SQLException e) {
			// On a query failure the error is shown with tempPrefix in the title, and the dialog
			// still opens with an empty view.
			ShowMessageDialog.showMessageDialog(this, e.getMessage()
					+ "", JDesgResource.getDlgText(
					"Psql", "qry") + " - " + tempPrefix,
					JOptionPane.ERROR_MESSAGE);
			if ( JWLog.isError(3) ) {
				JWLog.error(3, e);
			}
		}
		setVisible(true);
	}
	/**
	 * Hands the page index, temporary file, column layout and widths to the previewer on its own
	 * thread, so it can show every page and not just the one on screen.
	 */
	public void printPreiew() {

		new Thread(new Runnable() {
			public void run() {
				saveColumnWidths();
				TablePrinter tp = new TablePrinter(table, pageFormat);
				PrintPreviewer previewer = new PrintPreviewer(tp, 0);
				previewer.setMutiPage(pagePointers, pageOffsets, tempFile,
						tempStream, totalPages, currentPage, columnIndexes,
						columnNames, pageFormat, rowData, columnWidths,
						lastPageRows, table.getWidth());
				JDialog dialog = new JCommonDialog(PreviewDialog.this,
				"Print Preview");
				dialog.getContentPane().add(previewer);
				dialog.setSize(800, 600);
				dialog.setVisible(true);
			}
		}).start();
	}
	/**
	 * The chosen page format replaces pageFormat and is used by later print and preview calls.
	 */
	public void pageSetup() {
		new Thread(new Runnable() {
			public void run() {
				PrinterJob pj = PrinterJob.getPrinterJob();
				pageFormat = pj.pageDialog(pageFormat);
			}
		}).start();
	}
	public void print() {
		new Thread(new Runnable() {
			// This field shadows the dialog's table, so the tables built for printing never
			// replace the one on screen.
			JTable table;
			public void run() {
				PrinterJob printerJob = PrinterJob.getPrinterJob();
				if (!printerJob.printDialog()) {
					return;
				}
				try {
					// Each page is sent as a separate print job. Each page is read into its own
					// buffer, so rowData still holds the page on screen afterwards.
					for ( int i = 0; i < totalPages; i++ ) {
						// Locking the dialog keeps navigation from seeing the borrowed currentPage
						// and rowData; the finally block restores both even if a read fails.
						synchronized (PreviewDialog.this) {
						String shown[][] = rowData;
						int shownPage = currentPage;
						currentPage = i + 1;
						try {
						readPage();
						// Reads the widths and order from the on-screen table, so each printed
						// page matches the columns as shown.
						saveColumnWidths();
						DefaultTableModel tableModel = new DefaultTableModel(
								getOrderedRows(), getOrderedNames()) {
							private static final long serialVersionUID = 6673174091774581724L;
							  public boolean isCellEditable(int row, int column) {
								  return false;
							  }							  
						  };
						  table = new JTable(tableModel);
						  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
						  applyColumnWidths(table);
						} finally {
							rowData = shown;
							currentPage = shownPage;
						}
						}
						printerJob.setPageable(new TablePrinter(table, pageFormat));
						printerJob.print();
					}
				} catch (IOException e) {
					if ( JWLog.isError(3) ) {
						JWLog.error(3, e);
					}
				} 
				catch (PrinterException e) {
			    	  ShowMessageDialog.showMessageDialog(
			    			  PreviewDialog.this,
			    			  JDesgResource.getMessage(
			    					  "PRINTING_ERROR")
			    			  + e.getMessage() );
				}
			}
		}).start();
	}
	/**
	 * Creates the statement, executes the query and records the column types before starting the
	 * fetch thread. If the driver configuration gives a positive fetch size for this driver name
	 * and version, a forward-only, read-only statement with that fetch size replaces the first
	 * one.
	 */
	private void runQuery() throws SQLException {
		this.statement = connection.createStatement();
		int fetchSize = 0;

		JdbcDriversConfig driverConfig = JReport.getjdbcDriversConfig();
		String driverName = connection.getMetaData().getDriverName();
		String version = connection.getMetaData().getDriverVersion();

		if (driverConfig != null) {
			fetchSize = driverConfig.getFetchSize(driverName, version);
		}
		if (fetchSize > 0) {
			this.statement = connection.createStatement(
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			this.statement.setFetchSize(fetchSize);
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, JDesgResource
						.getMessage("SET_FETCHSIZE_SUCCEED", new Integer(
								fetchSize)));
			}
		} else {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, JDesgResource
						.getMessage("SET_FETCHSIZE_FAIL", new Integer(
								fetchSize)));
			}
		}
		if ( params.size() == 0 ) {
			resultSet = statement.executeQuery(sql);	
		} else {
			// A parameterised run needs the connection to produce ObjectStatement instances, or
			// this cast fails.
			resultSet = ((ObjectStatement)statement).executeQuery(params);
		}
		ResultSetMetaData meta = resultSet.getMetaData();
		columnTypes = new int[meta.getColumnCount()];
		columnIndexes = new int[columnTypes.length];
		// Every result column is shown, in query order, with columnIndexes mapping page column i
		// to result column i + 1.
		for ( int i = 0; i < columnTypes.length; i++ ) {
			columnIndexes[i] = i + 1;
			columnTypes[i] = meta.getColumnType(i + 1);
		}
		startFetchThread();
	}
	/**
	 * Runs on a separate thread, so exit returns before anything is closed. The connection is
	 * always closed here, while a result set whose class name contains com.microsoft.jdbc is left
	 * open together with its statement. Afterwards rowData is null, and the temporary file is
	 * closed and released.
	 */
	void releaseResources() {
		new Thread(new Runnable() {
			public void run() {
				try {
					if (resultSet != null) {
						if ( resultSet.getClass().getName().indexOf("com.microsoft.jdbc") == -1) {
							resultSet.close();
							resultSet = null;
							if (statement != null) {
								statement.close();
								statement = null;
						   }
						}
					}
					if (connection != null) {
						connection.close();
						connection = null;
					}
					if (rowData != null) {
						for (int i = 0; i < rowData.length; i++) {
							rowData[i] = null;
						}
						rowData = null;
					}
					formatCache.clear();
					if (tempFile != null && tempStream != null) {
						tempStream.close();
						tempStream = null;
						tempFile.close();
						RandomAccessStream.releaseTempFile(tempFile);
						tempFile = null;
					}
				} catch (SQLException e) {
					if (JWLog.isError(2)) {
						JWLog.error(2, e);
					}
				} catch (IOException e) {
					if (JWLog.isError(2)) {
						JWLog.error(2, e);
					}
				}
			}
		}).start();
	}
	/**
	 * Rebuilds columnWidths by walking the table's columns in view order, recording each column's
	 * width under its name.
	 */
	void saveColumnWidths() {
		columnWidths = new HashVector(columnIndexes.length);
		for ( int i = 0; i < columnIndexes.length; i++ ) {
			String colname = table.getColumnName(i);
			TableColumn column = table.getColumn(colname);
			columnWidths.put(colname, new Integer(column.getWidth()));
		}
	}
	/**
	 * Copies the current page into the column order held in columnWidths. Only the filled rows of
	 * the last page are copied, and a lastPageRows of 0 gives an empty table.
	 */
	String[][] getOrderedRows() {
		String tmp[][];
		int rows = 0;
		if ( currentPage == totalPages ) {
			if ( lastPageRows != 0 ) {
				rows = lastPageRows;
			}
		} else {
			rows = rowData.length;
		}
		tmp = new String[rows][columnIndexes.length];
		// Column i of rowData moves to position columnWidths.indexOf(columnNames[i]);
		// getOrderedNames uses the same mapping, so headers and cells stay aligned.
		for ( int i = columnIndexes.length - 1; i >= 0; i-- ) {
			int index = columnWidths.indexOf(columnNames[i]);
			for ( int j = 0; j < rows; j++ ) {
				tmp[j][index] = rowData[j][i];
			}
		}
		return tmp;
	}
	/**
	 * Gives the first page in query order. When the fetch ended with a short page, only its first
	 * lastPageRows rows are returned; otherwise rowData itself is returned.
	 */
	String[][] getCurrentRows() {
		if ( lastPageRows != rowData.length ) {
			String tmp[][] = new String[lastPageRows][columnIndexes.length];
			for ( int i = columnIndexes.length - 1; i >= 0; i-- ) {
				for ( int j = 0; j < lastPageRows; j++ ) {
					tmp[j][i] = rowData[j][i];
				}
			}
			return tmp;
		} else {
			return rowData;
		}
	}
	String[] getOrderedNames() {
		String tmp[] = new String[columnNames.length];
		for ( int i = columnIndexes.length - 1; i >= 0; i-- ) {
			tmp[columnWidths.indexOf(columnNames[i])] = columnNames[i];
		}
		return tmp;
	}
	/**
	 * Every column name must have an entry in columnWidths, which saveColumnWidths or fitColumns
	 * has filled.
	 */
	void applyColumnWidths(JTable table) {
		for ( int i = 0; i < columnIndexes.length; i++ ) {
			String colName = table.getColumnName(i);
			TableColumn column = table.getColumn(colName);
			column.setHeaderRenderer(headerRenderer);
			int columnWidth = ((Integer)columnWidths.get(colName)).intValue();
			column.setPreferredWidth(columnWidth);
			column.setWidth(columnWidth);
		}
	}
	/**
	 * The column gets its fitted width plus 5 pixels, but columnWidths stores the width without
	 * that padding: a fitted width of 80 gives a column of 85 and a stored 80.
	 */
	private void fitColumns() {
		for ( int i = 0; i < columnIndexes.length; i++ ) {
			TableColumn column = table.getColumn(columnNames[i]);
			column.setHeaderRenderer(headerRenderer);
			int columnWidth = getPreferredWidthForColumn(column);
			column.setPreferredWidth(columnWidth + 5);
			column.setWidth(columnWidth + 5);
			columnWidths.put(columnNames[i], new Integer(columnWidth));
		}
	}
	/**
	 * Fetch loop on the background thread: each row is formatted into the page buffer, and every
	 * full page is written to the temporary file. The first page is shown as soon as it exists,
	 * and at the end the partial page is written and the controls and status are set.
	 */
	public void run() {
		int rowsOnPage = 0;
		// The buffer is held in a local variable, so navigation replacing rowData during the fetch
		// does not disturb the page being filled.
		String page[][] = rowData;
		totalPages = 0;
		int currentRow = totalPages * rowData.length;
		lastPageRows = rowData.length;
		currentPage = 1;
		fetchDone = false;
		startFetch();
		updateStatus(0, 0, 1, 0);
		int currentRows = 0;
		try {
			while ((resultSet != null ? resultSet.next() : false) && !stopped ) {
				for ( int i = 0; i < columnIndexes.length; i++ ) {
					page[rowsOnPage][i] = formatValue(columnIndexes[i]);
				}
				rowsOnPage++;
				currentRow++;
				currentRows++;
				if ( rowsOnPage == rowData.length ) {
					rowsOnPage = 0;
					try {
						writePage(page);
					} catch (IOException e) {
						if ( JWLog.isError(3) ) {
							JWLog.error(3, e);
						}
					}
					if ( totalPages == 1 ) {
						showTable(true);
					}
					if ( totalPages == 2 ) {
						nextPageButton.setEnabled(true);
					}
				}
				// rowsOnPage is reset to 0 whenever a page fills, so with 50-row pages progress
				// updates every 50 rows. With 2500-row pages it updates at rows 1000 and 2000 of
				// each page and again when the page is written.
				if ( rowsOnPage % 1000 == 0 ) {
					statusBar.setProgress(currentRows, 0);
				}
				// Without fetchAll the loop stops after totalRows rows; with totalRows 100 and
				// 30-row pages, three full pages are written and a 10-row page follows.
				if ( !fetchAll && currentRow == totalRows ) {
					break;
				}
			}
		} catch (SQLException e) {
			ShowMessageDialog.showMessageDialog(this, e.getMessage());
		} catch ( NullPointerException e ) {
			// A null reference ends the thread at once, without writing the partial page or
			// resetting the buttons and status.
			return;
		}
		// Example with 120 rows and 50-row pages: pages of 50 and 50 are written in the loop, then
		// this writes a third page with lastPageRows 20. With 100 rows, lastPageRows stays 50 and
		// nothing is written here.
		if ( rowsOnPage != 0 && rowsOnPage < rowData.length ) {
			lastPageRows = rowsOnPage;
			try {
				writePage(page);
			} catch (IOException e) {
				if ( JWLog.isError(3) ) {
					JWLog.error(3, e);
				}
			}
			if ( totalPages == 1 ) {
				showTable(true);
			}
		}
		fetchDone = true;
		updateButtons();
		updateStatus(stopped ? 1 : 2, currentPage,
				totalPages, currentRows);
	}
	/**
	 * Escape closes the dialog from any focused component; returning false leaves the event
	 * unconsumed.
	 */
	public boolean postProcessKeyEvent(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			exit();
		}
		return false;
	}
	/**
	 * Marks the component with a Boolean client property named by hint; buildUi uses this for the
	 * toolbar panel.
	 */
	public void installCoolUI(JComponent comp, String hint)
	{
		comp.putClientProperty( hint, new Boolean(true) );
	}
	public void uninstallCoolUI(JComponent comp, String hint)
	{
	}
}
