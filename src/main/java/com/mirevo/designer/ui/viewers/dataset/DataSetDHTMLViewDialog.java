/*
 * Dialog for editing the DHTML views of several data sets. Its widgets come from simpleContainer
 * by element name, and a DHTMLViewPanel is placed into the dhtmlViewPanel element. Combo index i
 * stands for dataSetInfos.get(i); each selection pushes that DataSetInfo to every item-changed
 * listener, and the panel is one of those listeners. OK notifies the action listeners with
 * OK_EVENT and then disposes the dialog. Cancel or a window close sends CANCEL_EVENT through the
 * window handlers, unless OK was pressed first.
 */
package com.mirevo.designer.ui.viewers.dataset;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class DataSetDHTMLViewDialog extends CommonContainer implements ItemListener,
                                                                        ActionListener,
                                                                        WindowListener,
                                                                        IDHTMViewEditorListener {
    // Field
    private JComboBox         dataSetNames    = null;

    private DHTMLViewPanel     dhtmlViewPanel   = null;

    private JButton okButton;
    private JButton cancelButton;

    /**
     * Parallel to the combo entries: the selected index is used directly to look up the
     * DataSetInfo here.
     */
    private List dataSetInfos = null;

    private Vector itemChangedListeners = new Vector(1);
    private JDialog dialog = null;
    /**
     * Set by OK, so that the windowClosed event caused by dispose does not also report a cancel.
     */
    private boolean okPressed = false;
    private Vector actionListeners = new Vector(1);

    public DataSetDHTMLViewDialog(Container container) {
        super(container);
        initComponents();
    }
    private void initComponents() {
        dialog = simpleContainer.getDialog();

        dataSetNames     = (JComboBox)        simpleContainer.getElement("dsNameCbBox");
        JPanel panel = (JPanel)simpleContainer.getElement("dhtmlViewPanel");
        
        dhtmlViewPanel    = new DHTMLViewPanel(dialog);
        panel.setLayout(new BorderLayout());
        panel.add(dhtmlViewPanel.getPanel(), BorderLayout.CENTER);
        okButton        = (JButton)             simpleContainer.getElement("okBtn");
        cancelButton    = (JButton)             simpleContainer.getElement("cancelBtn");


        // Event Listener
        dataSetNames.addItemListener(this);

        // Registering the panel makes it follow the combo selection; setDataSetInfos then gives it
        // the first selection.
        addIDataSetItemChangedListener(dhtmlViewPanel);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        dialog.addWindowListener(this);
   }
    public void addIDataSetItemChangedListener(IDataSetItemChangedListener l) {
        // Duplicates are not filtered, unlike addActionListener, so a listener added twice is
        // notified twice.
        itemChangedListeners.addElement(l);
    }
    public void removeIDataSetItemChangedListener(IDataSetItemChangedListener l) {
        itemChangedListeners.remove(l);
    }
    public void setDataSetInfos(List dsInfos, DataSetInfo activateDataSet) {
        dataSetInfos = dsInfos;
        // Detaches itself while filling, so each addItem does not trigger a notification; a single
        // notification is sent explicitly afterwards.
        dataSetNames.removeItemListener(this);
        // Appends without clearing, so the index mapping holds only while the combo had no earlier
        // items.
        for (int i = 0; i < dsInfos.size(); i++) {
            dataSetNames.addItem(((DataSetInfo)dsInfos.get(i)).getNewDisplayName());
        }
        if (dsInfos.size() > 0 && activateDataSet != null)
            dataSetNames.setSelectedItem(activateDataSet.getNewDisplayName());
        notifySelectedDataSet();
        dataSetNames.addItemListener(this);
    }
    private void notifySelectedDataSet() {
        // An empty combo returns index -1, so nothing is sent.
        if (dataSetNames.getSelectedIndex() > -1) {
            for (int i = 0; i < itemChangedListeners.size(); i++) {
                ((IDataSetItemChangedListener)itemChangedListeners.get(i)).itemChanged((DataSetInfo)dataSetInfos.get(dataSetNames.getSelectedIndex()));
            }
        }
    }
    // Implementation of ItemListener
    public void itemStateChanged(ItemEvent itemevent) {
        notifySelectedDataSet();
    }

    /*              Implementation of IDHTMViewEditorListener            */
    public void show() {
        // Opens the dialog that simpleContainer holds.
        simpleContainer.getDialog().show();
    }

    // Implementation of ActionListener
    public void actionPerformed(ActionEvent e) {

        Object object = e.getSource();
        if (object == okButton) {
            // Set before dispose, because dispose raises windowClosed, which would otherwise
            // report CANCEL_EVENT after OK_EVENT.
            okPressed = true;
            notifyListeners(DataSetDHTMLViewEditor.OK_EVENT);
            dialog.dispose();

        } else if (object == cancelButton) {
            // Disposing raises windowClosed, and with okPressed still false that is what sends
            // CANCEL_EVENT for the Cancel button.
            dialog.dispose();
        }
    }
    private void notifyListeners(int actionEvent) {
        for (int i = 0; i < actionListeners.size(); i++) {
            ((IDHTMLViewEditorActionListener)actionListeners.get(i)).actionPerformed(actionEvent);
        }
    }
    /*  Implementation of WindowListener */
    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
        // Both windowClosed and windowClosing send CANCEL_EVENT when OK was not pressed; which of
        // them runs depends on how the window is closed.
        if (!okPressed)
            notifyListeners(DataSetDHTMLViewEditor.CANCEL_EVENT);
    }

    public void windowClosing(WindowEvent e) {
        if (!okPressed)
            notifyListeners(DataSetDHTMLViewEditor.CANCEL_EVENT);

    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /* Implementation of IDHTMViewEditorListener */

    public void addActionListener(IDHTMLViewEditorActionListener l) {
        // A listener is added at most once, so it receives each event at most once.
        if (!actionListeners.contains(l))
            actionListeners.addElement(l);
    }

    public void removeActionListener(IDHTMLViewEditorActionListener l) {
        actionListeners.remove(l);
    }
}
