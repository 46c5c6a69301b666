/*
 * Displays a read-only comparison property sheet for a merge source node and its target, with
 * Previous, Next and Close buttons. Previous and Next delegate to the owning MergeCatalogDialog,
 * which moves its tree selection and refills this same dialog through setHeader and
 * setPropertyModel. Closing, by button or by Escape, disposes the dialog and hands focus back to
 * the owner's tree.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.propertysheet.ComparePropertySheet;
import com.mirevo.designer.ui.propertysheet.ComparePropertySheetModel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

public class MergeCatalogPropertyDialog extends JCommonDialog implements ActionListener, KeyEventPostProcessor {
    private static final long serialVersionUID = -4815517384838049611L;
    private ComparePropertySheet propertySheet = null;

    JButton closeButton, previousButton, nextButton;

    JLabel headerLabel;

    private MergeCatalogDialog catalogDialog = null;

    public MergeCatalogPropertyDialog(MergeCatalogDialog parent, JDialog dialog) {
        super(dialog, JDesgResource.getMessage("MergeCat_Difference"), true);
        // The owner is kept for the navigation callbacks and for returning focus to its tree on
        // dispose.
        this.catalogDialog = parent;

        initControls();
    }

    public void initControls() {
        // Registration routes key events to postProcessKeyEvent so that Escape can close the
        // dialog.
        registerKeyEventPostProcessor(this);
        
        Rectangle rect = this.getParent().getBounds();
        // Centers a 400 by 500 dialog over the parent's bounds. A parent at x 100 with width 1000
        // gives x = 100 + (1000 - 400) / 2 = 400. A parent smaller than the dialog places it left
        // of or above the parent.
        this.setBounds(rect.x + ((rect.width - 400) / 2), rect.y + ((rect.height - 500) / 2), 400, 500);
        getContentPane().setLayout(new BorderLayout());

        JPanel label = new JPanel();
        headerLabel = new JLabel();
        headerLabel.setBounds(5, 0, 200, 15);
        label.add(headerLabel);

        JScrollPane spMerge = new JScrollPane();
        // The sheet is read-only, so the comparison can be browsed but not edited.
        propertySheet = new ComparePropertySheet(spMerge, null);
        propertySheet.setReadOnly(true);
        spMerge.setViewportView(propertySheet);

        previousButton = new JButton(JDesgResource.getMessage("BUTTON_PREVIOUS"));
        // Each mnemonic is the first character of its resource message, so these messages must not
        // be empty.
        previousButton.setMnemonic(JDesgResource.getMessage("MNC_PREVIEW").charAt(0));
        previousButton.addActionListener(this);
        nextButton = new JButton(JDesgResource.getMessage("BUTTON_NEXT"));
        nextButton.setMnemonic(JDesgResource.getMessage("MNC_NEXT").charAt(0));
        nextButton.addActionListener(this);
        closeButton = new JButton(JDesgResource.getMessage("BUTTON_CLOSE"));
        closeButton.setMnemonic(JDesgResource.getMessage("MNC_CLOSE").charAt(0));
        closeButton.addActionListener(this);

        // Window style 3 gets larger 90 by 33 buttons; every other style uses 80 by 23.
        if (ReportOption.getOption().getWindowStyle() != 3) {
            previousButton.setPreferredSize(new Dimension(80, 23));
            nextButton.setPreferredSize(new Dimension(80, 23));
            closeButton.setPreferredSize(new Dimension(80, 23));
        } else {
            previousButton.setPreferredSize(new Dimension(90, 33));
            nextButton.setPreferredSize(new Dimension(90, 33));
            closeButton.setPreferredSize(new Dimension(90, 33));
        }

        JPanel bnPanel = new JPanel();
        bnPanel.setLayout(new FlowLayout());
        bnPanel.add(previousButton);
        bnPanel.add(nextButton);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout());
        btnPanel.add(closeButton);

        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BorderLayout());
        // Previous and Next sit on the left, and Close sits on the right.
        southPanel.add(bnPanel, BorderLayout.WEST);
        southPanel.add(btnPanel, BorderLayout.EAST);

        getContentPane().add(label, BorderLayout.NORTH);
        getContentPane().add(spMerge, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {
            // Focus returns to Next each time the window is activated, so the keyboard default is
            // stepping forward.
            public void windowActivated(WindowEvent we) {
                nextButton.requestFocus();
            }
        });
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        // Previous and Next do not close this dialog; the owner reuses it to show the newly
        // selected node.
        if (obj.equals(closeButton)) {
            dispose();
        } else if (obj.equals(previousButton)) {
            showPrevious();
        } else if (obj.equals(nextButton)) {
            clickNextBtn();
        }
    }

    protected void clickCloseBtn() {
        dispose();
    }

    private void showPrevious() {
        catalogDialog.selectPrevious(this);
    }

    protected void clickNextBtn() {
        catalogDialog.selectNext(this);
    }

    public void setHeader(String title) {
        headerLabel.setText(title);
    }

    /**
     * @param model
     */
    public void setPropertyModel(DefaultTableModel model) {
        // prepareRenderEditor runs after every model change, whatever the model's type.
        propertySheet.setModel(model);
        if (model instanceof ComparePropertySheetModel) {
            propertySheet.prepareRenderEditor();
        } else {
            propertySheet.prepareRenderEditor();
        }
    }
    
    @Override
    public void dispose() {
    	super.dispose();
		// Focus goes back to the owner's tree after closing, whichever path led here.
		catalogDialog.tree.requestFocus();
    }

    @Override
	public boolean postProcessKeyEvent(KeyEvent evt) {
	    // Runs for key events from any window while this dialog is registered.
	    if(evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
	    	this.dispose();
	    }
	    // Returning false leaves the event unconsumed, so the focus manager and other
	    // post-processors still handle it.
	    return false;
	}
}
