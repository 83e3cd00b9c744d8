import aktbus.core.AktMessage;

import java.io.IOException;
import java.io.StringWriter;

/**
 * class to test an AktMessage
 */
public class TestXmlMessage
{
    /**
     * program entry point
     *
     * @param args  single parameter is the host to send the message to
     */
    public static void main(String[] args)
    {
        if (args.length != 1)
        {
            System.err.println("usage: java TestXmlMessage <receiver>");
            System.exit(0);
        }

        try
        {
            // create new AktMessage object
            AktMessage mc = new AktMessage("http://sender.com", args[0], "some message");

            // write out model
            StringWriter out = new StringWriter();
            // The message is written here before sending and again, to System.out, after send, so
            // both states can be compared.
            mc.ugly_write(out);
            out.close();
            System.out.println("\n\n"+out.toString());

            System.out.println("\nReceiver: "+mc.get_receiver());
            System.out.println("Sender: "+mc.get_sender());
            System.out.println("Content: "+mc.get_simple_message());

            // The argument reaches the constructor as a plain string; nothing checks it as a URL
            // before send.
            System.out.println("Sending message to "+mc.get_receiver());

            // and send the message
            mc.send();

            // write out result
            mc.ugly_write(System.out);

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
