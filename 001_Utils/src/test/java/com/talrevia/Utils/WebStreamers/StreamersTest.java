/*
 * Checks FileStreamer and ObjectStreamer uploads against an HttpServer started before each test.
 * The /upload handler saves the request's Content-Type and full body into fields and answers with
 * the status field, so a test can switch the server to an error. receivedPart then cuts the single
 * part's content out of the saved body, and the tests compare it with what was sent.
 */
package com.talrevia.Utils.WebStreamers;

import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Uploads through FileStreamer and ObjectStreamer to an HTTP server on 127.0.0.1
 */
public class StreamersTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    private String url;

    /**
     * Status the handler sends back; each test gets a fresh instance, so it starts at 200.
     */
    private int status = 200;

    private String contentType;

    private byte[] body;

    @Before
    public void startServer() throws Exception
    {
        // Port 0 lets the system pick a free port; the real port is read back to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

        server.createContext("/upload", exchange ->
        {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            body = readAll(exchange.getRequestBody());
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });

        server.start();

        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    @Test
    public void fileStreamerUploadsTheFileAndKeepsIt() throws Exception
    {
        File file = folder.newFile("notes.txt");

        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        assertTrue(new FileStreamer(file).stream(url));

        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), receivedPart("File", "notes.txt"));

        // The upload must not delete the source file.
        assertTrue(file.exists());
    }

    @Test
    public void objectStreamerUploadsTheSerializedObject() throws Exception
    {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("one", "two"));

        assertTrue(ObjectStreamer.objectStreamerBuilder(list).stream(url));

        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(receivedPart("File", "Temp.ser"))))
        {
            assertEquals(list, in.readObject());
        }

        // The test expects the temporary Temp.ser in the working directory to be gone after the
        // upload.
        assertFalse(new File("Temp.ser").exists());
    }

    @Test
    public void streamAnswersFalseWhenTheUploadCannotBeMade() throws Exception
    {
        File file = folder.newFile("data.bin");

        // A zero-length file is expected to make stream answer false.
        assertFalse("empty file", new FileStreamer(file).stream(url));

        Files.write(file.toPath(), new byte[]{1, 2, 3});

        assertFalse("malformed URL", new FileStreamer(file).stream("not a url"));

        // Raised only before the third call, so the first two false results come from the empty
        // file and the bad URL, not from the server.
        status = 500;

        assertFalse("server error", new FileStreamer(file).stream(url));
    }

    private byte[] receivedPart(String name, String fileName)
    {
        // The boundary is everything after boundary= to the end of the header.
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());

        // ISO-8859-1 maps each byte to exactly one char and back, so binary content survives the
        // trip through String.
        String text = new String(body, StandardCharsets.ISO_8859_1);

        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n";

        // Requires this part to come first, with exactly this name and filename.
        assertTrue(text, text.startsWith(head));

        // The first blank line ends the part headers; adding 4 skips CRLF CRLF, so a match at 100
        // puts the content at 104.
        int start = text.indexOf("\r\n\r\n") + 4;

        // The content ends at the CRLF before the closing boundary, which assumes the body has a
        // single part.
        int end = text.indexOf("\r\n--" + boundary + "--\r\n");

        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[4096];

        for (int n; (n = in.read(buffer)) != -1; )
        {
            out.write(buffer, 0, n);
        }

        return out.toByteArray();
    }
}
