/*
 * Reads a list of table definitions from a model file in XML or binary object-stream format,
 * wrapping each one in a wizard TableModel. The format is chosen from the file path by
 * ModelFileWriter.isXMLFile. For binary files the object stream is opened at construction, while
 * XML is parsed from the path when readTables runs.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.jdbc.model.ModelFileWriter;
import com.mirevo.jdbc.model.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import jet.xml.XMLTools;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WModelFileReader
{
  private InputStream inputStream;
  private ObjectInputStream objectInput;

  private boolean closeOnDone = false;
  private String path;

  public WModelFileReader(File file) throws IOException
  {
    path = file.getAbsolutePath();
    InputStream iStream = new FileInputStream(file);
    setStreams(iStream, ModelFileWriter.isXMLFile (path));
    closeOnDone = true;
  }

  public WModelFileReader(String filepath) throws IOException
  {
    this(new File(filepath));
  }

  public WModelFileReader(InputStream iStream) throws IOException
  {
    // setStreams opens the stream as binary, and closeOnDone stays false, so the caller keeps
    // ownership of the stream. path stays null, yet readTables still picks the format from it.
    setStreams(iStream, false);
  }

  private void setStreams(InputStream inputStream, boolean isXML) throws IOException
  {
    this.inputStream = inputStream;

    if(! isXML) {
      this.objectInput = new ObjectInputStream(inputStream);
    }
  }

  public Vector readTables() throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
  {
    Vector tables;

    if(! ModelFileWriter.isXMLFile (path)) {
      tables = readBinary();
    }
    else {
      tables = readXml();
    }

    return tables;
  }

  /**
   * Reads the xml file at the stored path and creates the tables vector.
   *
   * @throws IOException if there is any problem with reading the xml file.
   */
  private Vector readXml() throws IOException
  {
    // Returns null, not an empty vector, when the document has no table elements.
    Document doc = XMLTools.getDocument (path);
    Vector tables = null;

    NodeList tablesNode = doc.getElementsByTagName(Table.tag);

    int len = tablesNode.getLength();
    if (len > 0)
    {
      tables = new Vector(len);

      for (int i = 0; i < len; i++)
      {
        TableModel table = new TableModel();

        table.setXMLNode((Element) tablesNode.item(i));
        tables.addElement(table);
      }
    }
    return tables;
  }

  private Vector readBinary() throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
  {
    // The binary layout is a format version int, then a table count int, then each table's data,
    // which Table.read decodes using that version.
    int version = objectInput.readInt();
    int tableCount = objectInput.readInt();

    Vector tables = new Vector(tableCount);

    // read each table
    for (int j = 0; j < tableCount; j++)
    {
      TableModel table = new TableModel();
      table.read (objectInput, version);
      tables.addElement(table);
    }

    // The object stream is closed in every case. The underlying stream is closed directly only
    // when this reader opened it from a file.
    objectInput.close();

    if (closeOnDone)
      inputStream.close();

    return tables;
  }

}
