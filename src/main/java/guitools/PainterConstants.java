package guitools;

/**
 * The painting constants; see guitools.component.PainterConstants.
 */
public interface PainterConstants extends guitools.component.PainterConstants {
}
