/*
 * Reflects over the module's R$string and R$xml tables and checks each public int field against
 * the app's resources. Each id must resolve to that resource type and to an entry with the field's
 * name, so the module's written ids stay pinned to the app's resources.
 */
package com.briveto.admodule;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module's written id tables name the app's resources by their pinned ids. */
@RunWith(RobolectricTestRunner.class)
public class AdModuleIdsTest {

    @Test
    public void everyWrittenIdIsTheResourceOfItsName() throws IllegalAccessException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> table : new Class<?>[]{R$string.class, R$xml.class}) {
            // getSimpleName of R$string is "R$string", and dropping the first two characters gives
            // "string" (or "xml"), the form getResourceTypeName returns.
            String type = table.getSimpleName().substring(2);
            for (Field field : table.getFields()) {
                // getInt(null) reads the static field. An id with no resource makes the lookups
                // below throw, which fails the test.
                int id = field.getInt(null);
                assertEquals(type, resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
            }
        }
    }
}
