// Stand-in for the maker's JDBC model library, whose handler reads a model table from an XML
// document by its rules; the reading is not part of this project, so it reads no records.
package com.mirevo.jdbc.xml;

import com.mirevo.jdbc.RecordResult;

public class XMLReader
{
    public static RecordResult readXML(String uri, String rules)
    {
        return new RecordResult(new String[0]);
    }
}
