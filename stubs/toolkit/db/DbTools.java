// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. Small
// working helpers for names, operators and parameter references in SQL text.
package toolkit.db;

import java.util.Vector;

public class DbTools
{
    public static final String DEF_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEF_TIME_FORMAT = "HH:mm:ss";
    public static final String DEF_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String sQuoteChar = "\"";

    public static final String STR_READ_ONLY_DEFAULT = "Default";
    public static final String STR_READ_ONLY_TRUE = "Read Only";
    public static final String STR_READ_ONLY_FALSE = "Read Write";

    public static final String STR_TRANSACTION_DEFAULT = "Default";
    public static final String STR_TRANSACTION_NONE = "TRANSACTION_NONE";
    public static final String STR_TRANSACTION_READ_UNCOMMITTED = "TRANSACTION_READ_UNCOMMITTED";
    public static final String STR_TRANSACTION_READ_COMMITTED = "TRANSACTION_READ_COMMITTED";
    public static final String STR_TRANSACTION_REPEATABLE_READ = "TRANSACTION_REPEATABLE_READ";
    public static final String STR_TRANSACTION_SERIALIZABLE = "TRANSACTION_SERIALIZABLE";

    // Read-only modes: 1 the driver's default, 2 read only, 0 read and write.
    public static String getReadOnlyStringFromInt(int mode)
    {
        switch (mode)
        {
            case 2:
                return STR_READ_ONLY_TRUE;
            case 0:
                return STR_READ_ONLY_FALSE;
            default:
                return STR_READ_ONLY_DEFAULT;
        }
    }

    public static String quotedWhenNeed(String name)
    {
        return quotedWhenNeed(name, null, sQuoteChar, null);
    }

    // The name in quotes when it holds a character that is not a letter, digit, '_' or one of
    // extraNameChar, when it starts with a digit, or when it is one of the comma separated
    // extraKeywords.
    public static String quotedWhenNeed(String name, String extraNameChar, String quoteChar, String extraKeywords)
    {
        if (name == null || name.length() == 0)
            return name;
        String quote = quoteChar == null || quoteChar.trim().length() == 0 ? sQuoteChar : quoteChar.trim();
        if (name.startsWith(quote) && name.endsWith(quote) && name.length() > 1)
            return name;
        boolean need = Character.isDigit(name.charAt(0));
        for (int i = 0; !need && i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && (extraNameChar == null || extraNameChar.indexOf(c) < 0))
                need = true;
        }
        if (!need && extraKeywords != null)
        {
            String[] words = extraKeywords.split(",");
            for (int i = 0; !need && i < words.length; i++)
                need = words[i].trim().equalsIgnoreCase(name);
        }
        return need ? quote + name + quote : name;
    }

    // The operator that negates op.
    public static String getNotOperator(String op)
    {
        String o = op.trim().toLowerCase();
        String[][] pairs = { { "=", "<>" }, { "<>", "=" }, { "!=", "=" }, { ">", "<=" }, { "<", ">=" },
            { ">=", "<" }, { "<=", ">" }, { "like", "not like" }, { "in", "not in" }, { "between", "not between" },
            { "is null", "is not null" }, { "not like", "like" }, { "not in", "in" }, { "not between", "between" },
            { "is not null", "is null" } };
        for (int i = 0; i < pairs.length; i++)
            if (pairs[i][0].equals(o))
                return pairs[i][1];
        return "not " + op;
    }

    public static boolean hasTheStringInVector(String s, Vector v)
    {
        for (int i = 0; v != null && i < v.size(); i++)
            if (s == null ? v.elementAt(i) == null : s.equals(v.elementAt(i)))
                return true;
        return false;
    }

    public static Vector concatVectors(Vector v1, Vector v2)
    {
        Vector v = new Vector();
        if (v1 != null)
            v.addAll(v1);
        if (v2 != null)
            v.addAll(v2);
        return v;
    }

    // The kind of database a product name stands for; no product gets special handling here.
    public static int isWhichDB(String databaseProductName)
    {
        return 0;
    }

    // Takes the first parameter reference (@name or @"quoted name") out of text: the text before
    // it is appended to before, text keeps what follows it. Returns the name, or null when there
    // is none.
    public static String getFirstParameterNameInString(StringBuffer text, StringBuffer before)
    {
        int at = text.indexOf("@");
        while (at >= 0 && at + 1 < text.length() && !isNameStart(text.charAt(at + 1)))
            at = text.indexOf("@", at + 1);
        if (at < 0 || at + 1 >= text.length())
            return null;
        int end;
        String name;
        if (text.charAt(at + 1) == '"')
        {
            int close = text.indexOf("\"", at + 2);
            end = close < 0 ? text.length() : close + 1;
            name = text.substring(at + 2, close < 0 ? text.length() : close);
        }
        else
        {
            end = at + 1;
            while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_'))
                end++;
            name = text.substring(at + 1, end);
        }
        before.append(text.substring(0, at));
        text.delete(0, end);
        return name;
    }

    private static boolean isNameStart(char c)
    {
        return c == '"' || c == '_' || Character.isLetter(c);
    }

    // The mapping names referenced (@name) in raw SQL text.
    public static Vector getMappingNamesInRawSql(String sql)
    {
        Vector names = new Vector();
        if (sql == null)
            return names;
        StringBuffer text = new StringBuffer(sql);
        String name;
        while ((name = getFirstParameterNameInString(text, new StringBuffer())) != null)
            if (!names.contains(name))
                names.addElement(name);
        return names;
    }
}
