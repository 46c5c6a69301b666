package guitools.util;

/**
 * This class holds a parameter description: name, value, quote flag and type.
 */
public class ParameterDes {
    /**
     * the name of a parameter
     */
    String name;
    /**
     * the value of a parameter
     */
    String value;
    /**
     * boolean type of the parameters, if it is a quoted parameter
     */
    boolean quote;

    /**
     * this parameter type
     */
    String type;

    /**
     * Construction
     */
    public ParameterDes() {
    }

    /**
     * Initialize name,value,quote
     */
    public ParameterDes(String name, String value, boolean quote) {
        // Leaves type null; the other constructor leaves quote false.
        this.name = name;
        this.value = value;
        this.quote = quote;
    }

    /**
     * Initialize name,value,type
     */
    public ParameterDes(String name, String value, String type) {
        // Leaves quote false.
        this.name = name;
        this.value = value;
        this.type = type;
    }

    /**
     * set name parameter
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * get name parameter
     */
    public String getName() {
        return name;
    }

    /**
     * set value parameter
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * get value parameter
     */
    public String getValue() {
        return value;
    }

    /**
     * set boolean quote parameter
     */
    public void setQuote(boolean quote) {
        this.quote = quote;
    }

    /**
     * get boolean quote parameter
     */
    public boolean getQuote() {
        return quote;
    }

    /**
     * set String type parameter
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * get String type paramenter
     */
    public String getType() {
        return type;
    }
}
