// Stand-in for the report engine's catalog interface DetailInformation; the engine is not part of this project.
package jet.universe.businesslogic;

public interface DetailInformation extends BLContainer {
}
