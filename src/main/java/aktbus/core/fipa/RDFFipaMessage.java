package aktbus.core.fipa;

import aktbus.core.RDFAktMessage;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * class RDFFipaMessage
 * <p>
 * A FIPA agent message carried in RDF. The transport sender and receiver are those of the
 * RDFAktMessage; each FIPA message parameter is one more property of the rdf:Description,
 * and the simple message is the whole FIPA message built from them.
 */
public class RDFFipaMessage extends RDFAktMessage
{
    /** the parameters that follow the performative, in order: keyword and element */
    private static final String[][] PARAMETERS = {
        {"sender", "aktbus:hasFipaSender"},
        {"receiver", "aktbus:hasFipaReceiver"},
        {"content", "aktbus:hasFipaContent"},
        {"reply-to", "aktbus:hasReplyTo"},
        {"in-reply-to", "aktbus:hasInReplyTo"},
        {"language", "aktbus:hasLanguage"},
        {"encoding", "aktbus:hasEncoding"},
        {"ontology", "aktbus:hasOntology"},
        {"reply-with", "aktbus:hasReplyWith"},
        {"reply-by", "aktbus:hasReplyBy"},
        {"conversation-id", "aktbus:hasConversationId"},
        {"protocol", "aktbus:hasProtocol"}
    };

    /**
     * create a FIPA message from RDF
     *
     * @param rdf   the message as RDF/XML
     * @throws SAXException  if the text does not parse
     */
    public RDFFipaMessage(String rdf) throws SAXException, IOException
    {
        super(rdf);
    }

    /**
     * @return the whole FIPA message, (performative :keyword value ...), the content in
     *         double quotes and each empty parameter left out
     */
    public String get_simple_message()
    {
        StringBuilder message = new StringBuilder("(" + get_performative());
        for (String[] parameter : PARAMETERS) {
            String value = get_element_node_text(find_node(parameter[1]));
            if (value != null && !value.isEmpty())
                message.append(" :" + parameter[0] + " "
                        + (parameter[0].equals("content") ? "\"" + value + "\"" : value));
        }
        return message.append(")").toString();
    }

    /**
     * replace all the parameters with those of a whole FIPA message. A value is a
     * parenthesised expression, a double-quoted string or the words up to the next
     * " :keyword" or the closing parenthesis.
     *
     * @param message   the FIPA message, (performative :keyword value ...)
     */
    public void set_simple_message(String message)
    {
        String body = message.substring(message.indexOf('(') + 1, message.lastIndexOf(')')).trim();
        int i = body.split("\\s+")[0].length();
        set_performative(body.substring(0, i));
        for (String[] parameter : PARAMETERS)
            set_element_node_text(parameter[1], "");

        while ((i = body.indexOf(':', i)) >= 0) {
            int start = body.indexOf(' ', i);
            String keyword = body.substring(i + 1, start);
            while (Character.isWhitespace(body.charAt(start)))
                start++;
            String value;
            if (body.charAt(start) == '(') {
                i = start;
                int depth = 0;
                do {
                    char c = body.charAt(i++);
                    depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                } while (depth > 0);
                value = body.substring(start, i);
            }
            else if (body.charAt(start) == '"') {
                i = body.indexOf('"', start + 1) + 1;
                value = body.substring(start + 1, i - 1);
            }
            else {
                i = body.indexOf(" :", start);
                if (i < 0)
                    i = body.length();
                value = body.substring(start, i).trim();
            }
            for (String[] parameter : PARAMETERS)
                if (parameter[0].equals(keyword))
                    set_element_node_text(parameter[1], value);
        }
    }

    /** @return the performative */
    public String get_performative()
    {
        return get_element_node_text(find_node("aktbus:hasPerformative"));
    }

    /** @param performative    the performative */
    public void set_performative(String performative)
    {
        set_element_node_text("aktbus:hasPerformative", performative);
    }

    /** @return the FIPA sender, an agent identifier */
    public String get_fipa_sender()
    {
        return get_element_node_text(find_node("aktbus:hasFipaSender"));
    }

    /** @param fipa_sender    the FIPA sender, an agent identifier */
    public void set_fipa_sender(String fipa_sender)
    {
        set_element_node_text("aktbus:hasFipaSender", fipa_sender);
    }

    /** @return the FIPA receiver, an agent identifier or a set of them */
    public String get_fipa_receiver()
    {
        return get_element_node_text(find_node("aktbus:hasFipaReceiver"));
    }

    /** @param fipa_receiver    the FIPA receiver, an agent identifier or a set of them */
    public void set_fipa_receiver(String fipa_receiver)
    {
        set_element_node_text("aktbus:hasFipaReceiver", fipa_receiver);
    }

    /** @return the FIPA content, without its quotes */
    public String get_fipa_content()
    {
        return get_element_node_text(find_node("aktbus:hasFipaContent"));
    }

    /** @param fipa_content    the FIPA content, without its quotes */
    public void set_fipa_content(String fipa_content)
    {
        set_element_node_text("aktbus:hasFipaContent", fipa_content);
    }

    /** @return the reply-to parameter */
    public String get_reply_to()
    {
        return get_element_node_text(find_node("aktbus:hasReplyTo"));
    }

    /** @param reply_to    the reply-to parameter */
    public void set_reply_to(String reply_to)
    {
        set_element_node_text("aktbus:hasReplyTo", reply_to);
    }

    /** @return the in-reply-to parameter */
    public String get_in_reply_to()
    {
        return get_element_node_text(find_node("aktbus:hasInReplyTo"));
    }

    /** @param in_reply_to    the in-reply-to parameter */
    public void set_in_reply_to(String in_reply_to)
    {
        set_element_node_text("aktbus:hasInReplyTo", in_reply_to);
    }

    /** @return the language of the content */
    public String get_language()
    {
        return get_element_node_text(find_node("aktbus:hasLanguage"));
    }

    /** @param language    the language of the content */
    public void set_language(String language)
    {
        set_element_node_text("aktbus:hasLanguage", language);
    }

    /** @return the encoding of the content */
    public String get_encoding()
    {
        return get_element_node_text(find_node("aktbus:hasEncoding"));
    }

    /** @param encoding    the encoding of the content */
    public void set_encoding(String encoding)
    {
        set_element_node_text("aktbus:hasEncoding", encoding);
    }

    /** @return the ontology of the content */
    public String get_ontology()
    {
        return get_element_node_text(find_node("aktbus:hasOntology"));
    }

    /** @param ontology    the ontology of the content */
    public void set_ontology(String ontology)
    {
        set_element_node_text("aktbus:hasOntology", ontology);
    }

    /** @return the reply-with parameter */
    public String get_reply_with()
    {
        return get_element_node_text(find_node("aktbus:hasReplyWith"));
    }

    /** @param reply_with    the reply-with parameter */
    public void set_reply_with(String reply_with)
    {
        set_element_node_text("aktbus:hasReplyWith", reply_with);
    }

    /** @return the reply-by parameter */
    public String get_reply_by()
    {
        return get_element_node_text(find_node("aktbus:hasReplyBy"));
    }

    /** @param reply_by    the reply-by parameter */
    public void set_reply_by(String reply_by)
    {
        set_element_node_text("aktbus:hasReplyBy", reply_by);
    }

    /** @return the conversation-id parameter */
    public String get_conversation_id()
    {
        return get_element_node_text(find_node("aktbus:hasConversationId"));
    }

    /** @param conversation_id    the conversation-id parameter */
    public void set_conversation_id(String conversation_id)
    {
        set_element_node_text("aktbus:hasConversationId", conversation_id);
    }

    /** @return the protocol parameter */
    public String get_protocol()
    {
        return get_element_node_text(find_node("aktbus:hasProtocol"));
    }

    /** @param protocol    the protocol parameter */
    public void set_protocol(String protocol)
    {
        set_element_node_text("aktbus:hasProtocol", protocol);
    }
}
