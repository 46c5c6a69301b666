/*
 * A gutter panel beside a FormulaTextPane that shows a bookmark icon on each bookmarked row and a
 * line-mark icon on the caret row. Bookmarks are row numbers kept sorted in the first markCount
 * slots of a fixed array; setBookMark toggles a row and refreshPanel rebuilds every label from
 * that array and the pane's getCurrentRow. refreshPanel also records the caret row that
 * nextBookMark and previousBookMark start from, so it has to run after the caret moves for
 * navigation to follow it.
 */
package com.mirevo.designer.formula.editor;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class MarkPanel extends JPanel {
    private static final long serialVersionUID = -1491252233742587007L;
    private int currentRow = 1;
    private int minWidth = 20;
    private int defaultHeight = 18;
    private JTextPane textPane = null;
    /**
     * Sorted ascending in slots 0 to markCount-1; slots beyond are zero.
     */
    private int[] marks = new int[100];
    private int markCount = 0;
    /**
     * Rows already labeled during the current refresh, stored as strings, so each row gets at most
     * one icon.
     */
    private HashSet labeledRows = new HashSet();
    private final static ImageIcon lineMarkIcon = JDesgResource.getIcon("linemark_fe");
    private final static ImageIcon bookmarkIcon = JDesgResource.getIcon("bookmark_fe");

    public void setBookMark(int row) {
        // -1 removes every bookmark.
        if (row == -1){
            markCount = 0;
            Arrays.fill(marks, 0);
        } else {
            int[] arr = new int[markCount];
            for (int i = 0; i < markCount; i++) {
                arr[i] = marks[i];
            }
            // Searches a copy of the used slots only, because the zero-filled tail would break the
            // ascending order.
            int index = Arrays.binarySearch(arr, row);
            // Found: the row is removed by shifting later marks left, so toggling the same row
            // twice restores the list.
            if (index >= 0) {
                for(int i = index; i < markCount; i++){
                    marks[i] = marks[i+1];
                }
                marks[markCount] = 0;
                markCount--;
            } else {
                // Not found: the insertion point is -index-1, e.g. marks [3,7] and row 5 give -2,
                // so index 1, and after 7 shifts right the array reads [3,5,7].
                index = Math.abs(index) - 1;
                markCount++;
                for (int i = markCount - 1; i > index; i--) {
                    marks[i] = marks[i - 1];
                }
                marks[index] = row;
            }
        }

        refreshPanel();
    }

    public MarkPanel(JTextPane textPane) {
        this.textPane = textPane;
        setLayout(null);
        setBackground(Color.lightGray);
        this.refreshPanel();
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    private JLabel createMarkLabel(int row, Icon icon) {
        labeledRows.add(Integer.toString(row));
        JLabel label = new JLabel();
        label.setIcon(icon);
        int width = label.getPreferredSize().width + 5;
        if(width < minWidth) width = minWidth;
        // Preferred height grows to cover down to this row or the last bookmark, e.g. row 5 at 18 pixels gives 90.
        int height = defaultHeight * Math.max(row, markCount > 0 ? marks[markCount - 1] : row);
        this.setPreferredSize(new Dimension(width , height));
        // Labels stack one default height per row, so row 4 at 18 pixels starts at y 54.
        if(row == 1)
            label.setBounds(1, 0, width-5, defaultHeight);
        else
            label.setBounds(1, (row-1) * defaultHeight, width-5, defaultHeight);
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setForeground(SystemColor.activeCaptionText);
        Component[] cps = this.getComponents();
        // Every label already added is resized to the width just computed, keeping the column
        // even.
        for(int i = 0; i < cps.length; i++)
            cps[i].setSize(width - 5, defaultHeight);
        return label;
    }


    public void refreshPanel() {
        int row = ((FormulaTextPane) textPane).getCurrentRow();
        currentRow = row;
        int lineCount = ((FormulaTextPane) textPane).getLineCount() + 1;
        // Marks past the last line are dropped; since the array is sorted, the first such mark
        // cuts off all marks after it.
        for(int i =0; i < markCount; i++)
            if(marks[i] >= lineCount) {
                for (int j = i; j < markCount; j++)
                    marks[j] = 0;
                markCount = i;
            }
        super.removeAll();
        labeledRows.clear();
        for (int i = 0; i < markCount; i++) {
            if(!labeledRows.contains(Integer.toString(marks[i])))
                super.add(createMarkLabel(marks[i], bookmarkIcon));

        }

        // A bookmark icon takes precedence over the line-mark icon when the caret sits on a
        // bookmarked row.
        if(!labeledRows.contains(Integer.toString(row)))
            add(createMarkLabel(row, lineMarkIcon));
        repaint();
    }

    /**
     * Returns the first bookmark below the caret row, or -1 if none; e.g. marks [2,5,9] from row 5
     * give 9, and from row 9 give -1.
     */
    public int nextBookMark(){
        for (int i = 0; i < markCount; i++){
            if (marks[i] == currentRow) {
                if (i + 1 < markCount)
                    return marks[i + 1];
            } else if(marks[i] > currentRow) {
                return marks[i];
            }
        }
        return -1;
    }

    /**
     * Mirror of nextBookMark scanning upward: with marks [2,5,9], row 5 gives 2 and row 1 gives
     * -1.
     */
    public int previousBookMark(){
        for (int i = markCount-1; i >= 0; i--) {
            if(marks[i] == currentRow) {
                if (i - 1 >= 0)
                    return marks[i - 1];
            } else if(marks[i] < currentRow){
                return marks[i];
            }
        }
        return -1;
    }
}
