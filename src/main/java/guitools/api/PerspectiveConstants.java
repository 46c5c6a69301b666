package guitools.api;

public interface PerspectiveConstants {
}
