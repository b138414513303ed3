package com.talrevia.Utils.WebStreamers;

/**
 * Represents the streamable Web stream object
 * Encompassing method will be the stream method
 *
 * @param <T> the object type to stream
 */
public interface Streamable<T>
{
    /**
     * Function that attempts to stream the object to the URL desired.
     *
     * @param url the url to stream the object to
     * @return true if the object has been streamed properly.
     */
    public boolean stream(String url);
}
