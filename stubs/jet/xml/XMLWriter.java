// Stand-in for the report engine's XML tools; the engine is not part of this project.
package jet.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLWriter
{
    protected PrintWriter fOut;
    protected boolean fCanonical;

    public void setOutput(OutputStream out) throws UnsupportedEncodingException
    {
        fOut = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
    }

    public void setCanonical(boolean canonical)
    {
        fCanonical = canonical;
    }

    public void writeNode(Node node)
    {
        switch (node.getNodeType())
        {
            case Node.DOCUMENT_NODE:
                if (!fCanonical)
                    fOut.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
                    writeNode(child);
                break;
            case Node.ELEMENT_NODE:
                fOut.print('<');
                fOut.print(node.getNodeName());
                NamedNodeMap attrs = node.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++)
                {
                    Attr attr = (Attr) attrs.item(i);
                    fOut.print(' ');
                    fOut.print(attr.getNodeName());
                    fOut.print("=\"");
                    normalizeAndPrint(attr.getNodeValue());
                    fOut.print('"');
                }
                fOut.print('>');
                for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
                    writeNode(child);
                fOut.print("</");
                fOut.print(node.getNodeName());
                fOut.print('>');
                break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                normalizeAndPrint(node.getNodeValue());
                break;
            default:
                break;
        }
        fOut.flush();
    }

    protected void normalizeAndPrint(String s)
    {
        for (int i = 0; s != null && i < s.length(); i++)
            normalizeAndPrint(s.charAt(i));
    }

    protected void normalizeAndPrint(char c)
    {
        switch (c)
        {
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
            default:
                fOut.print(c);
        }
    }
}
