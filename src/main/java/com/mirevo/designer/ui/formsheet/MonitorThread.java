/*
 * Polls a Monitorable on its own thread, copying each unfinished target's message and percent onto
 * one text channel and one progress channel of a Monitor. It then clears both channels when all
 * targets report END or polling throws.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.util.JWLog;

/**
 * Thread that polls a <code>Monitorable</code> and reports the message and progress
 * of each of its targets to a <code>Monitor</code> until all targets have ended.
 */
public class MonitorThread extends Thread {
    public static int FREQUENCY = 4000;
    Monitor monitor;
    Monitorable monitorable;
    String finString = "";
    String textChannel;
    String progressChannel;
    int frequency = FREQUENCY;

    public MonitorThread(Monitor monitor, Monitorable monitorable, String textChannel, String progressChannel) {
        this.monitor = monitor;
        this.monitorable = monitorable;
        this.textChannel = textChannel;
        this.progressChannel = progressChannel;
    }

    @Override
    public void run() {
        try {
            int ans;
            // Waits for target 0 to start, polling every frequency/10 ms, which is 400 ms at the
            // default.
            while ((ans = monitorable.statue(0)) == Monitorable.NOT_START) {
                sleep(frequency / 10);
            }
            int ii = monitorable.sizeOfMonTargets();
            // One frequency period is shared by the targets, so 4000 ms over 3 targets gives 1333
            // ms each; zero targets throw ArithmeticException, which the catch below logs.
            int sleeptime = frequency / ii;
            int end = 0;
            // A pass ends the loop only if no target was still running; running targets overwrite
            // the same two channels in turn.
            while (end == 0) {
                end = 1;
                for (int i = 0; i < ii; i++) {
                    if (monitorable.statue(i) != Monitorable.END) {
                        monitor.setTextAtChannel(textChannel, monitorable.getMessage(i));
                        monitor.setProgressAtChannel(progressChannel, monitorable.getPercent(i));
                        end = 0;
                    }
                    sleep(sleeptime);
                }
                sleep(sleeptime);
            }
        } catch (Exception e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
        //setting back for next operation
        monitor.setTextAtChannel(textChannel, "");
        monitor.setProgressAtChannel(progressChannel, 0);
    }

    public void setFinString(String finString) {
        this.finString = finString;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }


}
