package guitools.toolkit;

/**
 * Told when a named process starts and ends, e.g. to show it in a status bar.
 */
public interface StatusListener {

    /**
     * processName names the process, e.g. for the status bar text.
     */
    public void startProcess(String processName);

    public void endProcess(String processName);
}
