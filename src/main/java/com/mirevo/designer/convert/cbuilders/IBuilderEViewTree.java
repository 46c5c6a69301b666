/*
 * Extends the tree builder contract with a switchable view mode.
 */
package com.mirevo.designer.convert.cbuilders;

public interface IBuilderEViewTree extends IBuilderETree {

    void setView(int viewMode);

}
