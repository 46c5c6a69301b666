package com.mirevo.designer.ui.viewers.catalogbrowser;

import java.sql.Types;

import jet.datasource.JRHierarchicalDataSource;
import jet.datasource.JRHierarchicalDataset;
import jet.datasource.JRHierarchicalDatasetMetaData;

/**
 * A hierarchical data source class as a user writes one, for the catalog tests: orders, each with
 * its id.
 */
public class ShopTree implements JRHierarchicalDataSource {
    public JRHierarchicalDataset getHierarchicalDataset(String parameter) {
        // The parameter is ignored, and every call describes the same tree.
        return () -> new JRHierarchicalDatasetMetaData() {
            public String getRoot() {
                return "orders";
            }

            public String[] getLeafNames(String path) {
                // Only the root "orders" has a leaf, "id". Every other path has none, and no path
                // has branches, so the tree is one level deep.
                return path.equals("orders") ? new String[] { "id" } : new String[0];
            }

            public String[] getBranchNames(String path) {
                return new String[0];
            }

            // Every leaf gets the same answers here, which fits because "id" is the only leaf.
            public int getLeafType(String path, String name) {
                return Types.INTEGER;
            }

            public int getPrecision(String path, String name) {
                return 10;
            }

            public int getScale(String path, String name) {
                return 0;
            }

            public int isNullable(String path, String name) {
                return 1;
            }

            public boolean isArray(String path, String name) {
                return false;
            }

            public boolean isCurrency(String path, String name) {
                return false;
            }
        };
    }
}
