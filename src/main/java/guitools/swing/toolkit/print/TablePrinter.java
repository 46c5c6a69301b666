package guitools.swing.toolkit.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Prints a table: its rows split over pages of the page format, the column header on the top of
 * each page. Columns that do not fit the page width are cut off.
 */
public class TablePrinter implements Pageable, Printable {

	private JTable table;

	private PageFormat pageFormat;

	public TablePrinter(JTable table, PageFormat pageFormat) {
		this.table = table;
		this.pageFormat = pageFormat;
	}

	private int getHeaderHeight() {
		JTableHeader header = table.getTableHeader();
		return header == null ? 0 : header.getPreferredSize().height;
	}

	/** The number of rows that fit on a page; at least one. */
	private int getRowsPerPage() {
		int h = (int) pageFormat.getImageableHeight() - getHeaderHeight();
		return Math.max(1, h / Math.max(1, table.getRowHeight()));
	}

	public int getNumberOfPages() {
		int rows = table.getRowCount();
		return Math.max(1, (rows + getRowsPerPage() - 1) / getRowsPerPage());
	}

	public PageFormat getPageFormat(int pageIndex) {
		return pageFormat;
	}

	public Printable getPrintable(int pageIndex) {
		return this;
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		if (pageIndex < 0 || pageIndex >= getNumberOfPages())
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.translate(pf.getImageableX(), pf.getImageableY());
			int width = (int) pf.getImageableWidth();
			int height = (int) pf.getImageableHeight();
			g2.clipRect(0, 0, width, height);

			int headerHeight = getHeaderHeight();
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				header.setSize(header.getPreferredSize().width, headerHeight);
				header.paint(g2);
			}

			int rowHeight = table.getRowHeight();
			int firstRow = pageIndex * getRowsPerPage();
			int rows = Math.min(getRowsPerPage(), table.getRowCount() - firstRow);
			Graphics2D body = (Graphics2D) g2.create();
			body.translate(0, headerHeight - firstRow * rowHeight);
			body.clipRect(0, firstRow * rowHeight, width, rows * rowHeight);
			table.setSize(table.getPreferredSize());
			table.paint(body);
			body.dispose();
		} finally {
			g2.dispose();
		}
		return PAGE_EXISTS;
	}
}
