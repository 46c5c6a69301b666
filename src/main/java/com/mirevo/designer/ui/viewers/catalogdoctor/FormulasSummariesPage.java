/*
 * Property page for a formula or summary. A vertical split pane puts the inherited property panel
 * above an error area with Edit and Replace All buttons. showError parses the one selected formula
 * or summary and shows the parse error, if there is one. The buttons forward to the catalog doctor
 * frame, and the flag set through setIsFormula decides whether Edit opens the formula or the
 * summary editor. On resize, the divider keeps the same fraction of the desktop height.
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
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import jet.exception.ParseFormulaFailedException;
import jet.universe.JetUFormula;
import jet.universe.JetUSummary;

public class FormulasSummariesPage extends CatalogDoctorProperties implements ActionListener, ComponentListener {
    private static final long serialVersionUID = 1009892106608815427L;
    /**
     * Desktop height recorded at the last resize; 0 means no resize has happened yet.
     */
    private int lastWidth;
    private JPanel mainPanel = new JPanel(), errorPanel, buttonPanel;
    private JButton editButton, replaceAllButton;
    private JTextArea errorArea;
    /**
     * Chooses which editor the Edit button opens; the caller sets it through setIsFormula.
     */
    private boolean formula;
    private JSplitPane splitPane;

    public FormulasSummariesPage() {
        installCoolUI(mainPanel, "Cool_InspectorPanel");
        mainPanel.setLayout(new BorderLayout());

        errorPanel = new JPanel();
        installCoolUI(errorPanel, "Cool_InspectorPanel");
        errorPanel.setLayout(new BorderLayout());
        errorPanel.add(new JLabel(" Error"), BorderLayout.NORTH);
        errorArea = new JTextArea();
        errorArea.setBorder(BorderManager.createAreaBorder());
        // Disabled, so the user cannot change the shown message.
        errorArea.setEnabled(false);
        errorPanel.add(errorArea, BorderLayout.CENTER);

        buttonPanel = new JPanel();
        installCoolUI(buttonPanel, "Cool_InspectorPanel");
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(new JLabel(" "), BorderLayout.NORTH);
        Box temp = Box.createHorizontalBox();
        editButton = new JButton("Edit");
        editButton.addActionListener(this);
        temp.add(editButton);
        temp.add(Box.createHorizontalStrut(5));
        replaceAllButton = new JButton("Replace All");
        replaceAllButton.addActionListener(this);
        temp.add(replaceAllButton);
        temp.add(Box.createHorizontalStrut(5));
        buttonPanel.add(temp, BorderLayout.EAST);

        mainPanel.add(errorPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        propPanel.setBorder(BorderFactory.createEmptyBorder());
        mainPanel.setBorder(BorderManager.createScrollAreaBorderInTab());

        // The property panel takes the top pane and the error and button panel takes the bottom
        // one.
        splitPane = new CustomSplitPane(JSplitPane.VERTICAL_SPLIT, propPanel, mainPanel,
                CustomSplitPane.RIGHTORBOTTOM);
        add(splitPane, BorderLayout.CENTER);
        // Listens to its own resizes so the divider can be rescaled.
        this.addComponentListener(this);
    }

    public void setIsFormula(boolean f) {
        formula = f;
    }

    public boolean isFormula() {
        return formula;
    }

    public void showError(Hashtable hTable) {
        // Only a selection of exactly one element is inspected; with zero or several entries the
        // error area keeps its previous text.
        if (hTable.size() == 1) {
            Object obj = hTable.elements().nextElement();

            // Cleared first, so an element that already parsed correctly shows an empty area.
            errorArea.setText("");
            if (obj instanceof JetUSummary) {
                // Only summaries not yet parsed correctly are re-parsed; a successful parse leaves
                // the area empty.
                if (!((JetUSummary) obj).isParsedOK()) {
                    try {
                        ((JetUSummary) obj).getDatabase().parseSummary(
                                (JetUSummary) obj);
                        errorArea.setText("");
                    } catch (ParseFormulaFailedException e) {
                        errorArea.setText(e.toString());
                    }
                }
            } else if (obj instanceof JetUFormula && !((JetUFormula) obj).isParsedOK()) {
                try {
                    parseFormula((JetUFormula) obj);
                    errorArea.setText("");
                } catch (ParseFormulaFailedException e) {
                    // Keeps the part of the exception text that starts at the upper-cased resource
                    // name followed by "(". For a formula named "total" and the text "Error:
                    // TOTAL(1,5) bad token\nmore", the area shows "TOTAL(1,5) bad token". If the
                    // name is not found, the area stays empty.
                    String str = e.toString();
                    String errMsg = "";
                    String resName = ((JetUFormula) obj).getResourceName()
                            .toUpperCase();
                    int i = str.indexOf(resName + "(");
                    if (i >= 0) {
                        // If no newline follows, the rest of the message is taken.
                        int j = str.indexOf("\n", i);
                        if (j < 0)
                            j = str.length();
                        errMsg = str.substring(i, j);
                    }
                    errorArea.setText(errMsg);
                }
            }
        }
    }

    public void parseFormula(JetUFormula formula)
            throws ParseFormulaFailedException {

        // Parses every formula in the formula's database, passing true, not just the given
        // formula, so an error in any of them is thrown here.
        formula.getDatabase().parseFormulas(true);

    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == editButton) {
            // The formula flag picks the formula editor or the summary editor.
            if (formula)
                CatalogDoctorFrame.getFrame().editFormula();
            else
                CatalogDoctorFrame.getFrame().editSummary();
        } else if (e.getSource() == replaceAllButton) {
            CatalogDoctorFrame.getFrame().replaceAll();
        }
    }

    private int getDesktopHeight() {
        return CatalogDoctorFrame.getFrame().getDesktop().getHeight();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        // The desktop height is the size reference because the split is vertical.
        int width = getDesktopHeight();
        double scale = .5;

        // Keeps the divider's proportion: a divider at 300 with a last height of 600 gives 0.5, so
        // a new height of 800 moves it to 400. The first resize uses 0.5.
        if (lastWidth != 0)
            scale = ((double) splitPane.getDividerLocation() / (double) lastWidth);

        splitPane.setDividerLocation((int) (width * scale));

        lastWidth = width;
    }

    public void componentShown(ComponentEvent e) {
    }
}
