package guitools.toolkit;

/**
 * A control that lets the user pick items of a list.
 */
public interface ListTrigger {
}
