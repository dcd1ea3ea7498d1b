import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the outside wrapper that the distributed build was packaged with; it is not
 * served by any registry and is not rebuilt here. It adds no screen and lets the MIDlet's own
 * code run: a MIDlet instance seen for the first time is built and started, the same instance
 * started again is only started, and destroys go ahead with the MIDlet notifying the host itself.
 */
public final class KaladorFP {
    // The MIDlet instance started last
    private static MIDlet started;

    /**
     * Returns 0 (build and start) for a MIDlet instance not seen before, 2 (only start) when the
     * same instance is started again, as on a resume.
     */
    public static synchronized int fp_startApp(MIDlet midlet) {
        if (midlet == started) {
            return 2;
        }
        started = midlet;
        return 0;
    }

    /**
     * Returns false: the destroy goes ahead.
     */
    public static boolean fp_destroyApp(boolean unconditional) {
        return false;
    }

    /**
     * Returns false: the MIDlet notifies the host itself.
     */
    public static boolean fp_notifyDestroyed() {
        return false;
    }
}
