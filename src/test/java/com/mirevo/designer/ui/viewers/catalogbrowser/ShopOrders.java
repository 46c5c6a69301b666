package com.mirevo.designer.ui.viewers.catalogbrowser;

import jet.datasource.JRUserDataSource;

/** A user data source class as a user writes one, for the catalog tests. */
public class ShopOrders implements JRUserDataSource {
}
