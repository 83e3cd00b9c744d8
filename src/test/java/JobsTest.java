/*
 * Runs each receiving program on a daemon thread and its sending program on the test thread, and
 * puts everything both print into one buffer that the assertions search. Before each test, capture
 * swaps System.out and System.err for a stream over that buffer, and restore puts the originals
 * back afterwards. start polls the buffer until the receiver prints "waiting", run_pair then runs
 * the sender and joins the receiver, and count tallies how often a text was printed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the programs through their main methods, each receiver beside its sender on this
 * machine. The main class Test hides JUnit's annotation, which is written in full here.
 */
public class JobsTest
{
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;
    private PrintStream err;

    @Before
    public void capture()
    {
        out = System.out;
        err = System.err;
        // Out and err share one autoflushing stream, so an error line and the exception printed
        // after it land together and in order, as in "Error in I/O...\njava.net.ConnectException".
        PrintStream both = new PrintStream(printed, true, StandardCharsets.UTF_8);
        System.setOut(both);
        System.setErr(both);
    }

    @After
    public void restore()
    {
        System.setOut(out);
        System.setErr(err);
    }

    private String printed()
    {
        return printed.toString(StandardCharsets.UTF_8);
    }

    private int count(String text)
    {
        // Splitting with limit -1 keeps trailing empty pieces, so there is one more piece than
        // there are matches: "a x b x" split on "x" gives three pieces, which is two matches.
        // Quoting makes the parentheses in the searched texts literal.
        return printed().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    static int free_port() throws Exception
    {
        // Port 0 lets the system pick a free port; the socket is closed before the number is
        // returned, so the port is not held.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** start a receiving program and wait until it listens */
    private Thread start(Runnable program) throws Exception
    {
        Thread thread = new Thread(program);
        // A daemon thread does not keep the JVM alive if a receiver never returns.
        thread.setDaemon(true);
        thread.start();
        // Polls at most 100 times at 50 ms each, about five seconds; if "waiting" never appears,
        // it returns anyway.
        for (int i = 0; i < 100 && !printed().contains("waiting"); i++)
            Thread.sleep(50);
        return thread;
    }

    /** run a receiving program beside its sender, the sender the given number of times */
    private void run_pair(Runnable receiver, Runnable sender, int sends) throws Exception
    {
        Thread thread = start(receiver);
        for (int i = 0; i < sends; i++)
            sender.run();
        // Waits for the receiver to end; the 30 second test timeout bounds this wait.
        thread.join();
    }

    @org.junit.Test(timeout = 30000)
    public void xml_messages_from_TestXmlMessage_reach_ReceiveAktMessage() throws Exception
    {
        String port = "" + free_port();
        run_pair(() -> ReceiveAktMessage.main(new String[] {port}),
                () -> TestXmlMessage.main(new String[] {"http://localhost:" + port}), 2);
        assertEquals(2, count("Sending message to http://localhost:" + port));
        assertEquals(2, count("CONTENT: some message"));
    }

    @org.junit.Test(timeout = 30000)
    public void Test_dumps_the_document_and_content_of_a_message_from_TestXmlMessage() throws Exception
    {
        String port = "" + free_port();
        run_pair(() -> Test.main(new String[] {port}),
                () -> TestXmlMessage.main(new String[] {"http://localhost:" + port}), 1);
        assertTrue(printed().contains("<aktbus:hasReceiver>http://localhost:" + port
                + "</aktbus:hasReceiver><aktbus:hasSimpleMessage>some message</aktbus:hasSimpleMessage>"
                + "</aktbus:AktMessage>some message"));
    }

    @org.junit.Test(timeout = 30000)
    public void rdf_messages_from_TestRDFMessage_reach_ReceiveRDFMessage() throws Exception
    {
        String port = "" + free_port();
        run_pair(() -> ReceiveRDFMessage.main(new String[] {port}),
                () -> TestRDFMessage.main(new String[] {"http://localhost:" + port}), 2);
        assertEquals(2, count("Content: Hello from alpha"));
        assertEquals(2, count("<aktbus:hasSimpleMessage>My new content</aktbus:hasSimpleMessage></rdf:Description>"));
        assertEquals(2, count("\n        <aktbus:hasSimpleMessage>My new content</aktbus:hasSimpleMessage>\n"));
        assertEquals(2, count("CONTENT: My new content"));
    }

    @org.junit.Test(timeout = 30000)
    public void fipa_messages_from_TestFipaMessage_reach_ReceiveFipaMessage() throws Exception
    {
        // This pair uses the fixed port 16512 in both arguments, so that port must be free.
        run_pair(() -> ReceiveFipaMessage.main(new String[] {"16512"}),
                () -> TestFipaMessage.main(new String[] {"http://localhost:16512"}), 2);
        assertEquals(2, count("Fipa content: open the door"));
        assertEquals(2, count("Whole FIPA message: (inform :sender (agent-identifier :name Bill"));
        assertEquals(1, count("FIPA CONTENT: (query-if :sender (agent-identifier :name fred"));
        // The leading newline counts only a line that starts with "CONTENT:", because "FIPA
        // CONTENT: (query-if" also contains "CONTENT: (query-if".
        assertEquals(1, count("\nCONTENT: (query-if :sender"));
    }

    @org.junit.Test(timeout = 30000)
    public void a_send_with_no_receiver_listening_is_an_io_error() throws Exception
    {
        // free_port has already closed its socket, so nothing listens and the connect fails.
        TestXmlMessage.main(new String[] {"http://localhost:" + free_port()});
        assertTrue(printed().contains("Error in I/O...\njava.net.ConnectException"));
    }

    @org.junit.Test(timeout = 30000)
    public void text_that_does_not_parse_is_a_parsing_error() throws Exception
    {
        String port = "" + free_port();
        Thread receiver = start(() -> Test.main(new String[] {port}));
        try (Socket socket = new Socket("localhost", Integer.parseInt(port))) {
            // Sends an unclosed start tag. Closing the socket ends the stream, so the receiver's
            // read returns and the parse then fails.
            socket.getOutputStream().write("<aktbus:AktMessage>".getBytes(StandardCharsets.UTF_8));
        }
        receiver.join();
        assertTrue(printed().contains("Error in parsing XML...\norg.xml.sax.SAXParseException"));
    }
}
