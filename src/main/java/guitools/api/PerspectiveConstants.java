package guitools.api;

/**
 * Marks the classes that work in the designer's perspectives; the perspective in use is
 * DesignerResource.Perspective, one of the IReportingMode modes.
 */
public interface PerspectiveConstants {
}
