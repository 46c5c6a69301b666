// Stand-in for the report engine's catalog class JetUSupportInfo; the engine is not part of this project.
package jet.universe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;
import jet.controls.JetBoolean;
import toolkit.db.SqlSupportInfo;

public class JetUSupportInfo extends SqlSupportInfo implements Serializable {

    public transient JetBoolean bSuppOwner = new JetBoolean();
    public transient JetBoolean bSuppQlf = new JetBoolean();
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

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        bSuppOwner = new JetBoolean();
        bSuppQlf = new JetBoolean();
    }
}
