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

    /**
     * The link in its string form: what toString gives of a link is read back into this one; any
     * other text is kept as the value. The form is the stand-in's own: the kept parts, tab-separated.
     */
    public void set(String s) {
        String[] parts = s == null ? new String[0] : s.split("\t", -1);
        if (parts.length == 6 && FORM.equals(parts[0])) {
            linkType = Integer.parseInt(parts[1]);
            urlPrefix = part(parts[2]);
            urlPostfix = part(parts[3]);
            urlColumnName = part(parts[4]);
            urlBlColumnName = part(parts[5]);
        } else {
            value = s;
        }
    }

    public String toString() {
        if (value != null)
            return value.toString();
        return FORM + "\t" + linkType + "\t" + text(urlPrefix) + "\t" + text(urlPostfix) + "\t" + text(urlColumnName) + "\t" + text(urlBlColumnName);
    }

    private static final String FORM = "link";

    private static String text(String s) {
        return s == null ? "\0" : s;
    }

    private static String part(String s) {
        return "\0".equals(s) ? null : s;
    }
}
