// Stand-in for the report engine's catalog class Measure; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import jet.universe.businesslogic.MeasureInfo;

public class Measure extends DataElement implements MeasureInfo {
}
