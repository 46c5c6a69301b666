/*
 * Abstract inspector panel that shows the properties of the items selected in the catalog doctor
 * tree. The constructor puts a title label and a scrollable CatalogProperties sheet into propPanel
 * and marks each part with a client property key for styling. refresh hands the viewer and the
 * selected items to the sheet, then passes the same items to showError, which subclasses can
 * override to report on them.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.ui.catalogresource.CatalogProperties;

import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class displays the properties of the selected explorer or
 * connection field in the inspector.
 */
public abstract class CatalogDoctorProperties extends JPanel implements ICoolUI {
	private static final long serialVersionUID = 7113158929709604543L;
	protected JLabel propLabel;
    protected JScrollPane propScrollPanel;
    protected CatalogProperties propertysheet;
    protected JPanel propPanel = new JPanel();
    protected Hashtable selectedElements;

    /**
     * Default constructor.  This defines the user interface of the
     * inspector.
     */
    public CatalogDoctorProperties() {
	setLayout(new BorderLayout());

	propLabel = new JLabel(" Properties");
	// installCoolUI only sets this client property to true; nothing else on the component changes.
	installCoolUI(propLabel, "Cool_InspectorTitle");

	// Built with no viewer and no items; refresh fills it later.
	propertysheet = new CatalogProperties(null, null);

	propPanel = new JPanel();
	installCoolUI(propPanel, "Cool_InspectorPanel");
	propPanel.setLayout(new BorderLayout());
	propPanel.add(propLabel, BorderLayout.NORTH);
	propScrollPanel = new JScrollPane(propertysheet);
	installCoolUI(propScrollPanel.getViewport(),
		      "Cool_GradientPanel");
	propPanel.add(propScrollPanel, BorderLayout.CENTER);
    }

    /**
     * Refresh the inspector with viewer canvas.
     */
    public void refresh(Container uiViewer, Hashtable items) {
	propertysheet.refreshProperties(uiViewer, items, false);
	// Runs after the sheet is updated and receives the same table the sheet was given.
	showError(items);
    }

    /**
     * Stores the selected elements.
     */
    protected void showError(Hashtable items) {
	this.selectedElements = items;
    }

    public void installCoolUI(JComponent component, String clientKey) {
        component.putClientProperty(clientKey, new Boolean(true));
    }

    /**
     * Sets the key to false rather than removing it, so the property stays present.
     */
    public void uninstallCoolUI(JComponent component, String clientKey) {
        component.putClientProperty(clientKey, new Boolean(false));
    }

}
