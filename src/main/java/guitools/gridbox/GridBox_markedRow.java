package guitools.gridbox;

/**
 * Thread used by GridBox to notify a listener that a row was marked or unmarked.
 */
class GridBox_markedRow extends Thread {

    /**
     * Fields are set once in the constructor and only read in run.
     */
    GridBox box;
    GridBoxListener listener;
    int rowIndex;
    boolean marked;

    GridBox_markedRow(GridBox box, GridBoxListener markedListener, int rowIdx, boolean b) {
        this.box = box;
        this.listener = markedListener;
        rowIndex = rowIdx;
        marked = b;
    }

    @Override
    public void run() {
        // Runs on its own thread, so the listener is called outside the caller's thread and may
        // run after the caller has moved on.
        listener.markedRow(box, rowIndex, marked);
    }
}
