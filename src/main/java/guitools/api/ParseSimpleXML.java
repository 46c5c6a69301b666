package guitools.api;

import com.mirevo.util.JWLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Parses an XML file into the DOM document doc, for the subclasses to read.
 */
public class ParseSimpleXML {

    /**
     * Stays null when parsing fails. The constructors log errors instead of throwing, so callers
     * must check getDocument for null.
     */
    protected Document doc = null;

    /**
     * Leaves doc null; a subclass using this sets doc itself, for instance through getBuilder.
     */
    protected ParseSimpleXML() {
    }

    /** Parses the file or URL named by systemId. */
    protected ParseSimpleXML(String systemId) {
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(systemId);
        } catch (ParserConfigurationException e) {
            log(e);
        } catch (SAXException e) {
            log(e);
        } catch (IOException e) {
            log(e);
        }
    }

    protected ParseSimpleXML(URL url) {
        InputStream in = null;
        try {
            in = url.openStream();
            // The external form is passed as the system id so that relative references in the
            // document resolve against the URL.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in,
                    url.toExternalForm());
        } catch (ParserConfigurationException e) {
            log(e);
        } catch (SAXException e) {
            log(e);
        } catch (IOException e) {
            log(e);
        } finally {
            // The stream is closed whether or not parsing succeeded; a failure to close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Returns a new document builder, or null if none can be configured. */
    protected DocumentBuilder getBuilder() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            log(e);
            return null;
        }
    }

    public Document getDocument() {
        return doc;
    }

    private static void log(Exception e) {
        if (JWLog.isError(2))
            JWLog.error(2, e);
    }
}
