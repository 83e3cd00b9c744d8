package aktbus.core;

import java.io.IOException;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * class RDFAktMessage
 * <p>
 * A message in RDF: an rdf:RDF document whose rdf:Description holds the properties
 * aktbus:hasSender, aktbus:hasReceiver and aktbus:hasSimpleMessage.
 */
public class RDFAktMessage extends AktMessage
{
    /**
     * create a message from RDF
     *
     * @param rdf   the message as RDF/XML
     * @throws SAXException  if the text does not parse
     */
    public RDFAktMessage(String rdf) throws SAXException, IOException
    {
        super(rdf);
    }

    /**
     * @return the rdf:Description that holds the message's properties
     */
    protected Node get_message_node()
    {
        return find_node("rdf:Description");
    }
}
