// Stand-in for the report engine's value comparison; the engine is not part of this project.
package jet.util;

import jet.connect.DbValue;

public class DbValueComparer
{
    // The operator names offered to the user.
    public static String[] strOper = new String[0];

    public String columnName;
    public DbValue value;

    // Whether values of the two SQL types can be compared; the engine's type rules are not
    // part of this project, so only equal types are.
    public static boolean canCompare(int sqlType1, int sqlType2)
    {
        return sqlType1 == sqlType2;
    }
}
