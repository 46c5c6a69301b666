// Stand-in for the maker's JDBC model library; a small working replacement that writes the model
// file: a binary object stream, or an XML document when the file name ends in ".xml".
package com.mirevo.jdbc.model;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ModelFileWriter
{
    public static final int VERSION = 1;
    static final String ROOT_TAG = "model";

    private String path;
    private OutputStream outputStream;
    private Vector tables;

    public ModelFileWriter(String path, Vector tables)
    {
        this.path = path;
        this.tables = tables;
    }

    public ModelFileWriter(OutputStream outputStream, Vector tables)
    {
        this.outputStream = outputStream;
        this.tables = tables;
    }

    public static boolean isXMLFile(String path)
    {
        return path != null && path.toLowerCase().endsWith(".xml");
    }

    public void writeTables() throws IOException
    {
        OutputStream out = outputStream != null ? outputStream : new FileOutputStream(path);
        try
        {
            if (outputStream == null && isXMLFile(path))
                writeXml(out);
            else
                writeBinary(out);
        }
        finally
        {
            if (outputStream == null)
                out.close();
        }
    }

    private void writeBinary(OutputStream out) throws IOException
    {
        ObjectOutputStream objectOutput = new ObjectOutputStream(out);
        objectOutput.writeInt(VERSION);
        objectOutput.writeInt(tables.size());
        for (int i = 0; i < tables.size(); i++)
            ((Table) tables.elementAt(i)).write(objectOutput);
        objectOutput.flush();
    }

    private void writeXml(OutputStream out) throws IOException
    {
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(ROOT_TAG);
            root.setAttribute("version", String.valueOf(VERSION));
            doc.appendChild(root);
            for (int i = 0; i < tables.size(); i++)
                root.appendChild(((Table) tables.elementAt(i)).getXMLNode(doc));
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(doc), new StreamResult(out));
        }
        catch (Exception e)
        {
            throw new IOException("Cannot write model file: " + e.getMessage());
        }
    }
}
