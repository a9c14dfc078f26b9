package com.tortemex.discovery.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SelectionBuilderTest {

    @Test
    public void joinsConditionsWithAndKeepingArgumentOrder() {
        SelectionBuilder builder = new SelectionBuilder();
        builder.addCondition("a = ?", 1);
        builder.addCondition("", 2);
        builder.addCondition("b IS NULL", null);
        builder.addCondition("c = ?", "x");
        assertEquals("(a = ?) AND (b IS NULL) AND (c = ?)", builder.getSelection());
        assertArrayEquals(new String[] {"1", "x"}, builder.getSelectionArgs());
    }
}
