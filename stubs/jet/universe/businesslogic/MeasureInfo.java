// Stand-in for the report engine's catalog interface MeasureInfo; the engine is not part of this project.
package jet.universe.businesslogic;

public interface MeasureInfo extends DataElementInfo {

    public DetailInformation[] getInformations();
}
