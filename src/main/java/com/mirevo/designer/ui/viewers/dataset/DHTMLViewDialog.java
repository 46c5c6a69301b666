/*
 * Dialog that embeds a DHTMLViewPanel for editing the DHTML view of one data set. It reports its
 * outcome to registered IDHTMLViewEditorActionListener objects: code 0 when confirmed with OK, and
 * code 1 when the window closes without OK.
 */
package com.mirevo.designer.ui.viewers.dataset;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class DHTMLViewDialog extends CommonContainer implements ActionListener, WindowListener, IDHTMViewEditorListener {
    private DHTMLViewPanel viewPanel = null;
    private JButton okButton;
    private JButton cancelButton;
    private List dataSetInfos = null;
    private JDialog dialog = null;
    private boolean okPressed = false;
    /**
     * Registered listeners are kept in order; addActionListener skips any listener already
     * present.
     */
    private Vector listeners = new Vector(1);

    public DHTMLViewDialog(Container container)
    {
        super(container);
        initControls();
    }

    private void initControls() {

        this.dialog = simpleContainer.getDialog();
        
        JPanel dhtmlPanel = (JPanel)simpleContainer.getElement("dhtmlViewPanel");
        // The panel receives the dialog as its owner and is placed in the form's dhtmlViewPanel
        // slot.
        this.viewPanel = new DHTMLViewPanel(dialog);
        dhtmlPanel.setLayout(new BorderLayout());
        dhtmlPanel.add(viewPanel.getPanel(), BorderLayout.CENTER);

        this.okButton = (JButton)simpleContainer.getElement("okBtn");
        this.cancelButton = (JButton)simpleContainer.getElement("cancelBtn");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        dialog.addWindowListener(this);
    }

    public void show() {
        this.dialog.show();
    }

    /**
     * The list is always stored, but the panel is updated only when exactly one data set is given.
     * The info argument is not read.
     */
    public void setDataSetInfos(List dataSetInfos, DataSetInfo info) {
        this.dataSetInfos = dataSetInfos;

        //currently only edit DHTML information for the single selection
        if(dataSetInfos == null || dataSetInfos.size() != 1 )
            return;

        viewPanel.itemChanged((DataSetInfo)dataSetInfos.get(0));
    }

    public void addActionListener(final IDHTMLViewEditorActionListener l)
    {
        if(!listeners.contains(l))
             listeners.addElement(l);
    }

    public void removeActionListener(IDHTMLViewEditorActionListener l)
    {
        listeners.remove(l);
    }

    public void actionPerformed(ActionEvent event) {

        Object source = event.getSource();
        if ( source == okButton) {
            // okPressed is set before dispose, so the windowClosed event that dispose triggers
            // does not fire code 1 after code 0.
            okPressed = true;
            // 0: confirmed with OK
            fireAction(0);
            dialog.dispose();
        }
        else if ( source == cancelButton )
            dialog.dispose();
    }

    private void fireAction(int action)
    {
        for (int j = 0; j < listeners.size(); j++)
        {
            ((IDHTMLViewEditorActionListener) listeners.get(j)).actionPerformed(action);
        }
    }

    public void windowActivated(WindowEvent e) {
    }

    /**
     * Cancel and other closes that happen without OK reach this method, which reports code 1.
     */
    public void windowClosed(WindowEvent e) {

        // 1: closed without OK
        if(!this.okPressed)
            fireAction(1);
    }

    public void windowClosing(WindowEvent e) {
        if(!this.okPressed)
             fireAction(1);
    }

    public void windowDeactivated(WindowEvent e) {}

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }
}
