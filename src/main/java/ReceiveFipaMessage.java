/*
 * Listens on the port given as the sole argument and prints the simple-message content of two
 * RDFFipaMessages read in turn from one AktBusReceiver. The first comes through
 * receive_RDFFipaMessage and the second through the generic receive given the RDFFipaMessage
 * class.
 */
import aktbus.core.AktBusReceiver;
import aktbus.core.fipa.RDFFipaMessage;

import java.io.IOException;

/**
 * class to receive an FipaMessage on a specified port
 *
 */
public class ReceiveFipaMessage
{

    /**
     * program entry point
     *
     * @param args     the port number
     */
    public static void main(String[] args)
    {
        // Exactly one argument is required; otherwise the program exits with status 0 before any
        // port is opened.
        if (args.length != 1) {
            System.err.println("usage: java TestFipaReceiver <port>");
            System.exit(0);
        }

        try {

            AktBusReceiver abr = new AktBusReceiver(Integer.parseInt(args[0]));

            System.out.println( "waiting for RDFFipaMessage at port:"+ args[0]);
            RDFFipaMessage msg = abr.receive_RDFFipaMessage();
            System.out.println( "FIPA CONTENT: " + msg.get_simple_message() );

            System.out.println( "waiting for RDFFipaMessage at port:"+ args[0]);
            // A failing Class.forName lookup or a failing cast is caught by the general Exception
            // handler, not the IOException one.
            RDFFipaMessage msg2 =  (RDFFipaMessage) abr.receive(0, Class.forName("aktbus.core.fipa.RDFFipaMessage")).message;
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
