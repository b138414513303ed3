/*
 * Checks CSVWriter output in three tests: the CSVWriterTest example run against Test.csv in the
 * working directory, a header plus object rows that drop transient and Exclude-marked fields and
 * quote special values, and a constructor that fails when the parent folder is missing. All files
 * come from the TemporaryFolder rule except the example's fixed Test.csv, which is filled
 * beforehand and deleted afterwards.
 */
package com.talrevia.Utils.EzIO.CSV;

import com.talrevia.Utils.Annotations.Exclude;
import com.talrevia.Utils.EzIO.Tests.CSVWriterTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Runs the CSVWriterTest example, then the field and quoting rules of CSVWriter
 */
public class CSVWriterRulesTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static class Person
    {
        private int id = 7;

        /**
         * Holds a comma, double quotes and a line break, so the value must be quoted with each
         * inner quote doubled.
         */
        private String name = "Smith, \"Jo\"\nJr";

        /**
         * Transient, so generateHeaders and writeObject must leave it out.
         */
        private transient int age = 40;

        @Exclude
        private String secret = "hidden";
    }

    @Test
    public void exampleWritesHeadersAndValues() throws Exception
    {
        File csv = new File("Test.csv");

        // Seeds two stale lines, so the exact two-line assertion fails if earlier content survives
        // the example run.
        Files.write(csv.toPath(), Arrays.asList("old", "content"));

        try
        {
            CSVWriterTest.main(new String[0]);

            assertEquals(Arrays.asList("a,b,c", "1,2,3"), Files.readAllLines(csv.toPath()));
        }
        finally
        {
            csv.delete();
        }
    }

    @Test
    public void leavesOutTransientAndExcludedFieldsAndQuotesValues() throws Exception
    {
        File csv = folder.newFile("people.csv");

        CSVWriter csvWriter = new CSVWriter(csv);

        csvWriter.writeArray(CSVWriter.generateHeaders(new Person()));

        csvWriter.writeObject(new Person());

        csvWriter.writeObject(new Person());

        csvWriter.writeArray(new String[]{"a,b", "say \"hi\"", "x\ny", "plain"});

        // One row per Person: 7 is left bare, and the name is wrapped in quotes with each inner
        // quote doubled and its newline kept.
        String row = "7,\"Smith, \"\"Jo\"\"\nJr\"" + System.lineSeparator();

        // The file is read as raw bytes, because readAllLines would split at the newline inside
        // the quoted name.
        assertEquals("id,name" + System.lineSeparator() + row + row
                + "\"a,b\",\"say \"\"hi\"\"\",\"x\ny\",plain" + System.lineSeparator(), new String(Files.readAllBytes(csv.toPath()), "UTF-8"));
    }

    @Test(expected = UncheckedIOException.class)
    public void failsWhenTheFileCannotBeWritten()
    {
        // The missing folder is never created, so the constructor's first truncating write fails
        // and is rethrown as UncheckedIOException.
        new CSVWriter(new File(folder.getRoot(), "missing/people.csv"));
    }
}
