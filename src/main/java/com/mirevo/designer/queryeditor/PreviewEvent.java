/*
 * Forwards preview actions to a PreviewDialog. Each action method first overwrites close with its
 * argument, then calls the dialog method of the same name.
 */
package com.mirevo.designer.queryeditor;

public class PreviewEvent {
    /**
     * Set only by the constructor. Every action method calls into it, so it must be non-null
     * before any action arrives.
     */
    PreviewDialog dialog;
    Object close;

    public PreviewEvent(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    public void previousPage(Object obj) {
        close = obj;
        dialog.previousPage();
    }

    public void nextPage(Object obj) {
        close = obj;
        dialog.nextPage();
    }

    public void lastPage(Object obj) {
        close = obj;
        dialog.lastPage();
    }

    public void firstPage(Object obj) {
        close = obj;
        dialog.firstPage();
    }

    public void printPreiew(Object obj) {
        close = obj;
        dialog.printPreiew();
    }

    public void pageSetup(Object obj) {
        close = obj;
        dialog.pageSetup();
    }

    public void print(Object obj) {
        close = obj;
        dialog.print();
    }

    public void refetch(Object obj) {
        close = obj;
        dialog.refetch();
    }

    public void stop(Object obj) {
        close = obj;
        dialog.stop();
    }

    public void close(Object obj) {
        close = obj;
        dialog.close();
    }
}
