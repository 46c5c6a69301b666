// Stand-in for the report engine's catalog interface DimensionInfo; the engine is not part of this project.
package jet.universe.businesslogic;

public interface DimensionInfo extends DataElementInfo {

    public DetailInformation[] getInformations();
}
