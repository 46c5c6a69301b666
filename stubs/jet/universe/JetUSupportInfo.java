// Stand-in for the report engine's catalog class JetUSupportInfo; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetBoolean;
import toolkit.db.SqlSupportInfo;

public class JetUSupportInfo extends SqlSupportInfo {

    public JetBoolean bSuppOwner = new JetBoolean();
    public JetBoolean bSuppQlf = new JetBoolean();
    private String extraNameChar;
    private String numericFunctions;
    private String quoteChar;
    private String stringFunctions;
    private String timeDateFunctions;
    private Vector typeInfo = new Vector();

    public String getDatabaseName() {
        return null;
    }

    public String getExtraKeywords() {
        return null;
    }

    public String getExtraNameChar() {
        return extraNameChar;
    }

    public String getNumericFunctions() {
        return numericFunctions;
    }

    public String getQualifyName() {
        return null;
    }

    public String getQuoteChar() {
        return quoteChar;
    }

    public String getStringFunctions() {
        return stringFunctions;
    }

    public String getTimeDateFunctions() {
        return timeDateFunctions;
    }

    public Vector getTypeInfo() {
        return typeInfo;
    }

    public boolean isSupportOwner() {
        return false;
    }

    public boolean isSupportQualifier() {
        return false;
    }

    public void setExtraNameChar(String value) {
        this.extraNameChar = value;
    }

    public void setQuoteChar(String value) {
        this.quoteChar = value;
    }
}
