// Stand-in for the report engine's catalog interface AggregationInfo; the engine is not part of this project.
package jet.universe.businesslogic;

public interface AggregationInfo extends DataElementInfo {

    public DTInformation[] getDTInformations();
}
