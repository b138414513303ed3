package com.talrevia.Utils.Misc;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * Uploads files to a URL in one multipart/form-data HTTP POST request
 */
public class MultipartUtility
{
    private static final String LINE_FEED = "\r\n";

    /**
     * One boundary serves every part and the closing line, and is announced in the Content-Type
     * header.
     */
    private final String boundary = "----Boundary" + System.currentTimeMillis();

    private final String charset;

    private final HttpURLConnection connection;

    private final OutputStream outputStream;

    /**
     * public constructor that opens the POST request
     *
     * @param requestURL the URL to post to
     * @param charset charset of the part headers
     * @throws IOException if the connection cannot be opened
     */
    public MultipartUtility(String requestURL, String charset) throws IOException
    {
        this.charset = charset;

        connection = (HttpURLConnection) new URL(requestURL).openConnection();

        connection.setRequestMethod("POST");

        connection.setDoOutput(true);

        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        // All request properties must be set before this call, because the connection is opened
        // here and they can no longer change.
        outputStream = connection.getOutputStream();
    }

    /**
     * Adds a file part to the request
     *
     * @param fieldName name of the part
     * @param uploadFile file to upload
     * @throws IOException if the file cannot be read or sent
     */
    public void addFilePart(String fieldName, File uploadFile) throws IOException
    {
        String fileName = uploadFile.getName();

        // Guessed from the file name's extension only; an unknown type falls back to
        // application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(fileName);

        writeText("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED
                + "Content-Type: " + (contentType == null ? "application/octet-stream" : contentType) + LINE_FEED
                + LINE_FEED);

        // File bytes are copied unchanged; only the part headers use the given charset.
        Files.copy(uploadFile.toPath(), outputStream);

        // This CRLF ends the part content before the next boundary line.
        writeText(LINE_FEED);
    }

    /**
     * Ends the request body, sends it and reads the server's answer
     *
     * @throws IOException if the request fails or the server answers outside 2xx
     */
    public void finish() throws IOException
    {
        // A boundary followed by two dashes closes the body, so no part may be added after this.
        writeText("--" + boundary + "--" + LINE_FEED);

        // The body must be complete and closed before the response code is read.
        outputStream.close();

        int status = connection.getResponseCode();

        connection.disconnect();

        // Any 2xx passes, e.g. 204 / 100 = 2; 302 or 500 throws after the connection is already
        // closed.
        if (status / 100 != 2)
        {
            throw new IOException("Server answered status " + status);
        }
    }

    private void writeText(String text) throws IOException
    {
        outputStream.write(text.getBytes(charset));
    }
}
