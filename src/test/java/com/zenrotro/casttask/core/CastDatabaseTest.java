/*
 * Exercises CastDatabase as reached through the CastTask singleton. One test inserts, lists and
 * deletes cast targets on a single writable handle and counts listener notifications. The other
 * round-trips a CastTarget through its serialized line form.
 */
package com.zenrotro.casttask.core;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastDatabaseTest {

    /**
     * Sets only the name and id, the two fields these tests compare.
     */
    private static CastTarget target(String name, String id) {
        CastTarget t = new CastTarget();
        t.setName(name);
        t.setId(id);
        return t;
    }

    @Test
    public void insertListDeleteAndNotify() {
        CastDatabase database = CastTask.get(RuntimeEnvironment.getApplication()).getDatabase();
        // A one-element array lets the lambda count calls; each notification adds one.
        int[] changes = {0};
        database.addListener(() -> changes[0]++);
        SQLiteDatabase db = database.getWritableDatabase();
        try {
            assertEquals(CastDatabase.InsertResult.SUCCESS, database.insertTarget(db, target(" Living room ", "Dev-A")));
            // This id differs from Dev-A only in case, yet it is refused as DUPLICATED_NAME and
            // does not notify. So three inserts leave the count at 2, not 3.
            assertEquals(CastDatabase.InsertResult.DUPLICATED_NAME, database.insertTarget(db, target("Other", "dev-a")));
            // An id holding a quote character must still insert.
            assertEquals(CastDatabase.InsertResult.SUCCESS, database.insertTarget(db, target("Kitchen", "it's")));
            assertEquals(2, changes[0]);

            List<CastTarget> all = database.getAllTargets(db);
            assertEquals(2, all.size());
            // Row order is not asserted, so the Dev-A row is picked by id. Its name comes back
            // without the spaces given on insert.
            CastTarget living = all.get(0).getId().equals("Dev-A") ? all.get(0) : all.get(1);
            assertEquals("Living room", living.getName());

            // Deletion matches a fresh object with the same name and id, and it notifies once
            // more: 2 + 1 = 3.
            database.deleteTargets(db, Collections.singletonList(target("Kitchen", "it's")));
            assertEquals(3, changes[0]);
            assertEquals(1, database.getAllTargets(db).size());
        } finally {
            // The close runs even when an assertion above fails.
            database.close();
        }
    }

    @Test
    public void targetLineRoundTripAndMalformedLine() {
        CastTarget parsed = new CastTarget();
        // The output of serialize(), parsed from offset 0, must give back the same name and id.
        parsed.parse(target("Bedroom", "id-9").serialize(), 0);
        assertEquals("Bedroom", parsed.getName());
        assertEquals("id-9", parsed.getId());
        // A line with no separator is rejected instead of yielding a half-filled target.
        assertThrows(IllegalArgumentException.class, () -> new CastTarget().parse("no separator", 0));
    }
}
