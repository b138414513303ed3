package com.talrevia.Utils.EzIO.CSV;

import com.talrevia.Utils.Annotations.Exclude;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes rows of values, and the fields of objects read by reflection, to a CSV file
 */
public class CSVWriter
{
    private final File file;

    /**
     * public constructor for a CSVWriter; the file starts empty
     *
     * @param file file to write
     * @throws UncheckedIOException if the file cannot be written
     */
    public CSVWriter(File file)
    {
        this.file = file;

        // Truncates any existing content, so every writer starts from an empty file; a missing
        // parent directory fails here rather than on the first row.
        write("", false);
    }

    /**
     * Generates the headers of an object: the names of its class's declared fields,
     * leaving out transient fields and fields marked with Exclude
     *
     * @param object the object to read
     * @return the field names, in declaration order
     */
    public static String[] generateHeaders(Object object)
    {
        List<Field> fields = fields(object);

        String[] headers = new String[fields.size()];

        for (int i = 0; i < headers.length; i++)
        {
            headers[i] = fields.get(i).getName();
        }

        return headers;
    }

    /**
     * Writes one row; a value holding a comma, a double quote or a line break is quoted
     *
     * @param values the values of the row
     * @throws UncheckedIOException if the file cannot be written
     */
    public void writeArray(String[] values)
    {
        StringBuilder row = new StringBuilder();

        for (int i = 0; i < values.length; i++)
        {
            String value = values[i];

            // Values must not be null. A value needing quotes is wrapped, with inner quotes
            // doubled: say "hi" becomes "say ""hi""".
            if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r"))
            {
                value = "\"" + value.replace("\"", "\"\"") + "\"";
            }

            // No separator goes before the first value, so an empty array writes only a line
            // break.
            row.append(i == 0 ? "" : ",").append(value);
        }

        // Each row opens, appends to and closes the file, so nothing is held open between rows.
        write(row.append(System.lineSeparator()).toString(), true);
    }

    /**
     * Writes one row of the object's values, for the fields named by generateHeaders
     *
     * @param object the object to write
     */
    public void writeObject(Object object)
    {
        List<Field> fields = fields(object);

        String[] values = new String[fields.size()];

        try
        {
            for (int i = 0; i < values.length; i++)
            {
                // Needed to read private fields. String.valueOf writes a null field as the text
                // null.
                fields.get(i).setAccessible(true);

                values[i] = String.valueOf(fields.get(i).get(object));
            }

            writeArray(values);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    private static List<Field> fields(Object object)
    {
        List<Field> fields = new ArrayList<>();

        // Only the object's own class is read, so inherited fields are never included; order
        // follows getDeclaredFields.
        for (Field field : object.getClass().getDeclaredFields())
        {
            if (!Modifier.isTransient(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class))
            {
                fields.add(field);
            }
        }

        return fields;
    }

    private void write(String text, boolean append)
    {
        try (FileWriter writer = new FileWriter(file, append))
        {
            writer.write(text);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
