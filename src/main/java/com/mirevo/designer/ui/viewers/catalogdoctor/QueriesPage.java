/*
 * Property page for a query. A vertical split pane puts the inherited property panel above a
 * scrollable error area with Edit and Run buttons. showError runs the query's own check; when it
 * returns a message, the page shows it and disables both buttons. The buttons forward to the
 * catalog doctor frame's edit-query and run actions. On resize, the divider keeps its fraction of
 * the desktop height.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import guitools.swing.component.customsplit.CustomSplitPane;
import guitools.swing.toolkit.ui.BorderManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import jet.universe.JetUQuery;

public class QueriesPage extends CatalogDoctorProperties implements
		ActionListener, ComponentListener {
    private static final long serialVersionUID = 2267001940301918331L;
    /**
     * Desktop height at the last resize; 0 until the first resize.
     */
    private int lastWidth;
	private JPanel mainPanel = new JPanel(), errorPanel, buttonPanel;
	private JButton editButton, runButton;
	private JTextArea errorArea;
	private JSplitPane splitPane;

	public QueriesPage() {
		installCoolUI(mainPanel, "Cool_InspectorPanel");
		mainPanel.setLayout(new BorderLayout());

		errorPanel = new JPanel();
		installCoolUI(errorPanel, "Cool_InspectorPanel");
		errorPanel.setLayout(new BorderLayout());
		errorPanel.add(new JLabel(" Error"), BorderLayout.NORTH);
		errorArea = new JTextArea();
		// Read-only but still enabled, so the text can be selected, and the scroll pane lets long
		// messages scroll.
		errorArea.setEditable(false);
		errorPanel.add(new JScrollPane(errorArea), BorderLayout.CENTER);

		buttonPanel = new JPanel();
		installCoolUI(buttonPanel, "Cool_InspectorPanel");
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(new JLabel(" "), BorderLayout.NORTH);
		Box temp = Box.createHorizontalBox();
		editButton = new JButton("Edit");
		editButton.addActionListener(this);
		temp.add(editButton);
		temp.add(Box.createHorizontalStrut(5));
		runButton = new JButton("Run...");
		runButton.addActionListener(this);
		temp.add(runButton);
		temp.add(Box.createHorizontalStrut(5));
		buttonPanel.add(temp, BorderLayout.EAST);

		mainPanel.add(errorPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		propPanel.setBorder(BorderFactory.createEmptyBorder());
		mainPanel.setBorder(BorderManager.createScrollAreaBorderInTab());

        splitPane = new CustomSplitPane(JSplitPane.VERTICAL_SPLIT, propPanel, mainPanel, CustomSplitPane.RIGHTORBOTTOM);
        add(splitPane, BorderLayout.CENTER);
		this.addComponentListener(this);
	}

	private int getDesktopHeight() {
		return CatalogDoctorFrame.getFrame().getDesktop().getHeight();
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		int width = getDesktopHeight();
		double scale = .5;

		// Keeps the divider's fraction: a divider at 200 with a last height of 400 gives 0.5, so a
		// new height of 600 places it at 300.
		if (lastWidth != 0)
			scale = ((double) splitPane.getDividerLocation() / (double) lastWidth);

		splitPane.setDividerLocation((int) (width * scale));

		lastWidth = width;
	}

	public void componentShown(ComponentEvent e) {
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == editButton) {
			CatalogDoctorFrame.getFrame().editQuery();
		} else if (e.getSource() == runButton) {
			CatalogDoctorFrame.getFrame().run();
		}
	}

	public void showError(Hashtable hTable) {
		// Only a selection of exactly one element is checked; otherwise the area and buttons keep
		// their state.
		if (hTable.size() == 1) {
			Object obj = hTable.elements().nextElement();

			errorArea.setText("");
			// Buttons are re-enabled first, so a query that now passes its check gets back buttons
			// that an earlier failure disabled.
			editButton.setEnabled(true);
			runButton.setEnabled(true);
			// The single element must be a query; a null result from check means there is nothing
			// to report.
			String msg = ((JetUQuery) obj).check();
			if (msg != null) {
				errorArea.setText(msg);
				editButton.setEnabled(false);
				runButton.setEnabled(false);
			}
		}
	}
}
