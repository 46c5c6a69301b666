// Stand-in for the maker's JDBC model library; a small working replacement for the handler that
// reads a model table through JDBC by running the table's given statement.
package com.mirevo.jdbc.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import com.mirevo.jdbc.RecordResult;

public class JDBCReader
{
    // The parameter names are driver, url, userid, password, statment, as the model file holds them.
    public static RecordResult read(String driver, String url, String userid, String password, String statment)
        throws ClassNotFoundException, SQLException
    {
        Class.forName(driver);
        Connection con = DriverManager.getConnection(url, userid, password);
        try
        {
            Statement st = con.createStatement();
            ResultSet rs = st.executeQuery(statment);
            ResultSetMetaData md = rs.getMetaData();
            String[] names = new String[md.getColumnCount()];
            for (int i = 0; i < names.length; i++)
                names[i] = md.getColumnName(i + 1);
            RecordResult result = new RecordResult(names);
            while (rs.next())
            {
                Object[] row = new Object[names.length];
                for (int i = 0; i < row.length; i++)
                    row[i] = rs.getObject(i + 1);
                result.addRow(row);
            }
            rs.close();
            st.close();
            return result;
        }
        finally
        {
            con.close();
        }
    }
}
