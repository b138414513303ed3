package com.talrevia.Utils.EzIO.Tests;

import com.talrevia.Utils.EzIO.CSV.CSVWriter;

import java.io.File;

/**
 * Example main method writing the headers and values of an Alpha object to a CSV file
 */
public class CSVWriterTest
{
    public static class Alpha
    {
        public static int a;

        public static int b;

        public static int c;

        /**
         * Only d is transient, unlike a, b and c.
         */
        public static transient int d;

        /**
         * The fields are static, so each constructor call overwrites the values shared by every
         * Alpha.
         */
        public Alpha(int a, int b, int c, int d)
        {
            Alpha.a = a;
            Alpha.b = b;
            Alpha.c = c;
            Alpha.d = d;
        }
    }

    public static void main(String[] args)
    {
        Alpha alpha = new Alpha(1, 2, 3, 4);

        CSVWriter csvWriter = new CSVWriter(new File("Test.csv"));

        // Headers are written before the values so that they form the first row.
        csvWriter.writeArray(CSVWriter.generateHeaders(alpha));

        csvWriter.writeObject(alpha);
    }
}
