/*
 * Checks how SelectionBuilder joins conditions into a WHERE clause and collects their arguments as
 * strings.
 */
package com.tortemex.discovery.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SelectionBuilderTest {

    @Test
    public void joinsConditionsWithAndKeepingArgumentOrder() {
        SelectionBuilder builder = new SelectionBuilder();
        builder.addCondition("a = ?", 1);
        // An empty condition is dropped together with its argument 2, and a null argument adds no
        // entry, so the arguments are only 1 and x.
        builder.addCondition("", 2);
        builder.addCondition("b IS NULL", null);
        builder.addCondition("c = ?", "x");
        assertEquals("(a = ?) AND (b IS NULL) AND (c = ?)", builder.getSelection());
        assertArrayEquals(new String[] {"1", "x"}, builder.getSelectionArgs());
    }

    @Test
    public void whereArgumentsArrayAddsEachValue() {
        SelectionBuilder builder = new SelectionBuilder();
        builder.addCondition("_id = ?", 7L);
        // A String[] argument is spread into one entry per value, after the 7 taken from the Long.
        builder.addCondition("status = ? OR status = ?", new String[] {"190", "200"});
        assertEquals("(_id = ?) AND (status = ? OR status = ?)", builder.getSelection());
        assertArrayEquals(new String[] {"7", "190", "200"}, builder.getSelectionArgs());
    }
}
