// Stand-in for the report engine's XML structure model; the engine is not part of this project.
package jet.xml.model;

import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class FetchXMLStruct extends DefaultHandler
{
    // The element tree of the XML document at the URI, or null when it cannot be read.
    public static ElementNode fetch(String uri)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            return build(factory.newDocumentBuilder().parse(uri).getDocumentElement());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static ElementNode build(Element element)
    {
        ElementNode node = new ElementNode(element.getTagName());
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            node.addAttribute(new AttValuesNode(attrs.item(i).getNodeName()));
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node child = list.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && node.findChildByName(((Element) child).getTagName()) == null)
                node.appendChild(build((Element) child));
        }
        return node;
    }
}
