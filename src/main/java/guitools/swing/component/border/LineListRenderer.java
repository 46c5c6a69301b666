/*
 * Renders each list cell as a sample line whose colour, thickness and style come from the array
 * entry at the cell's index. One panel serves every cell: getListCellRendererComponent stores the
 * index and sets a highlight border, and then paintComponent and getPreferredSize read that stored
 * index.
 */
package guitools.swing.component.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import util.RenderToolkit;

public class LineListRenderer extends JPanel implements ListCellRenderer {
    private static final long serialVersionUID = -255632229241106073L;
    BorderLineInfo[] lineInfos;
    boolean bordered = false;
    /**
     * Index of the cell being rendered; the cell value is ignored, and this index alone picks the
     * line.
     */
    int lineIndex;

    public LineListRenderer(BorderLineInfo[] borderLineInfo) {
        lineInfos = borderLineInfo;
        setOpaque(true);
        setBackground(Color.white);
    }

    // Remembers the cell index so that the matching line style is painted.
    @Override
    public Component getListCellRendererComponent(JList list, Object value, // value to display
            int index, // cell index
            boolean isSelected, // is the cell selected
            boolean cellHasFocus) { // the list and the cell have the focus
        lineIndex = index;

        // Selected or focused cells get a 2-pixel dark blue frame and all others get none, so the
        // shared panel does not keep a frame from an earlier cell.
        if (cellHasFocus || isSelected) {
            setBorder(BorderFactory.createLineBorder(new Color(0, 45, 98), 2));
        } else {
            setBorder(null);
        }
        return this;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // The line runs across the full width at half the height.
        RenderToolkit.drawLine(g, 0, getHeight() / 2, getWidth(), getHeight() / 2, lineInfos[lineIndex].getColor(), lineInfos[lineIndex].getThic(), lineInfos[lineIndex].getStyle());
    }

    @Override
    public Dimension getPreferredSize() {
        // Height grows with line thickness: a 3-pixel line gives 23, and a fractional thickness is
        // truncated to int.
        return new Dimension(90, (int) (lineInfos[lineIndex].getThic() + 20));
    }
}
