/*
 * Animates a JProgressBar from a background thread. run adds step to current every 250 ms, wraps
 * it back to min once it passes max, and posts the update runnable so the bar changes on the event
 * thread. The loop ends only when finished turns true, which the finish runnable sets; finish then
 * fills the bar, empties it and hides it.
 */
package guitools.util;

import com.mirevo.util.JWLog;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class UpdateThread extends Thread {

    public Runnable update, finish, wait;

    int current, min, max, step;
    volatile boolean finished = false;
    JProgressBar progressBar;

    public UpdateThread(JProgressBar progressBar, double percent) {
        this.progressBar = progressBar;
        max = progressBar.getMaximum();
        min = progressBar.getMinimum();
        // step is the bar's range times percent, for example a range of 0..100 with percent 0.1
        // gives a step of 10.
        step = (int) ((max - min) * percent);
        update = new Runnable() {
            @Override
            public void run() {
                updateProgress(current);
            }
        };
        finish = new Runnable() {
            @Override
            public void run() {
                // finished is set from the event thread and read by this thread, so it is volatile.
                finished = true;
                updateProgress(max);
                updateProgress(min);
                progressBar.setVisible(false);
            }
        };
    }

    public UpdateThread(JProgressBar progressBar) {
        this(progressBar, 10.0);
    }

    @Override
    public void run() {
        // Advances one step every 250 ms until finished is set.
        while (!finished) {
            // With min 0, max 100 and step 30, current runs 30, 60, 90 and then 120, which exceeds
            // max, so it restarts at 0.
            current += step;
            if (current > max)
                current = min;
            SwingUtilities.invokeLater(update);
            pause();
        }
        SwingUtilities.invokeLater(finish);
    }

    void updateProgress(int progress) {
        progressBar.setValue(progress);
    }


    private void pause() {
        try {
            sleep(250);
        } catch (InterruptedException ie) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ie);
            }
        }
    }
}
