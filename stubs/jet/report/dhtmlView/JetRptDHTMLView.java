// Stand-in for the report engine's DHTML view objects; the engine is not part of this project.
package jet.report.dhtmlView;

import jet.report.JRObjectTemplate;

public class JetRptDHTMLView extends JRObjectTemplate {
    private String dhtmlViewName;

    public void setDhtmlViewName(String dhtmlViewName) {
        this.dhtmlViewName = dhtmlViewName;
    }

    public String getDhtmlViewName() {
        return dhtmlViewName;
    }
}
