/*
 * Background task that calls NLSTools.initSysLocales after a half-second pause; it shows no
 * content of its own and cannot be cancelled.
 */
package com.mirevo.designer.ui.dialogs.nls;

import guitools.toolkit.DoingObject;

import java.awt.Component;

public class DoingInitialSystemLocale implements DoingObject {

    public Component getContent() {
        return null;
    }

    public void doing() throws Exception {
        Thread.sleep(500);

        NLSTools.initSysLocales();
    }

    public void cancel() {
    }
}
