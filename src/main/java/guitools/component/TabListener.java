package guitools.component;

/**
 * This interface works as a status listener.
 * When TabButton is clicked, it calls the tabChanged
 * method.
 */
public interface TabListener {
    /**
     * Receives the new tab kind, one of TabButton's LEFT to DOTALIGN values.
     */
    public void tabChanged(int status);
}
