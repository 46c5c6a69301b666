/*
 * Property page that removes the "Cool" styling from its property sheet, title label, panel and
 * scroll viewport, then adds the inherited property panel.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

public class CatalogElementPage extends CatalogDoctorProperties {
    private static final long serialVersionUID = -3964401162429173638L;

    public CatalogElementPage() {
        propertysheet.uninstallCoolUI(null,null);
        uninstallCoolUI(propLabel, "Cool_InspectorTitle");
        uninstallCoolUI(propPanel, "Cool_InspectorPanel");
        uninstallCoolUI(propScrollPanel.getViewport(), "Cool_GradientPanel");
        add(propPanel);
    }
}
