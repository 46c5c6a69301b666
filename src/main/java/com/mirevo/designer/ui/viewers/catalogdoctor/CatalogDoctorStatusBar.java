/*
 * Shows a status row holding a catalog label, a progress bar that stays hidden until needed, and a
 * clock label, laid out by a GridBagLayout. startProcess shows the bar and starts a fresh update
 * thread to drive it, stopping any earlier thread first. endProcess queues that thread's finish
 * task on the Swing event queue, so it has to follow a startProcess call. A Swing timer calls
 * actionPerformed once a minute to refresh the clock.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import guitools.swing.component.border.ToolBarButtonPressBorder;
import guitools.util.UpdateThread;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class CatalogDoctorStatusBar extends JPanel implements ActionListener {
    /**
     * Kept in front of every catalog name, so getCatalogLabel returns it too: after
     * setCatalogLabel("sales") it returns " Catalog : sales".
     */
    public static final String CATALOG = " Catalog : ";

    private JLabel catalogLabel = new JLabel(" ");
    private JLabel timeLabel = new JLabel(" ");
    private UpdateThread updateThread;
    /**
     * Package-visible and hidden until startProcess runs.
     */
    JProgressBar progressBar = new JProgressBar();

    public CatalogDoctorStatusBar() {
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // BOTH lets each component fill its cell, and the weights 49, 17 and 5 share out extra
        // width, so the catalog label gets about 69% of it (49 of 71).
        gridBagConstraints.fill = GridBagConstraints.BOTH;

        ToolBarButtonPressBorder border = new ToolBarButtonPressBorder();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 49;
        catalogLabel.setText(CATALOG);
        gridBagLayout.setConstraints(catalogLabel, gridBagConstraints);
        this.add(catalogLabel);

        // A 1-pixel left inset separates the progress bar from the catalog label; it stays in
        // effect for the clock label as well.
        gridBagConstraints.insets = new Insets(0, 1, 0, 0);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 17;
        progressBar.setVisible(false);
        progressBar.setBorder(border);
        gridBagLayout.setConstraints(progressBar, gridBagConstraints);
        this.add(progressBar);
        progressBar.setValue(progressBar.getMinimum());

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 5;
        timeLabel.setBorder(border);
        gridBagLayout.setConstraints(timeLabel, gridBagConstraints);
        this.add(timeLabel);
        // GridBagLayout.setConstraints stores a copy of the constraints, which is why one
        // constraints object can be changed and reused for each component.
        setLayout(gridBagLayout);

        setTimeLabel();
    }

    public synchronized void startProcess() {
        // Stops the previous updater so that two threads never drive the same bar.
        if (updateThread != null) {
            updateThread.stop();
        }

        progressBar.setVisible(true);
        updateThread = new UpdateThread(progressBar, 0.5);
        updateThread.start();
    }

    public synchronized void endProcess() {
        // The finish task is queued to run later on the event dispatch thread rather than on the
        // caller's thread.
        SwingUtilities.invokeLater(updateThread.finish);
    }


    public void setCatalogLabel(String catalog) {
        catalogLabel.setText(CATALOG + catalog);
    }

    public String getCatalogLabel() {
        return catalogLabel.getText();
    }

    public void setTimeLabel() {
        // 60000 ms is one minute, and this panel is the timer's listener, so each tick calls
        // setTime.
        Timer timer = new Timer(60000, this);
        setTime();
        timer.start();
    }

    public void setTime(){
        // AM_PM is 0 before noon.
        String ampm = Calendar.getInstance().get(Calendar.AM_PM) == 0 ? "AM" : "PM";
        // Pads minutes below 10 with a leading zero, so 7 minutes past three in the afternoon
        // shows as " 3:07 PM".
        String minute = Calendar.getInstance().get(Calendar.MINUTE) < 10 ? "0" : "";

        timeLabel.setText(" " + Calendar.getInstance().get(Calendar.HOUR) + ":" + minute +
                Calendar.getInstance().get(Calendar.MINUTE) + " " + ampm);
    }

    public void actionPerformed(ActionEvent e) {
        setTime();
    }

    public void setStatusBarShow(boolean visible) {
        setVisible(visible);
    }
}
