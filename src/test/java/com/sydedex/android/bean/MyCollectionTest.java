/*
 * Calls the two classes' static methods by name through reflection, running the same steps on
 * each. Both must therefore offer init, add, remove, has, clear, getCollectionList and the
 * change-flag methods, each taking either no argument or one String. Because the state is static,
 * init starts each round.
 */
package com.sydedex.android.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The favourites of both packages that hold them, sydedex and landevia, through the same calls. */
public class MyCollectionTest {
    private static final Class<?>[] COLLECTIONS = {MyCollection.class, com.landevia.android.bean.MyCollection.class};

    private static Object call(Class<?> collection, String method, String... id) throws Exception {
        // With no id the method is looked up without parameters, otherwise with one String
        // parameter.
        return id.length == 0 ? collection.getMethod(method).invoke(null)
                : collection.getMethod(method, String.class).invoke(null, id[0]);
    }

    @Test
    public void addPutsNewIdsFirstOnceAndRemoveHasAndClearFollow() throws Exception {
        for (Class<?> c : COLLECTIONS) {
            // init comes first in each round, so state left by the other class's round or by
            // another test does not leak in.
            call(c, "init");
            call(c, "add", "a");
            call(c, "add", "b");
            call(c, "add", "a");
            call(c, "add", "");
            // The cast makes the varargs array hold one null rather than be null, so the String
            // overload is still used; the empty and null ids are expected to be ignored.
            call(c, "add", (String) null);
            // Re-adding a is expected to leave it behind the newer b, so a repeated add neither
            // moves nor duplicates an id.
            assertEquals(c.getName(), Arrays.asList("b", "a"), call(c, "getCollectionList"));
            assertEquals(true, call(c, "has", "a"));
            call(c, "remove", "a");
            call(c, "remove", "missing");
            assertEquals(Arrays.asList("b"), call(c, "getCollectionList"));
            assertEquals(false, call(c, "has", "a"));
            call(c, "clear");
            assertTrue(((List<?>) call(c, "getCollectionList")).isEmpty());
            assertEquals(false, call(c, "has", "b"));
        }
    }

    @Test
    public void eachScreenClearsOnlyItsOwnChangeFlag() throws Exception {
        for (Class<?> c : COLLECTIONS) {
            call(c, "init");
            // Completing home is expected to clear only the home flag, leaving focus still
            // changed.
            call(c, "completeHome");
            assertEquals(false, call(c, "isChangedForHome"));
            assertEquals(true, call(c, "isChangedForFocus"));
            call(c, "completeFocus");
            call(c, "add", "a");
            assertEquals(true, call(c, "isChangedForHome"));
            assertEquals(true, call(c, "isChangedForFocus"));
            call(c, "completeHome");
            call(c, "completeFocus");
            // Adding an id already present is expected to change nothing, so the home flag stays
            // clear, while removing it sets the focus flag again.
            call(c, "add", "a");
            assertFalse(c.getName(), (Boolean) call(c, "isChangedForHome"));
            call(c, "remove", "a");
            assertEquals(true, call(c, "isChangedForFocus"));
        }
    }
}
