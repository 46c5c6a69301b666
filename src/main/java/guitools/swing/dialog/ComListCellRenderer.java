/*
 * Renders each list entry as a panel holding an icon on the left and the entry's text, where the
 * text label is this renderer itself. Names ending in ".css" lose that suffix, and names ending in
 * "_stl.xsd" lose it and gain a trailing "*". The same panel and icon label are reused for every
 * cell, and each call puts both children back in before returning the panel.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class ComListCellRenderer extends JLabel implements ListCellRenderer
{
    private static final long serialVersionUID = 7529157258234412232L;

    /**
     * Only used to build iconLabel in initialize; every render call sets the icon label's icon
     * again from the cell text.
     */
    private Icon icon = JDesgResource.getIcon("rptpanel");

    private JLabel iconLabel;

    private JPanel panel;

    public ComListCellRenderer()
    {
        super();
        initialize();
    }

    public ComListCellRenderer(Icon icon)
    {
        super();
        this.icon = icon;
        initialize();
    }

    private void initialize()
    {
        this.panel = new JPanel();
        this.panel.setLayout(new BorderLayout());

        this.iconLabel = new JLabel(this.icon);
        this.iconLabel.setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // value must not be null, since its toString is the displayed text. Example: "site.css"
        // shows as "site" and "main_stl.xsd" shows as "main*".
        String cellString = value.toString();
        if (cellString.endsWith(".css"))
            cellString = cellString.substring(0, cellString.length() - ".css".length());
        else if (cellString.endsWith("_stl.xsd"))
            cellString = cellString.substring(0, cellString.length() - "_stl.xsd".length()) + "*";

        setText(cellString);

        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        // Tested on the already trimmed text, so "report.wls" keeps its name and gets the
        // "wlspanel" icon while everything else gets "rptpanel".
        if (cellString.endsWith(".wls"))
            iconLabel.setIcon(JDesgResource.getIcon("wlspanel"));
        else
            iconLabel.setIcon(JDesgResource.getIcon("rptpanel"));
        // The icon label always takes the list's unselected colours, so only the text part shows
        // the selection highlight.
        iconLabel.setBackground(list.getBackground());
        iconLabel.setForeground(list.getForeground());

        setEnabled(list.isEnabled());
        setFont(list.getFont());
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);
        setVerticalAlignment(SwingConstants.BOTTOM);

        // Re-adding the same two components to the reused panel keeps it at one icon label and one
        // text label per call.
        panel.add(iconLabel, BorderLayout.WEST);
        panel.add(this, BorderLayout.CENTER);

        return panel;
    }
}
