// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetLink extends JetProperty {
    private Object changeByObject;
    private int linkType = 0;
    private String urlBlColumnName;
    private String urlColumnName;
    private String urlPostfix;
    private String urlPrefix;

    public JetLink() {
    }

    public JetLink(JetObject owner, String name) {
        super(owner, name);
    }

    public String getBLColumnName() {
        return null;
    }

    public String getColumnName() {
        return null;
    }

    public int getLinkType() {
        return linkType;
    }

    public SubReportLinks getLink() {
        return value instanceof SubReportLinks ? (SubReportLinks) value : null;
    }

    public String getReportName() {
        return null;
    }

    public String getURLPostfix() {
        return urlPostfix;
    }

    public String getURLPrefix() {
        return urlPrefix;
    }

    public void setChangeByObject(Object arg0) {
        this.changeByObject = arg0;
    }

    public void setLinkType(int arg0) {
        this.linkType = arg0;
    }

    public void setURLBlColumnName(String arg0) {
        this.urlBlColumnName = arg0;
    }

    public void setURLColumnName(String arg0) {
        this.urlColumnName = arg0;
    }

    public void setURLPostfix(String arg0) {
        this.urlPostfix = arg0;
    }

    public void setURLPrefix(String arg0) {
        this.urlPrefix = arg0;
    }

    public void set(Object arg0) {
        this.value = arg0;
    }
}
