import aktbus.core.RDFAktMessage;

import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;

/**
 * class to test an RDFAktMessage
 */
public class TestRDFMessage
{
    /**
     * program entry point
     *
     * @param args the URL of the receiver to send the message to
     */
    public static void main(String[] args)
    {
        if (args.length != 1)
        {
            System.err.println("usage: java TestRDFMessage <receiver>");
            System.exit(0);
        }

        try
        {
            //  now need to read the whole file into a string
            FileReader in = new FileReader("aktexample");
            // The example is read from aktexample, relative to the working directory, one
            // character at a time until read returns -1.
            StringWriter strOut = new StringWriter();
            int c = in.read();

            while(c != -1)
            {
                strOut.write(c);
                c = in.read();
            }
            in.close();
            strOut.close();

            // create new RDFAktMessage object
            RDFAktMessage mc = new RDFAktMessage(strOut.toString());

            // write out model
            StringWriter out = new StringWriter();
            mc.write(out);
            out.close();
            System.out.println("\n\n"+out.toString());

            System.out.println("\nReceiver: "+mc.get_receiver());
            System.out.println("Sender: "+mc.get_sender());
            System.out.println("Content: "+mc.get_simple_message());

            // set new receiver, sender and content
            System.out.println("\nReplacing receiver, sender and content with strings...");
            // String setters are used first. The sender and receiver are then overwritten with URL
            // objects, so the command-line argument is the address sent to.
            mc.set_receiver("http://alpha.lab.example");
            mc.set_sender("http://new.sender.com:1234");
            mc.set_simple_message("My new content");

            System.out.println("Receiver: "+mc.get_receiver());
            System.out.println("Sender: "+mc.get_sender());
            System.out.println("Content: "+mc.get_simple_message());

            // set new sender and receiver
            System.out.println("\nReplacing sender and receiver with URIs...");
            mc.set_sender(new URL("http://gamma.lab.example:1234"));
            // A malformed argument throws MalformedURLException, an IOException, before anything
            // is sent.
            mc.set_receiver(new URL(args[0]));

            System.out.println("Receiver: "+mc.get_receiver());
            System.out.println("Sender: "+mc.get_sender());
            // Sending happens before the two writes below, so their output shows the message as it
            // stands after send.
            System.out.println("Sending message to "+mc.get_receiver());

            // and send the message
            mc.send();

            // write out result
            StringWriter out2 = new StringWriter();
            mc.ugly_write(out2);
            out2.close();
            System.out.println("\n\n"+out2.toString());

            // write out result
            StringWriter out3 = new StringWriter();
            mc.pretty_write(out3);
            out3.close();
            System.out.println("\n\n"+out3.toString());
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
