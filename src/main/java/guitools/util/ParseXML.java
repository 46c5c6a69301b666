/*
 * Adds XML saving to the ParseSimpleXML parser base. saveXML writes the inherited doc tree to a
 * file through an XMLWriter whose per-character escaping is overridden. Subclasses choose one of
 * three constructors, which pass a system id, a URL or nothing to the base class.
 */
package guitools.util;

import com.mirevo.util.JWLog;

import guitools.api.ParseSimpleXML;
import guitools.swing.dialog.ShowMessageDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import jet.xml.XMLWriter;

public abstract class ParseXML extends ParseSimpleXML {

    /** constructor. */
    protected ParseXML(String systemId) {
        super(systemId);
    }

    /** constructor. */
    protected ParseXML(URL url) {
        super(url);
    }


    /** constructor. */
    protected ParseXML() {
    }

    /**
     * output a xml file to the file system.
     */
    public void saveXML(String filename) {
        try {
            // The anonymous subclass writes <, >, & and the double quote as entity references, so
            // text and attribute values stay well-formed.
            XMLWriter writer = new XMLWriter() {
                protected void normalizeAndPrint(char ch) {
                    switch (ch) {
                        case '<':
                            fOut.print("&lt;");
                            break;
                        case '>':
                            fOut.print("&gt;");
                            break;
                        case '&':
                            fOut.print("&amp;");
                            break;
                        case '"':
                            fOut.print("&quot;");
                            break;
                        case '\r':
                        // In canonical mode CR and LF are not printed at all. Otherwise the case
                        // falls through to the default branch and the character is printed
                        // unchanged.
                        case '\n': {
                            if (fCanonical) {
                                break;
                            }
                        }
                        // else, default print char
                        default:
                            fOut.print(ch);
                    }
                }
            };

            FileOutputStream rps = new FileOutputStream(filename);
            writer.setOutput(rps);
            // Canonical mode is switched on here, so line breaks inside the written text are
            // dropped by normalizeAndPrint above.
            writer.setCanonical(true);
            writer.writeNode(doc);
            // The stream is closed only on success, and write errors are traced and then
            // shown to the user.
            rps.close();
        } catch (IOException ioe) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, ioe);
            }
            ShowMessageDialog.showMessageDialog(null, ioe.toString());
        }
    }
}
