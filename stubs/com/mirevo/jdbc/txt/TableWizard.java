// Stand-in for the maker's JDBC model library; a small working replacement that reads a delimited
// text file and guesses a model table for it: one column per field, typed from the first rows.
package com.mirevo.jdbc.txt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Vector;

import com.mirevo.jdbc.model.AbstractAccessingPath;
import com.mirevo.jdbc.model.Column;
import com.mirevo.jdbc.model.DirectAccessingPath;
import com.mirevo.jdbc.model.Table;
import com.mirevo.jdbc.util.TypeTools;

public class TableWizard
{
    // Guesses the table of the file from at most guessRows data rows. Its direct path reads the
    // file through read with the same settings; each column takes its value by index.
    public static Table guess(String path, String dateFormat, String delim, String quote, boolean includeColName,
        int guessRows) throws IOException
    {
        Vector lines = readLines(path, delim, quote, includeColName ? guessRows + 1 : guessRows);
        String[] names = null;
        if (includeColName && lines.size() > 0)
            names = (String[]) lines.remove(0);
        int count = 0;
        for (int i = 0; i < lines.size(); i++)
            count = Math.max(count, ((String[]) lines.elementAt(i)).length);
        if (names != null)
            count = Math.max(count, names.length);

        Table table = new Table();
        String fileName = new File(path).getName();
        int dot = fileName.lastIndexOf('.');
        table.setTableName(dot > 0 ? fileName.substring(0, dot) : fileName);
        table.setClassName(TableResult.class.getName());
        DirectAccessingPath direct = new DirectAccessingPath();
        direct.setHandler(TableWizard.class.getName());
        direct.setStaticHandler(true);
        direct.setMethod("read");
        direct.setParameterNames(new String[] { "file", "dateFormat", "delim", "quote", "includeColName" });
        direct.setParameterTypes(new Class[] { String.class, String.class, String.class, String.class, boolean.class });
        direct.setDefaultValues(new Object[] { path, dateFormat, delim, quote, Boolean.valueOf(includeColName) });
        direct.setDynDefines(new boolean[5]);
        table.setDirectAccessingPath(direct);

        for (int c = 0; c < count; c++)
        {
            int type = guessType(lines, c, dateFormat);
            String name = names != null && c < names.length && names[c].length() > 0 ? names[c] : "Column" + (c + 1);
            Column column = new Column(name, type, TypeTools.defaultPrecision(type), TypeTools.defaultScale(type),
                DatabaseMetaData.columnNullable, false);
            AbstractAccessingPath p = new AbstractAccessingPath();
            p.setMethod("getValue");
            p.setParameterNames(new String[] { "columnIndex" });
            p.setParameterTypes(new Class[] { int.class });
            p.setDefaultValues(new Object[] { Integer.valueOf(c) });
            p.setDynDefines(new boolean[1]);
            column.setAccessingPath(p);
            table.addColumn(column);
        }
        return table;
    }

    // Reads the whole file into a TableResult, every field as text.
    public static TableResult read(String file, String dateFormat, String delim, String quote, boolean includeColName)
        throws IOException
    {
        Vector lines = readLines(file, delim, quote, Integer.MAX_VALUE);
        String[] names = includeColName && lines.size() > 0 ? (String[]) lines.remove(0) : new String[0];
        TableResult result = new TableResult(names);
        for (int i = 0; i < lines.size(); i++)
            result.addRow((Object[]) lines.elementAt(i));
        return result;
    }

    private static int guessType(Vector lines, int c, String dateFormat)
    {
        boolean isInt = true, isNum = true, isDate = dateFormat != null && dateFormat.length() > 0, any = false;
        SimpleDateFormat df = isDate ? new SimpleDateFormat(dateFormat) : null;
        for (int i = 0; i < lines.size(); i++)
        {
            String[] row = (String[]) lines.elementAt(i);
            if (c >= row.length || row[c].trim().length() == 0)
                continue;
            String v = row[c].trim();
            any = true;
            if (isInt)
            {
                try
                {
                    Integer.parseInt(v);
                }
                catch (NumberFormatException e)
                {
                    isInt = false;
                }
            }
            if (isNum)
            {
                try
                {
                    Double.parseDouble(v);
                }
                catch (NumberFormatException e)
                {
                    isNum = false;
                }
            }
            if (isDate)
            {
                ParsePosition pos = new ParsePosition(0);
                df.setLenient(false);
                if (df.parse(v, pos) == null || pos.getIndex() != v.length())
                    isDate = false;
            }
        }
        if (!any)
            return Types.VARCHAR;
        if (isInt)
            return Types.INTEGER;
        if (isNum)
            return Types.DOUBLE;
        if (isDate)
            return Types.DATE;
        return Types.VARCHAR;
    }

    private static Vector readLines(String path, String delim, String quote, int max) throws IOException
    {
        Vector lines = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(path));
        try
        {
            String line;
            while (lines.size() < max && (line = in.readLine()) != null)
            {
                if (line.length() == 0)
                    continue;
                lines.addElement(split(line, delim, quote));
            }
        }
        finally
        {
            in.close();
        }
        return lines;
    }

    private static String[] split(String line, String delim, String quote)
    {
        Vector fields = new Vector();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        boolean hasQuote = quote != null && quote.length() > 0;
        int i = 0;
        while (i < line.length())
        {
            if (hasQuote && line.startsWith(quote, i))
            {
                if (quoted && line.startsWith(quote, i + quote.length()))
                {
                    sb.append(quote);
                    i += 2 * quote.length();
                    continue;
                }
                quoted = !quoted;
                i += quote.length();
            }
            else if (!quoted && delim != null && delim.length() > 0 && line.startsWith(delim, i))
            {
                fields.addElement(sb.toString());
                sb.setLength(0);
                i += delim.length();
            }
            else
            {
                sb.append(line.charAt(i));
                i++;
            }
        }
        fields.addElement(sb.toString());
        return (String[]) fields.toArray(new String[fields.size()]);
    }
}
