/*
 * Listens on the port given as the sole argument and prints the simple-message content of two
 * RDFAktMessages read in turn from one AktBusReceiver. The first comes through
 * receive_RDFAktMessage and the second through the generic receive given the RDFAktMessage class.
 */
import aktbus.core.AktBusReceiver;
import aktbus.core.RDFAktMessage;

import java.io.IOException;

/**
 * class to receive an RDFAktMessage on a specified port
 *
 */
public class ReceiveRDFMessage
{

    /**
     * program entry point
     *
     * @param args     the port number
     */
    public static void main(String[] args)
    {
        if (args.length != 1) {
            System.err.println("usage: java TestAktBusReceiver <port>");
            System.exit(0);
        }

        try {

            // A non-numeric port makes Integer.parseInt throw NumberFormatException, caught by the
            // general Exception handler below.
            AktBusReceiver abr = new AktBusReceiver(Integer.parseInt(args[0]));
            System.out.println( "waiting for RDFAktMessage at port:"+ args[0]);
            RDFAktMessage msg = abr.receive_RDFAktMessage();
            System.out.println( "CONTENT: " + msg.get_simple_message() );

            System.out.println( "waiting for RDFAktMessage at port:"+ args[0]);
            // A failing Class.forName lookup or a failing cast is reported by the general
            // Exception handler, not the I/O one.
            RDFAktMessage msg2 =  (RDFAktMessage) abr.receive(0, Class.forName("aktbus.core.RDFAktMessage")).message;
            System.out.println( "CONTENT: " + msg2.get_simple_message() );

        }
        catch (IOException ioe) {
            System.err.println("Error in I/O...");
            System.err.println(ioe.toString());
        } catch (Exception e) {
            System.err.println("Other error...");
            System.out.println(e.toString());
        }

    }

}
