package aktbus.core;

import aktbus.core.fipa.RDFFipaMessage;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.xml.sax.SAXException;

/**
 * class AktBusReceiver
 * <p>
 * Receives the messages sent to one port, one message a connection.
 */
public class AktBusReceiver
{
    /**
     * a received message
     */
    public static class Received
    {
        /** the message, an instance of the class asked for */
        public final AktMessage message;

        Received(AktMessage message)
        {
            this.message = message;
        }
    }

    private final ServerSocket server;

    /**
     * listen on a port
     *
     * @param port  the port number
     */
    public AktBusReceiver(int port) throws IOException
    {
        server = new ServerSocket(port);
    }

    /**
     * wait for one sender and read its message
     *
     * @param timeout   milliseconds to wait for the sender, 0 to wait without limit
     * @param c         the message class, built through its constructor from the text
     * @return the message received
     * @throws SAXException  if the message does not parse
     */
    public Received receive(int timeout, Class<?> c)
            throws IOException, SAXException, ReflectiveOperationException
    {
        server.setSoTimeout(timeout);
        String text;
        try (Socket socket = server.accept()) {
            text = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            return new Received((AktMessage) c.getConstructor(String.class).newInstance(text));
        }
        catch (InvocationTargetException ite) {
            if (ite.getCause() instanceof SAXException)
                throw (SAXException) ite.getCause();
            throw ite;
        }
    }

    /**
     * wait for the next AktMessage
     */
    public Received receive() throws IOException, SAXException, ReflectiveOperationException
    {
        return receive(0, AktMessage.class);
    }

    /**
     * @return the next message, as an AktMessage
     */
    public AktMessage receive_message() throws IOException, SAXException, ReflectiveOperationException
    {
        return receive().message;
    }

    /**
     * @return the next message, as an RDFAktMessage
     */
    public RDFAktMessage receive_RDFAktMessage()
            throws IOException, SAXException, ReflectiveOperationException
    {
        return (RDFAktMessage) receive(0, RDFAktMessage.class).message;
    }

    /**
     * @return the next message, as an RDFFipaMessage
     */
    public RDFFipaMessage receive_RDFFipaMessage()
            throws IOException, SAXException, ReflectiveOperationException
    {
        return (RDFFipaMessage) receive(0, RDFFipaMessage.class).message;
    }
}
