package guitools.component;

/**
 * Told of the actions done on a ruler.
 */
public interface RulerActionListener {
}
