// Stand-in for the report engine's catalog interface DTInformation; the engine is not part of this project.
package jet.universe.businesslogic;

public interface DTInformation extends BLNode {
}
