// Stand-in for the report engine's catalog class Aggregation; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import jet.universe.businesslogic.AggregationInfo;
import jet.universe.businesslogic.DTInformation;

public class Aggregation extends DataElement implements AggregationInfo {

    public DTInformation[] getDTInformations() {
        return new DTInformation[0];
    }
}
