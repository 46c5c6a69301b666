// Stand-in for the report engine's catalog class Measure; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.MeasureInfo;

public class Measure extends DataElement implements MeasureInfo {

    public DetailInformation[] getInformations() {
        return new DetailInformation[0];
    }
}
