/*
 * Runs its task after lowering its own scheduling priority to 10.
 */
package app.hits;

final class PriorityThread extends Thread {
    PriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
