/*
 * Property page that only adds the inherited property panel to itself.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

public class ConnectionPage extends CatalogDoctorProperties {
    private static final long serialVersionUID = 2330709440135382404L;

    public ConnectionPage() {
        add(propPanel);
    }
}
