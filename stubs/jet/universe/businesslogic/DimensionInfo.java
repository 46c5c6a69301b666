// Stand-in for the report engine's catalog class DimensionInfo; the engine is not part of this project.
package jet.universe.businesslogic;

public interface DimensionInfo extends DataElementInfo {

    public DetailInformation[] getInformations();
}
