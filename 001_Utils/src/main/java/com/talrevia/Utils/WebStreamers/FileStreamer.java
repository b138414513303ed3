package com.talrevia.Utils.WebStreamers;

import com.talrevia.Utils.Misc.MultipartUtility;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * File Web-Stream object
 */
public class FileStreamer implements Cloneable, Closeable, Streamable<File>
{
    /**
     * public constructor for a FileStreamer
     *
     * @param f file to stream
     */
    public FileStreamer(File f)
    {
        file = f;
    }

    private File file;

    /**
     * Returns true only when an upload finished. A malformed URL, a bad file or any transfer
     * exception is printed and yields false.
     */
    @Override
    public boolean stream(String url)
    {
        boolean hasStreamed = false;

        try
        {
            // Checking if it is a URL
            new URL(url);

            // File.length() is 0 for a missing file, so missing and empty files are both rejected
            // here.
            if (file != null && file.length() > 0)
            {
                // Selects the stream method; only method 0 is currently used
                int streamSwitch = 0;

                switch (streamSwitch)
                {
                    case 0:
                        // Stream Method 1 uses the Multipart Utility that uses default encoding for any file transfer

                        MultipartUtility multipartUtility =
                                new MultipartUtility(url,
                                        Charset.defaultCharset().displayName());

                        // The file is sent under the form field name "File".
                        multipartUtility.addFilePart("File", file);

                        // hasStreamed is set only if finish returns without throwing.
                        multipartUtility.finish();

                        hasStreamed = true;

                        break;

                    case 1:
                        // Stream Method 2 is a Socket handler that (in theory) should
                        // be able to transfer files across network or at least on the same
                        // network.

                        int port = 8080;

                        // Create a communication socket and connect it
                        // to the hostname

                        Socket clientSocket = new Socket(url, port);

                        // Creating an output stream for the socket
                        OutputStream streamerOut = clientSocket.getOutputStream();

                        // Creating an input stream for the read file
                        FileInputStream fileIn = new FileInputStream(file);

                        // Create a counter of the bytes read
                        int bytesRead = 0;

                        // Create a buffer for the file
                        byte[] byteBuffer = new byte[256];

                        // Copies 256 bytes at a time until read returns -1. A 600-byte file takes
                        // writes of 256, 256 and 88 bytes.
                        while (true)
                        {
                            // Reading the next batch of information
                            bytesRead = fileIn.read(byteBuffer);

                            // If the end of the file is reached
                            if (bytesRead == -1)
                            {
                                // Close the input stream
                                fileIn.close();

                                // Close the sending stream
                                streamerOut.close();

                                hasStreamed = true;

                                // Break the transferring loop
                                break;
                            }

                            // Else, continue reading in the file
                            else
                            {
                                // Writing the bytes read onto server
                                streamerOut.write(byteBuffer, 0, bytesRead);

                                // Flushing it
                                streamerOut.flush();
                            }
                        }

                        break;
                }
            }

            else
            {
                // Thrown only to reach the catch below, so a bad file returns false instead of
                // propagating.
                throw new IllegalArgumentException("Bad file.");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return hasStreamed;
    }

    /**
     * Shallow copy: a clone shares the same File, so closing either one deletes it for both.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * This deletes the file on disk, not just the reference. Afterwards file is null, so stream
     * fails on the null check and returns false.
     */
    @Override
    public void close() throws IOException
    {
        // Deleting any information stored in the file
        file.delete();

        file = null;
    }
}
