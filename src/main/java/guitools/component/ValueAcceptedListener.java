package guitools.component;

/**
 * Receives a value once it is accepted, as a string.
 */
public interface ValueAcceptedListener {
    /**
     * This method is used to receive the accepted value.
     * 
     * @param newValue
     */
    public void ValueAccepted(String newValue);
}
