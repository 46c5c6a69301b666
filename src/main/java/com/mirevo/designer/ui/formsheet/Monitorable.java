/*
 * Exposes indexed targets that MonitorThread polls for status, message and percent, waiting out
 * NOT_START and stopping when all reach END.
 */
package com.mirevo.designer.ui.formsheet;

public interface Monitorable {
    public static final int NOT_START = 0;
    public static final int BUSSY = 1;
    public static final int IDLE = 2;
    public static final int END = 3;

    public int statue(int Idx);

    public int sizeOfMonTargets();

    public String getMessage(int Idx);

    public String getTargetName(int Idx);

    public int getPercent(int Idx);
}
