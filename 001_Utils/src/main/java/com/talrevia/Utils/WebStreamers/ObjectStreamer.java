package com.talrevia.Utils.WebStreamers;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;

/**
 * Object streamer for a generic object
 *
 * In order for this class to work, it relies on the user defined
 * Serial Version UID to make sure both the server objects and
 * client objects are always up-to-date.
 *
 * @param <T> the object to stream
 */
public class ObjectStreamer<T> implements Cloneable, Closeable, Streamable<T>
{
    private File file;

    private FileStreamer fileStreamer;

    private T t;

    /**
     * protected constructor for the benefit of the Builder method
     *
     * @param t the object of type t that needs to be streamed
     */
    protected ObjectStreamer(T t)
    {
        this.t = t;

        // Every instance uses the same relative path, so streamers in one working directory share
        // and overwrite a single file.
        file = new File("Temp.ser");

        fileStreamer = new FileStreamer(file);
    }

    /**
     * Builds a Object Streamable class from an Type t object
     *
     * @param t the object to stream
     * @param <T> the object type
     * @return the object streamer
     */
    public static <T> ObjectStreamer<T> objectStreamerBuilder(T t)
    {
        return new ObjectStreamer<>(t);
    }

    /**
     * T must be serializable at runtime, or writeObject throws and false is returned.
     */
    @Override
    public boolean stream(String url)
    {
        boolean hasStreamed = false;
        // close() runs only when no exception occurs, so after a failure the temp file stays on
        // disk.
        try
        {
            // Checking if it is a URL
            new URL(url);

            // Creating an object stream that will write to a file
            ObjectOutputStream objectOutputStream =
                    new ObjectOutputStream(new FileOutputStream(file));

            // Writing the object to the file
            objectOutputStream.writeObject(t);

            // Flushing the serialized data to the file before streaming it
            objectOutputStream.close();

            // Calling the FileStreamer stream method so that all of the web streaming
            // does not occur in this class. Note that closing this streamer deletes any
            // data stored in the file, so we don't mind the tempfile being overwritten.
            hasStreamed = fileStreamer.stream(url);

            // Closing the streamer
            close();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        return hasStreamed;
    }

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
     * This deletes the shared temp file. Once file is null, a later stream call fails at
     * FileOutputStream and returns false.
     */
    @Override
    public void close() throws IOException
    {
        // Deleting any information stored in the file
        file.delete();

        file = null;
        // The FileStreamer is dropped without being closed, since its file was already deleted
        // above.
        fileStreamer = null;
    }
}
