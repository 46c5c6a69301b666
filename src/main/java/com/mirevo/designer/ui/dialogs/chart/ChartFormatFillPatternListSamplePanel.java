/*
 * Paints a scrollable grid of 5 rows by 12 columns of 32-pixel cells, each showing one pattern
 * from a Vector over a transparency image, and lets a click choose a cell. Cell j sits at row j /
 * 12 and column j % 12, so only the first 60 patterns appear. A chosen pattern is pushed into the
 * owning ChartFormatFillPatternListDialog's fill chooser and transparency spinner through
 * syncDialog, so setDialog must be called before any click or before setPatternList with a
 * non-empty list.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JScrollPane;

public class ChartFormatFillPatternListSamplePanel extends JScrollPane
    implements MouseListener {
	private static final long serialVersionUID = 3854138485642925934L;
	private static final int CELL_WIDTH = 32;
	private static final int CELL_HEIGHT = 32;
	private static final int ROWS = 5;
	private static final int COLUMNS = 12;

	private Vector patterns = null;
	private int selectedIndex = 0;
	private ChartFillPattern selectedPattern = null;
	private ChartFormatFillPatternListDialog dialog;

	public ChartFormatFillPatternListSamplePanel() {
		addMouseListener(this);
	}

	public void paint(Graphics g) {
		// Read the transparent image first.
		Image imgTrans = JDesgResource.getIcon("Transparency").getImage();

		// Call the super paint method for a default process
		super.paint(g);

		int j = 0;

		// A null list draws an empty grid of background cells.
		int patSize = (patterns == null) ? 0 : patterns.size();

		// Draw the sample pattern boxes in rows and columns here.
		for (int row = 0; row < ROWS; row++)
			for (int col = 0; col < COLUMNS; col++) {
				int x = col * CELL_WIDTH;
				int y = row * CELL_HEIGHT;

				// Row 2, column 3 gives index 27.
				j = row*COLUMNS + col;

				// Set the cross background
				g.drawImage(imgTrans, x, y, null);

				// Paint patterns if we have them
				if (j < patSize) {
					ChartFillPattern pat = (ChartFillPattern) patterns.get(j);
					// Null entries show only the background image.
					if (pat != null)
						pat.fill((Graphics2D) g, new Rectangle(x, y, CELL_WIDTH, CELL_HEIGHT));
				}

				g.setColor(Color.black);
    			g.drawRect(x, y, CELL_WIDTH, CELL_HEIGHT);
			}

		// Draw the focus rectangle around the selected cell.

		int x = (selectedIndex % COLUMNS) * CELL_WIDTH;
		// selectedIndex 27 frames the cell at x 96, y 64.
		int y = (selectedIndex / COLUMNS) * CELL_HEIGHT;

		g.setColor(Color.black);

		// The old stroke is restored so that later painting isn't drawn 3 pixels wide.
		Stroke oStroke = ((Graphics2D)g).getStroke();

		((Graphics2D)g).setStroke(new BasicStroke(3f));

		((Graphics2D)g).drawRect(x, y, CELL_WIDTH, CELL_HEIGHT);

		((Graphics2D)g).setStroke(oStroke);
	}

    public void mouseClicked(MouseEvent e) {
		int prevIndex = selectedIndex;

		for (int row = 0; row < ROWS; row++)
			for (int col = 0; col < COLUMNS; col++) {
				int x = col * CELL_WIDTH;
				int y = row * CELL_HEIGHT;

				Rectangle rect = new Rectangle(x, y, CELL_WIDTH, CELL_HEIGHT);

				// A click at (70, 40) falls in column 2, row 1, giving index 14; patterns must
				// already be set, or the size check below throws.
				if (rect.contains(e.getX(), e.getY())) {
					selectedIndex = row * (COLUMNS) + col;

					if (selectedIndex < patterns.size()) {
						selectedPattern = (ChartFillPattern) patterns.get(selectedIndex);
	    				syncDialog();
	    			} else if (selectedIndex == patterns.size()) {
	    				selectedPattern = null;
	    				syncDialog();
	    			} else {
	    				selectedIndex = prevIndex;
	    				ShowMessageDialog.showMessageDialog
	    					(dialog.simpleContainer.getDialog(),
	    						JDesgResource.getLabel("Chart_Fill_Pattern_Format_one_msg"));
					}

	    			repaint();
					// Stops at the first matching cell; clicks outside the grid change nothing.
					return;
    			}
			}
    }

    private void syncDialog() {
    	dialog.fillChooser.setFillPattern(selectedPattern);
    	if (selectedPattern != null) {
			dialog.transparencySpinner.setEditable(true);
			dialog.transparencySpinner.setValue((""+(int)(selectedPattern.getAlpha()*100)) + " %");

    		// Only a non-null pattern becomes the dialog's result; an empty slot leaves its
    		// earlier one in place.
    		dialog.setFillPattern(selectedPattern);
    	} else {
    		// An empty slot makes the spinner read-only at 0 %. Picking a non-null pattern here
    		// makes it editable again.
    		dialog.transparencySpinner.setEditable(false);
    		dialog.transparencySpinner.setValue("0" + " %");
    	}
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    private void selectPattern(int index) {
        selectedIndex = index;
        // An index past the list selects the empty slot, as a click there would.
        if (selectedIndex < patterns.size())
            selectedPattern = (ChartFillPattern) patterns.get(selectedIndex);
        else
            selectedPattern = null;
        syncDialog();
    }

	public Vector getPatternList() {
		return patterns;
	}

    public void setPatternList(Vector patterns) {
		this.patterns = patterns;
		// Reapplies the current index to the new list, which also updates the dialog.
		if (patterns != null && patterns.size() > 0)
			selectPattern(this.selectedIndex);
	}

	public ChartFillPattern getCurPattern() {
		return selectedPattern;
	}

    /**
     * Neither updates the dialog nor repaints.
     */
    public void setCurPattern(ChartFillPattern selectedPattern) {
		this.selectedPattern = selectedPattern;

	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

    public void setDialog(ChartFormatFillPatternListDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Neither repaints nor updates the dialog; setPatternList applies the index later.
     */
    public void setSelectedIndex(int selIndex) {
        this.selectedIndex = selIndex;
    }
}
