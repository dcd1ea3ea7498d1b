/*
 * Expects values set on a b named "test", then written by a(), to come back from a fresh b of that
 * name, with the given defaults returned before anything is set.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The preferences b, kept in the host's record store.
 */
public class PreferencesTest {

    @BeforeClass
    public static void startHost() {
        Phone.start();
    }

    @Test
    public void valuesComeBackFromTheRecordStore() throws Exception {
        b saved = new b("test");
        assertEquals(6, saved.a("decimals", 6));
        assertEquals("none", saved.a("Custom0", "none"));
        saved.a_4("decimals", 2);
        // Non-ASCII letters and pipes in the value check that it comes back unchanged.
        saved.a_3("Custom0", "Gr\u00f6\u00dfe|0.9|x");
        saved.a();

        b read = new b("test");
        assertEquals(2, read.a("decimals", 6));
        assertEquals("Gr\u00f6\u00dfe|0.9|x", read.a("Custom0", ""));

        // Saving again replaces the values that were written before
        read.a_3("Custom0", "");
        read.a();
        // An empty value must come back as set, not as the default.
        assertEquals("", new b("test").a("Custom0", "none"));
        assertEquals(2, new b("test").a("decimals", 6));
    }
}
