/*
 * Presents a JREngine to a progress display as three monitored targets: index 0 fetching, 1
 * grouping and 2 paging. Each target reads the engine's matching counter, and a counter of -1 is
 * reported as that phase being finished.
 */
package com.mirevo.designer.reportinfo;

import com.mirevo.designer.ui.formsheet.Monitorable;

import jet.bean.JREngine;

class EngineMonitor implements Monitorable {
    private JREngine engine;

    EngineMonitor(JREngine engine) {
        this.engine = engine;
    }

    /**
     * Returns 3 when the phase's counter is -1 (the case reported as finished) and for any index
     * outside 0–2; otherwise it returns 1.
     */
    public int statue(int index) {
        switch (index) {
            case 0: {
                if (engine.getFetchingCount() == -1) {
                    return 3;
                }
                return 1;
            }
            case 1: {
                if (engine.getGroupingCount() == -1) {
                    return 3;
                }
                return 1;
            }
            case 2: {
                if (engine.getPagingCount() == -1) {
                    return 3;
                }
                return 1;
            }
        }
        return 3;
    }

    public int sizeOfMonTargets() {
        return 3;
    }

    public String getMessage(int index) {
        switch (index) {
            case 0: {
                if (engine.getFetchingCount() == -1) {
                    return "Fetching finished.";
                }
                // The message shows the raw counter, not a percentage.
                return "Fetching " + engine.getFetchingCount();
            }
            case 1: {
                if (engine.getGroupingCount() == -1) {
                    return "Calculating finished.";
                }
                return "Calculating " + engine.getGroupingCount();
            }
            case 2: {
                if (engine.getPagingCount() == -1) {
                    return "Paging finished";
                }
                return "Paging " + engine.getPagingCount();
            }
        }
        return null;
    }

    public String getTargetName(int index) {
        switch (index) {
            case 0: {
                return "Fetching";
            }
            case 1: {
                // Index 1 is named "Grouping", while getMessage words the same phase as
                // "Calculating".
                return "Grouping";
            }
            case 2: {
                return "Paging";
            }
        }
        return null;
    }

    /**
     * The result is the counter modulo 100, not a share of a total: 250 gives 50. A finished
     * counter of -1 gives -1, because Java's remainder keeps the sign. Indexes outside 0–2 give
     * 100.
     */
    public int getPercent(int index) {
        switch (index) {
            case 0: {
                return engine.getFetchingCount() % 100;
            }
            case 1: {
                return engine.getGroupingCount() % 100;
            }
            case 2: {
                return engine.getPagingCount() % 100;
            }
        }
        return 100;
    }
}
