// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

public class JetRptSortContainer extends JetRptObject implements JetContainable {
}
