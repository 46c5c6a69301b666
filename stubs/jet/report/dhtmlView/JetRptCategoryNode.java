// Stand-in for the report engine's DHTML view objects; the engine is not part of this project.
package jet.report.dhtmlView;

import jet.controls.JetString;
import jet.report.JetRptObject;

public class JetRptCategoryNode extends JetRptObject {
    public JetString categoryName = new JetString(this, "CategoryName");

    public void setCategoryName(String categoryName) {
        this.categoryName.setObject(categoryName);
    }

    public String getCategoryName() {
        return (String) categoryName.getObject();
    }
}
