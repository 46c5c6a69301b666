package guitools.toolkit;

import java.awt.Component;

/**
 * A job that a DoingDialog runs while it shows its progress.
 */
public interface DoingObject {

    /** Returns the component shown while the job runs, or null for the plain message. */
    public Component getContent();

    /**
     * Runs the job; any exception it throws goes to the caller.
     */
    public void doing() throws Exception;
}
