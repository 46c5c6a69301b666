package com.mirevo.designer.ui.options;

import java.awt.Frame;

/**
 * Tests the connection to the report server used for previewing in a browser.
 */
public interface ITestConnection {

    /**
     * Tries the server and tells the user the result.
     */
    public void testConn(Frame owner, String host, int port, String user, String password, String servletPath);
}
