// Stand-in for the report engine's catalog class Dimension; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;

public class Dimension extends DataElement implements DimensionInfo {

    public DetailInformation[] getInformations() {
        return new DetailInformation[0];
    }
}
