/*
 * Listens on the port given as the sole argument and prints the simple-message content of two
 * AktMessages taken in turn from one AktBusReceiver. The first comes through receive_message and
 * the second through receive with the AktMessage class. The receives run in order, so the second
 * wait starts only after the first message is printed.
 */
import aktbus.core.AktBusReceiver;
import aktbus.core.AktMessage;

import java.io.IOException;

/**
 * class to receive an AktMessage on a specified port
 *
 */
public class ReceiveAktMessage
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

            // A non-numeric port makes Integer.parseInt throw NumberFormatException, which lands
            // in the general Exception handler rather than the I/O one.
            AktBusReceiver abr = new AktBusReceiver(Integer.parseInt(args[0]));
            System.out.println( "waiting for AktMessage at port: "+ args[0]);
            AktMessage msg = abr.receive_message();
            System.out.println( "CONTENT: " + msg.get_simple_message() );

            System.out.println( "waiting for AktMessage at port: "+ args[0]);
            // This second receive uses the class-based call.
            AktMessage msg2  =  abr.receive(0, Class.forName("aktbus.core.AktMessage")).message;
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
