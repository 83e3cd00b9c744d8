package aktbus.core;

import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;

import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * class AktMessage
 * <p>
 * A message on the bus: an XML document whose root element holds the elements
 * aktbus:hasSender, aktbus:hasReceiver and aktbus:hasSimpleMessage.
 */
public class AktMessage extends XmlDocument
{
    /** the namespace of the aktbus elements */
    public static final String AKTBUS_NS = "http://lab.example/aktbus#";

    /**
     * create a new message
     *
     * @param sender            URL of the sender
     * @param receiver          URL of the receiver
     * @param simple_message    the content
     */
    public AktMessage(String sender, String receiver, String simple_message)
    {
        appendChild(createElementNS(AKTBUS_NS, "aktbus:AktMessage"));
        set_sender(sender);
        set_receiver(receiver);
        set_simple_message(simple_message);
    }

    /**
     * create a message from its text, as send() transmits it
     *
     * @param text  the message as XML
     * @throws SAXException  if the text does not parse
     */
    public AktMessage(String text) throws SAXException, IOException
    {
        DOMParser parser = new DOMParser();
        parser.parse(new InputSource(new StringReader(text)));
        appendChild(importNode(parser.getDocument().getDocumentElement(), true));
        strip(getDocumentElement());
    }

    /**
     * remove the white space that only lays out the elements below a node
     */
    private static void strip(Node node)
    {
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            // a text that is an element's only child is its value and stays
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().isBlank()
                    && node.getFirstChild() != node.getLastChild())
                node.removeChild(child);
            else
                strip(child);
            child = next;
        }
    }

    /**
     * @param name  qualified name of an element
     * @return the first element of that name, or null
     */
    public Node find_node(String name)
    {
        return getElementsByTagName(name).item(0);
    }

    /**
     * @param node  an element, or null
     * @return the text of the element, or null for no element
     */
    public String get_element_node_text(Node node)
    {
        return node == null ? null : node.getTextContent();
    }

    /**
     * @return the element that holds the message's properties
     */
    protected Node get_message_node()
    {
        return getDocumentElement();
    }

    /**
     * set the text of the first element of a name, adding the element to the message's
     * properties if there is none
     *
     * @param name  qualified name of the element
     * @param text  its new text
     */
    protected void set_element_node_text(String name, String text)
    {
        Node node = find_node(name);
        if (node == null)
            node = get_message_node().appendChild(createElementNS(AKTBUS_NS, name));
        node.setTextContent(text);
    }

    /** @return the URL of the sender */
    public String get_sender()
    {
        return get_element_node_text(find_node("aktbus:hasSender"));
    }

    /** @return the URL of the receiver */
    public String get_receiver()
    {
        return get_element_node_text(find_node("aktbus:hasReceiver"));
    }

    /** @return the content of the message */
    public String get_simple_message()
    {
        return get_element_node_text(find_node("aktbus:hasSimpleMessage"));
    }

    /** @param sender    URL of the sender */
    public void set_sender(String sender)
    {
        set_element_node_text("aktbus:hasSender", sender);
    }

    /** @param sender    URL of the sender */
    public void set_sender(URL sender)
    {
        set_sender(sender.toString());
    }

    /** @param receiver  URL of the receiver */
    public void set_receiver(String receiver)
    {
        set_element_node_text("aktbus:hasReceiver", receiver);
    }

    /** @param receiver  URL of the receiver */
    public void set_receiver(URL receiver)
    {
        set_receiver(receiver.toString());
    }

    /** @param simple_message    the content of the message */
    public void set_simple_message(String simple_message)
    {
        set_element_node_text("aktbus:hasSimpleMessage", simple_message);
    }

    /**
     * write the message as compact XML, the text that send() transmits
     */
    public void ugly_write(Writer out) throws IOException
    {
        write(out);
    }

    /**
     * write the message as compact XML, in UTF-8
     */
    public void ugly_write(OutputStream out) throws IOException
    {
        write(out);
    }

    /**
     * write the message as indented XML, one element a line
     */
    public void pretty_write(Writer out) throws IOException
    {
        write(new StreamResult(out), true);
    }

    /**
     * send the message to the host and port of its receiver URL
     *
     * @throws IOException  if the URL is malformed or the receiver cannot be reached
     */
    public void send() throws IOException
    {
        URL receiver = new URL(get_receiver());
        try (Socket socket = new Socket(receiver.getHost(), receiver.getPort())) {
            ugly_write(socket.getOutputStream());
        }
    }
}
