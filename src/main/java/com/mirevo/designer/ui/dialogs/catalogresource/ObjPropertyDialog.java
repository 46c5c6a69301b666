/*
 * Shows a modal property sheet with a Close button for one catalog object, built from a model of
 * the target. Property changes go through a catalog listener bound to the optional ReportControl,
 * and the sheet is read-only when the report options forbid catalog editing or the target is a
 * query field. The Close button, closing the window and the Escape key all end the dialog, and
 * bClickClose tells the caller that it was closed.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.editor.PropertyEditorImpl;
import com.mirevo.designer.convert.propertysheet.PropertyModelFactory;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.CatPropertyChangeListener;
import com.mirevo.designer.ui.propertysheet.PropertySheet;
import com.mirevo.designer.ui.propertysheet.PropertySheetActionListener;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jet.controls.JetObject;
import jet.universe.JetUQueryField;

public class ObjPropertyDialog extends JCommonDialog implements WindowListener, KeyEventPostProcessor {
    private final int WIDTH = 260;
    private final int HEIGHT = 300;
    private Container owner = null;
    private PropertySheet sheet = null;
    private JScrollPane scrollPane = null;
    private JButton closeButton = new JButton(JDesgResource.getMessage("BUTTON_CLOSE"));
    private JetObject target;
    private ReportControl reportControl;

    /**
     * Set true by Close and by the window closing and closed events, so it is also set after any
     * dispose.
     */
    public boolean bClickClose = false;

    public ObjPropertyDialog(JFrame owner, Object target) {
        this(owner, target, null);
    }

    public ObjPropertyDialog(JFrame owner, Object target, ReportControl reportControl) {
        super(owner);
        this.owner = owner;
        setTitle(JDesgResource.getMessage("PROPERTIES"));
        // The target must be a JetObject, or this cast fails.
        this.target = (JetObject) target;
        this.reportControl = reportControl;
        initUi();
    }

    public ObjPropertyDialog(JDialog owner, Object target) {
        this(owner, target, null);
    }

    public ObjPropertyDialog(JDialog owner, Object target, ReportControl reportControl) {
        super(owner);
        this.owner = owner;
        setTitle(JDesgResource.getMessage("PROPERTIES"));
        this.target = (JetObject) target;
        this.reportControl = reportControl;
        initUi();
    }

    private void initUi() {
        // This registers a global post-processor. removeNotify drops it on dispose and addNotify
        // registers it again when the dialog is shown again.
        registerKeyEventPostProcessor(this);
        setModal(true);
        PropertySheetModel model = null;
        // The model is built first because the change listener, the sheet and the read-only check
        // all use it.
        model = (new PropertyModelFactory(null, 0, target)).Build();

        CatPropertyChangeListener listener = new CatPropertyChangeListener(new PropertyEditorImpl());
        listener.setCatManagerControl(reportControl);
        model.addPropertySheetChangeListener(listener);

        sheet = new PropertySheet(this, model);
        sheet.setReadOnly(ReportOption.getOption().getForbidEditCatalog() || target instanceof JetUQueryField);
        sheet.setFormulable(false);
        sheet.setModel(model);
        sheet.prepareRenderEditor();
        sheet.setPropertySheetActionListener(new PropertySheetActionListener());
        scrollPane = new JScrollPane(sheet);
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout());
        closeButton.setMnemonic(JDesgResource.getMessage("MNC_CANCEL").charAt(0));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                bClickClose = true;
                // Stops any cell edit in progress before disposing, so a value still being typed
                // reaches the model; closing the window cancels the edit instead.
                sheet.getColumn(JDesgResource.getMessage("CAT_INSPECTOR_VALUE"))
                        .getCellEditor().stopCellEditing();
                dispose();
            }
        });
        panel.add(closeButton);
        getContentPane().add(panel, BorderLayout.SOUTH);
        // Fixed position with a size of 260 by 300.
        setBounds(200, 100, WIDTH, HEIGHT);
        addWindowListener(this);

        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                closeButton.requestFocus();
            }
        });
    }

    public void windowActivated(WindowEvent evt) {
    }

    public void windowClosed(WindowEvent evt) {
        // Cancels a pending cell edit, so an uncommitted value is dropped.
        sheet.getColumn(JDesgResource.getMessage("CAT_INSPECTOR_VALUE")).getCellEditor().cancelCellEditing();
        bClickClose = true;
    }

    public void windowClosing(WindowEvent evt) {
        sheet.getColumn(JDesgResource.getMessage("CAT_INSPECTOR_VALUE")).getCellEditor().cancelCellEditing();
        bClickClose = true;
    }

    public void windowDeactivated(WindowEvent evt) {
    }

    public void windowDeiconified(WindowEvent evt) {
    }

    public void windowIconified(WindowEvent evt) {
    }

    public void windowOpened(WindowEvent evt) {
    }

    /**
     * While registered this sees key events from across the application, not only from this
     * dialog, so Escape disposes it wherever focus is; returning false lets later post-processors
     * still handle the event.
     */
    public boolean postProcessKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        }
        return false;
    }

    /**
     * Overrides the read-only state that initUi derived from the options and the target type.
     */
    public void setReadOnly(boolean readOnly) {
        sheet.setReadOnly(readOnly);
    }
}
