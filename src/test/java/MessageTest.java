/*
 * Checks the RDF and FIPA message rules directly and compares messages by the compact text that
 * ugly_write produces. One RDF message goes through a real socket. Two FIPA messages are parsed
 * from whole FIPA strings, and one of them is rebuilt into a whole FIPA string.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aktbus.core.AktBusReceiver;
import aktbus.core.AktMessage;
import aktbus.core.RDFAktMessage;
import aktbus.core.fipa.RDFFipaMessage;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * The rules of the RDF and FIPA messages that the programs rest on.
 */
public class MessageTest
{
    /**
     * Its rdf:Description is empty, so every property set on the message is appended to it as a
     * new element.
     */
    private static final String EMPTY_RDF = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
            + "<rdf:Description/></rdf:RDF>";

    private static String text(AktMessage message) throws Exception
    {
        StringWriter out = new StringWriter();
        message.ugly_write(out);
        return out.toString();
    }

    @Test(timeout = 10000)
    public void rdf_text_survives_a_send_and_a_receive() throws Exception
    {
        int port = JobsTest.free_port();
        // The receiver listens before send connects, so the connection waits in the server's queue
        // until receive accepts it.
        AktBusReceiver receiver = new AktBusReceiver(port);
        RDFAktMessage sent = new RDFAktMessage(Files.readString(Path.of("aktexample")));
        sent.set_receiver("http://localhost:" + port);
        sent.send();
        assertEquals(text(sent), text(receiver.receive_RDFAktMessage()));
    }

    @Test
    public void fipa_values_are_parenthesised_quoted_or_words_up_to_the_next_keyword() throws Exception
    {
        RDFFipaMessage message = new RDFFipaMessage(EMPTY_RDF);
        // The sender value is matched by parenthesis depth, so its inner :name and :addresses are
        // not read as keywords. The quotes shield ":b" and the lone "(" in the content, and "some
        // language" runs up to " :protocol".
        message.set_simple_message("(inform :sender (agent-identifier :name a :addresses (sequence http://a.lab.example:1 ))"
                + "   :content \"a :b (c\" :language some language :protocol p )");
        assertEquals("inform", message.get_performative());
        assertEquals("(agent-identifier :name a :addresses (sequence http://a.lab.example:1 ))", message.get_fipa_sender());
        assertEquals("a :b (c", message.get_fipa_content());
        assertEquals("some language", message.get_language());
        assertEquals("p", message.get_protocol());
        assertTrue(text(message).contains("<rdf:Description><aktbus:hasPerformative "));
    }

    @Test
    public void a_whole_fipa_message_replaces_every_parameter_and_reads_back_the_same() throws Exception
    {
        RDFFipaMessage message = new RDFFipaMessage(Files.readString(Path.of("fipaexample2.rdf")));
        String whole = "(query-if :receiver (set (agent-identifier :name b)) :content \"x y\" :reply-by some time)";
        // Every parameter is first cleared to "", which is why the sender from the file reads back
        // empty.
        message.set_simple_message(whole);
        assertEquals("", message.get_fipa_sender());
        assertEquals("some time", message.get_reply_by());
        // The strings are equal because get_simple_message writes the non-empty parameters in the
        // table's order (receiver, content, reply-by), which is also the order in whole.
        assertEquals(whole, message.get_simple_message());
    }
}
