package guitools.swing.toolkit.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.io.RandomAccessFile;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jet.util.HashVector;
import util.RandomAccessStream;

/**
 * Shows the pages of a pageable one at a time, with buttons to turn them.
 */
public class PrintPreviewer extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private Pageable pageable;

	private int page;

	private int pageCount;

	private PageView view = new PageView();

	private JLabel pageLabel = new JLabel();

	private JButton prevButton = new JButton("<");

	private JButton nextButton = new JButton(">");

	/**
	 * @param page the page shown first, from 0
	 */
	public PrintPreviewer(Pageable pageable, int page) {
		super(new BorderLayout());
		this.pageable = pageable;
		this.pageCount = pageable.getNumberOfPages();
		this.page = page;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(prevButton);
		buttons.add(pageLabel);
		buttons.add(nextButton);
		prevButton.addActionListener(this);
		nextButton.addActionListener(this);
		add(buttons, BorderLayout.NORTH);
		add(new JScrollPane(view), BorderLayout.CENTER);
		showPage(page);
	}

	/**
	 * Sets the pages of a table whose rows were paged out to a temporary file: the number of
	 * pages and the page to show are taken; the pages themselves are drawn by the pageable.
	 */
	public void setMutiPage(int[] pagePointers, long[] pageOffsets, RandomAccessFile tempFile,
			RandomAccessStream tempStream, int totalPages, int currentPage, int[] columnIndexes,
			String[] columnNames, PageFormat pageFormat, String[][] rowData,
			HashVector columnWidths, int lastPageRows, int tableWidth) {
		pageCount = Math.max(1, Math.min(totalPages, pageable.getNumberOfPages()));
		showPage(currentPage);
	}

	private void showPage(int page) {
		this.page = Math.max(0, Math.min(page, pageCount - 1));
		pageLabel.setText((this.page + 1) + " / " + pageCount);
		prevButton.setEnabled(this.page > 0);
		nextButton.setEnabled(this.page < pageCount - 1);
		view.revalidate();
		view.repaint();
	}

	public void actionPerformed(ActionEvent e) {
		showPage(e.getSource() == prevButton ? page - 1 : page + 1);
	}

	/**
	 * The sheet of paper with the page drawn on it.
	 */
	class PageView extends JComponent {
		private static final long serialVersionUID = 1L;

		public Dimension getPreferredSize() {
			PageFormat pf = pageable.getPageFormat(page);
			return new Dimension((int) pf.getWidth() + 20, (int) pf.getHeight() + 20);
		}

		protected void paintComponent(Graphics g) {
			PageFormat pf = pageable.getPageFormat(page);
			g.setColor(Color.gray);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.white);
			g.fillRect(10, 10, (int) pf.getWidth(), (int) pf.getHeight());
			Graphics2D g2 = (Graphics2D) g.create(10, 10, (int) pf.getWidth(), (int) pf.getHeight());
			g2.setColor(Color.black);
			try {
				pageable.getPrintable(page).print(g2, pf, page);
			} catch (PrinterException e) {
			} finally {
				g2.dispose();
			}
		}
	}
}
