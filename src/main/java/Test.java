import aktbus.core.AktBusReceiver;
import aktbus.core.AktMessage;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Test the AktBusReceiver class
 *
 */
public class Test
{
    public static void main(String[] args)
    {
        // check the command line argument
        if (args.length != 1) {
            System.err.println("usage: java TestAktBusReceiver <port>");
            System.exit(0);
        }

        try {

            // get an object to an instance of the AktBusReceiver class
            AktBusReceiver abr = new AktBusReceiver(Integer.parseInt(args[0]));


            // wait for AktMessage to arrive on the specified port and output
            System.out.println("waiting for AktMessage at port:"+ args[0]);
            AktMessage am = abr.receive().message;

            am.write(System.out);

            // get the content of the AktMessage by getting the text for the
            // aktbus:hasSimpleMessage element
            System.out.println(am.get_element_node_text(am.find_node("aktbus:hasSimpleMessage")));

        }
        catch (SAXException se) {
            // SAXException must be caught before Exception; in the reverse order Java rejects this
            // handler as unreachable.
            System.err.println("Error in parsing XML...");
            System.err.println(se.toString());
        }
        catch (IOException ioe) {
            System.err.println("Error in I/O...");
            System.err.println(ioe.toString());
        } catch (Exception e) {
            // Unchecked exceptions end up here, such as NumberFormatException from a non-numeric
            // port.
            System.err.println(e.toString());
            System.err.println("Other error...");
            System.out.println("ERROR in receiving");
        }

    }
}
