package com.mirevo.designer.ui.webactions;

/**
 * A dialog that builds the function description of one web action.
 */
public interface IWebActionBuilder {
}
