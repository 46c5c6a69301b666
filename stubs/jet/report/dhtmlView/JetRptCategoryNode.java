// Stand-in for the report engine's DHTML view objects; the engine is not part of this project.
package jet.report.dhtmlView;

import jet.controls.JetObject;
import jet.controls.JetString;

public class JetRptCategoryNode extends JetObject {
    public JetString categoryName = new JetString(this, "CategoryName");

    public void setCategoryName(String categoryName) {
        this.categoryName.setObject(categoryName);
    }

    public String getCategoryName() {
        return (String) categoryName.getObject();
    }
}
