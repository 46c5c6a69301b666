// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

// A parameter of a stored procedure.
public interface ParaInterface
{
    String getName();

    int getSQLType();

    String getSQLTypeName();

    boolean isINParameter();

    String getValue();

    void setValue(String value);

    boolean getbNull();

    void setbNull(boolean bNull);

    String getResourceName();

    void setResourceName(String resourceName);

    void setIsSpecialField(boolean isSpecialField);
}
