/*
 * Parses an XML file with a SAX reader created by class name and sends its events to a handler.
 * External general and parameter entities and external DTD loading are switched off before
 * parsing. Failures are logged at trace level 4 and swallowed, so parse returns normally whether
 * or not the file was read.
 */
package guitools.api;

import com.mirevo.util.JWLog;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public abstract class AbstractParseSaxXML  {
	 private String fileName;
	 private DefaultHandler handler;
	 public AbstractParseSaxXML(String fileName){
		 this(fileName,null);
	 }
	 public AbstractParseSaxXML(String fileName,DefaultHandler h){
		  this.fileName=fileName;
		  this.handler=h;
	 }
	 public void setHander(DefaultHandler h){
		  handler=h;
	 }
	 public DefaultHandler getHander(){
		  return handler;
	 }
	 public void parse(){
		 XMLReader xmlReader = null;
		 try {
			 xmlReader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
			 // keep external entities and DTDs from being resolved
			 xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		 } catch (SAXException saxEx) {
			 if(JWLog.isTrace(4))
			    	JWLog.trace(4,saxEx);
			 // If createXMLReader failed there is no reader, so parsing stops; if only a
			 // setFeature call failed, parsing goes on with the reader as it is.
			 if (xmlReader == null) {
				 return;
			 }
		 }
		 // A null handler is replaced by DefaultHandler, which ignores every event.
		 if (handler== null) {
			 handler=new DefaultHandler();
		 }
		 //set content handler
		 xmlReader.setContentHandler(handler);

		 try {
			 // FileReader decodes with the platform default charset, so the file's encoding
			 // declaration is not used to read its bytes.
			 xmlReader.parse(new InputSource(new FileReader(fileName)));
		 } catch (FileNotFoundException fe) {
		 	if(JWLog.isTrace(4))
		    	JWLog.trace(4,fe);
		 } catch (IOException ie) {
		 	if(JWLog.isTrace(4))
		    	JWLog.trace(4,ie);
		 } catch (SAXException se) {
		 	if(JWLog.isTrace(4))
		    	JWLog.trace(4,se);
		 }

	  }
}
