/*
 * Shows a three-cell preview status bar holding run state, page position and total record count.
 * The cells share spare width by GridBag weights of 49, 17 and 15. The page, total and status
 * values are cached so the page text can be rebuilt when any of them changes. A trailing "+" marks
 * counts as unfinished until the status is FINISH.
 */
package com.mirevo.designer.queryeditor;

import guitools.swing.component.border.ToolBarButtonPressBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PreviewStatusBar extends JPanel {

	private static final long serialVersionUID = 4596050545216044740L;

	public static final String PAGE = " Page : ";
	public static final String TOTPAGE = " Total Pages: ";
	public static final String RCDNUM = " Total Record Num: ";

	public static final int REFETCH = 0;
	public static final String STRREFETCH = "Running...";
	public static final int STOP = 1;
	public static final String STRSTOP = "Stop";
	public static final int FINISH = 2;
	public static final String STRFINISH = "Finish";

	/**
	 * A single space keeps each label at text height before its first update.
	 */
	private JLabel statusLabel = new JLabel(" ");
	private JLabel pageLabel = new JLabel(" ");
	private JLabel progressLabel = new JLabel(" ");

	private int page, totalPages, status;

	public PreviewStatusBar() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;

		ToolBarButtonPressBorder br = new ToolBarButtonPressBorder();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 49.0;
		statusLabel.setBorder(br);
		gbl.setConstraints(statusLabel, gbc);
		add(statusLabel);

		// The constraints object is reused, so fill carries over, and this one-pixel left gap
		// applies to both remaining cells.
		gbc.insets = new Insets(0, 1, 0, 0);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 17.0;
		pageLabel.setBorder(br);
		gbl.setConstraints(pageLabel, gbc);
		add(pageLabel);

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 15.0;
		progressLabel.setBorder(br);
		gbl.setConstraints(progressLabel, gbc);
		add(progressLabel);

		setLayout(gbl);
	}

	public void setStatusText(int st) {
		// Codes other than the three constants leave the label unchanged.
		switch (st) {
		case REFETCH:
			statusLabel.setText(" " + STRREFETCH);
			break;
		case STOP:
			statusLabel.setText(" " + STRSTOP);
			break;
		case FINISH:
			statusLabel.setText(" " + STRFINISH);
			break;
		}
	}

	public void setPage(int pg) {
		page = pg;
		updatePageLabel();
	}

	public void setTotalPage(int tp, int stat) {
		totalPages = tp;
		status = stat;
		updatePageLabel();
	}

	public void setProgress(long total, int status) {
		// For example, setProgress(120, REFETCH) shows " Total Record Num: 120+".
		progressLabel.setText(RCDNUM + total + (status != FINISH ? "+" : ""));
	}

	private void updatePageLabel() {
		// For example, page 2, total 5 and FINISH give " Page : 2  Total Pages: 5". Since status
		// starts at 0 (REFETCH), "+" shows until setTotalPage passes FINISH.
		pageLabel.setText(PAGE + page + " " + TOTPAGE + totalPages
				+ (status != FINISH ? "+" : ""));
	}
}
