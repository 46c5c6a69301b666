/*
 * Public entry point that builds a new package-private EngineMonitor for the given engine on each
 * call.
 */
package com.mirevo.designer.reportinfo;

import jet.bean.JREngine;

public abstract class EngineMonitorFactory {
    public static EngineMonitor getEngineMonitor(JREngine engine) {
        return new EngineMonitor(engine);
    }
}
