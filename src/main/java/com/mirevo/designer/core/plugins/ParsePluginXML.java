package com.mirevo.designer.core.plugins;

import guitools.api.AbstractParseSaxXML;

/**
 * Reads a plugin manifest with the handler that is set on it, a PluginsHandler.
 */
public class ParsePluginXML extends AbstractParseSaxXML {

    /**
     * Passes the file name on; this class adds no parsing of its own.
     */
    public ParsePluginXML(String fileName) {
        super(fileName);
    }
}
