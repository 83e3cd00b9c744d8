/*
 * Exercises RDFFipaMessage on one shared object. It loads a message from fipaexample2.rdf in the
 * working directory and prints it. It then reads and overwrites its receiver and sender, first as
 * strings and then as URLs, and does the same for each FIPA field. Next it replaces the whole FIPA
 * text through set_simple_message, prints the result with both write methods and finally sends it.
 * Every print follows the setters before it, so each shows their combined effect on the same
 * message.
 */
import aktbus.core.fipa.RDFFipaMessage;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;

/**
 * class TestFipaMessage
 * <p>
 *
 */
public class TestFipaMessage
{
    /**
     * program entry point
     *
     * @param args  single parameter is the receiver to set on the message
     */
    public static void main(String[] args)
    {
        // Exactly one argument is required; otherwise the program exits with status 0 before any
        // file is read.
        if (args.length != 1)
        {
            System.err.println("usage: java TestFipaMessage <receiver>");
            System.exit(0);
        }

        try
        {
            // read file containing fipa message example
            StringWriter strOut = new StringWriter();
            // If fipaexample2.rdf is absent, FileReader throws FileNotFoundException, an
            // IOException, so the run ends in the I/O handler before any message is built.
            InputStreamReader in = new FileReader("fipaexample2.rdf");
            // The loop copies one character at a time and stops when read returns -1 at end of
            // file, so strOut ends up holding the whole file.
            int c = in.read();

            while(c != -1)
            {
                strOut.write(c);
                c = in.read();
            }
            in.close();
            strOut.close();

            // create new RDFFipaMessage object
            RDFFipaMessage mc = new RDFFipaMessage(strOut.toString());

            // write out model
            StringWriter out = new StringWriter();
            mc.ugly_write(out);
            out.close();
            System.out.println("\n\n"+out.toString());

                // get receiver and sender
            System.out.println("\nReceiver: "+mc.get_receiver());
            System.out.println("Sender: "+mc.get_sender());
            System.out.println("Content (whole fipa message): "+mc.get_simple_message());

            // set new receiver and sender
            System.out.println("\nReplacing receiver, sender and content with strings...");
            // The command-line receiver lasts only until the URL setter below replaces it, and the
            // receiver is replaced again before send.
            mc.set_receiver(args[0]);
            mc.set_sender("http://new.sender.com:1234");

            System.out.println("Receiver: "+mc.get_receiver());
            System.out.println("Sender: "+mc.get_sender());
            System.out.println("Content: "+mc.get_simple_message());

            // set new sender and receiver
            System.out.println("\nReplacing sender and receiver with URIs...");
            // For a malformed address, new URL throws MalformedURLException, an IOException
            // subclass, which would be reported by the I/O handler.
            mc.set_sender(new URL("http://beta.lab.example:1234"));
            mc.set_receiver(new URL("http://beta.lab.example:4000"));

            System.out.println("Receiver: "+mc.get_receiver());
            System.out.println("Sender: "+mc.get_sender());

            System.out.println("\nPeformative: "+mc.get_performative());
            System.out.println("Fipa sender: "+mc.get_fipa_sender());
            System.out.println("Fipa receiver: "+mc.get_fipa_receiver());
            System.out.println("Fipa content: "+mc.get_fipa_content());
            System.out.println("Reply-to: "+mc.get_reply_to());
            System.out.println("In-reply-to: "+mc.get_in_reply_to());
            System.out.println("Language: "+mc.get_language());
            System.out.println("Encoding: "+mc.get_encoding());
            System.out.println("Ontology: "+mc.get_ontology());
            System.out.println("Reply-with: "+mc.get_reply_with());
            System.out.println("Reply-by: "+mc.get_reply_by());
            System.out.println("Conversation-id: "+mc.get_conversation_id());
            System.out.println("Protocol: "+mc.get_protocol());

            // now alter these fields
            System.out.println("\nChanges fields...");
            mc.set_performative("inform");
            // Sender and receiver are given as FIPA agent-identifier expressions in plain strings;
            // the receiver is a set of two identifiers.
            mc.set_fipa_sender("(agent-identifier :name Bill :addresses (sequence http://alpha.lab.example:1234 http://alpha.lab.example:4321))");
            mc.set_fipa_receiver("(set (agent-identifier :name Bill :addresses (sequence http://alpha.lab.example:1234 http://alpha.lab.example:4321)) (agent-identifier :name Harry :addresses (sequence http://beta.lab.example:2000)))");
            mc.set_fipa_content("new content");
            mc.set_in_reply_to("new in-reply-to details");
            mc.set_reply_to("new reply to...");
            mc.set_language("new language");
            mc.set_encoding("new encoding");
            mc.set_ontology("new ontology");
            mc.set_reply_with("new reply with");
            mc.set_reply_by("new reply by");
            mc.set_conversation_id("http://alpha.lab.example/new_id");
            mc.set_protocol("http://lab.example/~user/fipa-aktbus.xml#request-protocol");

            // This print comes after all the field setters, so it shows how they appear in the
            // whole FIPA text returned by get_simple_message.
            System.out.println("\nWhole FIPA message: "+mc.get_simple_message());

            System.out.println("\nSetting entire message...");
            // Replaces the whole FIPA expression with one string that carries every field set one
            // by one above, from the query-if performative through to the protocol.
            mc.set_simple_message("(query-if :sender (agent-identifier :name fred :addresses (sequence http://alpha.lab.example:7778/acc http://alpha.lab.example:1234/acc ))"
                    +"          :receiver (set (agent-identifier :name john :addresses (sequence http://alpha.lab.example:7778/acc http://alpha.lab.example:1234/acc) )"
                    +" (agent-identifier :name bob :addresses (sequence http://alpha.lab.example:7778/acc http://alpha.lab.example:1234/acc) ))"
                    +" :content \"some content here\" :reply-to some reply-to details"
                    +" :in-reply-to some in reply to details :language some language"
                    +" :encoding some encoding :ontology some ontology"
                    +" :reply-with some reply-with details :reply-by some reply-by details"
                    +" :conversation-id http://some.host.org:1234/abc :protocol query-protocol )");
            System.out.println("\nWhole FIPA message: "+mc.get_simple_message());

            // write out result
            System.out.println("\n\nPrinting with ugly_write method:");
            StringWriter out2 = new StringWriter();
            // Both ugly_write here and pretty_write below output the same message after the
            // whole-message replacement, so their two formats can be compared.
            mc.ugly_write(out2);
            out2.close();
            System.out.println("\n"+out2.toString());

            // write out result
            System.out.println("\n\nPrinting with pretty_write method:");
            StringWriter out3 = new StringWriter();
            mc.pretty_write(out3);
            out3.close();
            System.out.println("\n"+out3.toString());

            // send message
            mc.set_receiver(new URL("http://gamma.lab.example:16512"));
            System.out.println("Receiver: "+mc.get_receiver());
            System.out.println("Sending message to "+mc.get_receiver());
            // Sends to the gamma URL set just above, not to the command-line argument; an
            // IOException from sending is reported by the I/O handler and any other exception by
            // the general one.
            mc.send();
        }
        catch (IOException ioe) {
            System.err.println("Error in I/O...");
            System.err.println(ioe.toString());
        }
        catch (Exception e) {
            System.err.println("***ERROR: "+ e.toString());
        }

    }

}
