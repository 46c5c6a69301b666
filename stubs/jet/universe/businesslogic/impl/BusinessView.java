// Stand-in for the report engine's catalog class BusinessView; the engine is not part of this project.
package jet.universe.businesslogic.impl;

import jet.universe.businesslogic.JBusinessView;

public class BusinessView extends BusinessLogic implements JBusinessView {
}
