package io.callback24;

public class KeepAliveJob {
    /**
     * Each call creates and starts another thread with the same name.
     */
    public static void startJob() {
        // Starts a thread named "globalQueue" that has no task to run
        final Thread th = new Thread("globalQueue");
        th.start();
    }
}
