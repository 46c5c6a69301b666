// Stand-in for the report engine's catalog interface IReferenceListener; the engine is not part of this project.
package jet.universe;

public interface IReferenceListener {
}
