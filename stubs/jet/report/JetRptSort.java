// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.JetEnumeration;
import jet.controls.JetStringList;

/** One sort of a sort container: the column sorted by and its order (0 ascending, 1 descending). */
public class JetRptSort extends JetRptObject {
    public JetStringList column = new JetStringList(this, "Column");
    public JetEnumeration order = new JetEnumeration(this, "Order");
}
