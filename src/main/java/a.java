import javax.microedition.lcdui.List;

/**
 * Small helpers for texts and lists.
 */
public final class a {
    /**
     * Returns true for null or an empty string.
     */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Removes every entry of the list.
     */
    public static void a(List list) {
        list.deleteAll();
    }
}
