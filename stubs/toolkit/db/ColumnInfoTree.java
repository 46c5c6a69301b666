// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

public class ColumnInfoTree
{
    // The name of the root of a column tree.
    public static final String strRoot = "root";
}
