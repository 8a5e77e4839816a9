/*
 * Runs FeliCa tasks one at a time on a single background looper thread. Before that, it binds
 * in-process to the Felica service and hands each task the service instance and its MFI client.
 * Callers either submit a task and return at once, or execute it and block on a latch until the
 * task's success or failure callback fires. dispatchMessage drives each task through releasing a
 * previous task of another kind, opening or reusing a session, running, and cleanup, while
 * handleFailure sorts errors and may put the task back at the front of the queue. currentTask, the
 * pending counter and the requeued flag are shared across these steps and are changed by the
 * looper thread. connect must succeed before tasks are dispatched, and disconnect undoes the
 * binding.
 */
package jp.weldatec.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Printer;

import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import stringcodec.StringDecoder;

import stringtable.StringTable;

/**
 * Acts both as the Handler whose looper runs every task and as the ServiceConnection that receives
 * the Felica service instance; the shared instance comes from getInstance.
 */
class FelicaServiceHandler extends Handler implements ServiceConnection {

    /**
     * connect returns these codes as literal values: 0 when bound or already connected, -1 when
     * bindService refuses, and -2 when the service did not connect within the polling window.
     */
    public static final int STATUS_BIND_FAILED = -1;
    public static final int STATUS_OK = 0;
    public static final int STATUS_TIMEOUT = -2;
    /**
     * Assigned once in the static initializer; the private constructor attaches the handler to
     * this thread's looper, so every task runs on this one thread.
     */
    private static final HandlerThread handlerThread_instance;
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static FelicaServiceHandler s_instance = null;
    /**
     * Task whose session may still be open from an earlier dispatch; dispatchMessage passes it on
     * as the previous task so it can be released or its session reused. It is set to null when a
     * task is released successfully or requeued, which makes the next task open a session of its
     * own.
     */
    private FelicaTask<?> currentTask = null;
    /**
     * Set by onServiceConnected and polled by connect; cleared by disconnect and
     * onServiceDisconnected.
     */
    private boolean m_connected = false;
    /**
     * Stored by connect only after bindService accepted the binding, so disconnect can tell
     * whether there is anything to unbind; also passed to each task's open call.
     */
    private Context m_context = null;
    /**
     * Service instance taken from the binder; handed to each task together with its MFI client
     * during dispatch, and null while disconnected.
     */
    private Felica m_felica = null;
    /**
     * Counts posted tasks that have not finished yet. Each enqueue raises it and each dispatch
     * lowers it once, whatever the outcome; releaseIfIdle closes the session only when it reaches
     * zero or below.
     */
    private AtomicLong m_pendingCount = new AtomicLong();
    /**
     * Cleared at the start of each dispatch and set by requeueNow or requeueAfterDelay. While it
     * is set, dispatchMessage holds back onSuccess and onFailure, so a waiting caller keeps
     * waiting for the retried run.
     */
    private boolean requeued = false;

    // Dedicated looper thread on which all Felica tasks are run
    static {
        // Runs once when the class loads; the thread is started before any handler is built, so
        // getLooper returns a running looper.
        HandlerThread handlerThread = null;
        try {
            int seed;
            handlerThread = new HandlerThread(Strings.substring(StringDecoder.decode((seed = StringDecoder.seed()) * 4 % seed == 0 ? "" : StringTable.decode(21, ""), 1681), 3));
            handlerThread.start();
            handlerThread.getLooper().setMessageLogging(new Printer() {
                @Override
                public void println(String str) {
                    // The printer stays installed, but each looper message reaches DebugLog only
                    // if the flag is set when that message is printed.
                    if (DebugLog.enabled) {
                        int seed = StringTable.seed();
                        String substring = Strings.substring(StringTable.decode(4, seed * 2 % seed == 0 ? "" : StringTable.decode(58, "")), 221);
                        StringBuilder stringBuilder = new StringBuilder();
                        int seed2 = StringTable.seed();
                        DebugLog.info(substring, stringBuilder.append(Strings.substring(StringTable.decode(80, seed2 * 2 % seed2 != 0 ? StringTable.decode(70, "") : ""), 3)).append(str).toString());
                    }
                }
            });
        } catch (CryptoException2 unused) {
        }
        handlerThread_instance = handlerThread;
    }

    /**
     * Turns InterruptedException into the unchecked SdkRuntimeException2, so connect and the
     * requeue path on the looper thread need not declare it.
     */
    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new SdkRuntimeException2(e);
        }
    }

    /**
     * Retries a task after a pause while it still has retries left; otherwise it pauses the task
     * and throws RetryLimitException. It is called from the open-failure path in dispatchMessage
     * and from the retryable FelicaException branch of handleFailure.
     */
    private final void requeueAfterDelay(int intervalMs, FelicaTask<?> felicaTask) throws RetryLimitException {
        if (DebugLog.enabled) {
            int seed = StringTable.seed();
            String tag = TextDecoder.toString(15, StringTable.decode(116, seed * 4 % seed != 0 ? StringTable.decode(113, "") : ""));
            int seed2 = StringTable.seed();
            String format = TextDecoder.toString(57, StringTable.decode(16, seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 65) : ""));
            Object[] args = new Object[4];
            int seed3 = StringTable.seed();
            args[0] = TextDecoder.toString(131, StringTable.decode(3, seed3 * 2 % seed3 != 0 ? StringDecoder.decode("", 106) : ""));
            args[1] = felicaTask;
            args[2] = Integer.valueOf(intervalMs);
            args[3] = Integer.valueOf(felicaTask.getRetryCount());
            DebugLog.info(tag, String.format(format, args));
        }
        // Any positive retry count allows another attempt, while zero or a negative count goes
        // straight to the limit exception. This class never lowers the count itself; it only sets
        // and reads it.
        if (felicaTask.getRetryCount() > 0) {
            this.requeued = true;
            // The sleep blocks the looper thread itself, so every other queued task is delayed as
            // well, for example by 100 ms per retry from dispatchMessage or handleFailure.
            sleep(intervalMs);
            felicaTask.reset();
            felicaTask.abort();
            // With currentTask cleared, the next dispatch sees no previous task for this one, so
            // openIfNeeded opens it again from scratch.
            this.currentTask = null;
            // Posting at the front lets the retry run before tasks queued in the meantime;
            // enqueueFront raises the pending count, and the caller balances that with one
            // decrement for the message it consumed.
            enqueueFront(felicaTask);
            return;
        }
        // With no retries left the task is paused and the exception goes back to the caller, which
        // records it as the task's failure.
        felicaTask.pause();
        int seed = StringTable.seed();
        throw new RetryLimitException(Strings.substring(StringTable.decode(3, seed * 3 % seed != 0 ? StringTable.decode(112, "") : ""), 6));
    }

    /**
     * The counter is raised before posting and is not lowered again if the post returns false.
     */
    private final boolean enqueueFront(FelicaTask<?> felicaTask) {
        try {
            this.m_pendingCount.getAndIncrement();
            return super.postAtFrontOfQueue(felicaTask);
        } catch (CryptoException2 unused) {
            return false;
        }
    }

    /**
     * Unbinds only if connect stored a context; otherwise it returns at once, so repeated calls do
     * nothing.
     */
    public void disconnect() {
        boolean z = DebugLog.enabled;
        if (z) {
            int seed = StringTable.seed();
            String tag = TextDecoder.toString(3111, StringTable.decode(731, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 41)));
            int seed2 = StringTable.seed();
            DebugLog.debug(tag, Strings.substring(StringTable.decode(1, seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 55) : ""), 5));
        }
        if (this.m_context == null) {
            return;
        }
        // Passes this object as the connection, which is the one connect registered through
        // bindService.
        this.m_context.unbindService(this);
        // With the counter at zero, the next task to finish sees a count at or below zero and
        // releases its session.
        this.m_pendingCount.set(0);
        this.m_felica = null;
        this.m_context = null;
        this.m_connected = false;
        if (z) {
            int seed3 = StringTable.seed();
            String substring = Strings.substring(StringTable.decode(5, seed3 * 3 % seed3 != 0 ? StringDecoder.decode("", 26) : ""), 4);
            int seed4 = StringTable.seed();
            DebugLog.trace(substring, Strings.substring(StringTable.decode(-40, seed4 * 3 % seed4 == 0 ? "" : StringTable.decode(16, "")), 2223));
        }
    }

    /**
     * Binds to the Felica service, then waits by polling m_connected, which onServiceConnected
     * sets from the binder. Android delivers ServiceConnection callbacks on the app's main thread,
     * so the wait can only succeed when connect itself is called from some other thread.
     */
    public int connect(Context context) {
        if (DebugLog.enabled) {
            int seed = StringDecoder.seed();
            String substring = Strings.substring(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(96, "") : "", 74), 6);
            int seed2 = StringDecoder.seed();
            DebugLog.debug(substring, Strings.substring(StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 31) : "", 183), 4));
        }
        if (this.m_connected) {
            // An existing connection is reused without a new bind, whatever context is passed in.
            return 0;
        }
        Intent intent = new Intent();
        intent.setClass(context, Felica.class);
        // On refusal m_context stays unset, so a later disconnect does nothing.
        if (!context.bindService(intent, this, 1)) {
            return -1;
        }
        // Up to 50 checks spaced 222 ms apart, which is about 50 × 222 = 11,100 ms before giving
        // up; the loop stops as soon as the flag is seen set.
        for (int i = 0; i < 50; i++) {
            if (DebugLog.enabled) {
                int seed3 = StringDecoder.seed();
                String substring2 = Strings.substring(StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringTable.decode(35, ""), 935), 6);
                StringBuilder stringBuilder = new StringBuilder();
                int seed4 = StringDecoder.seed();
                DebugLog.info(substring2, stringBuilder.append(TextDecoder.toString(4, StringDecoder.decode(seed4 * 3 % seed4 == 0 ? "" : StringTable.decode(30, ""), 5))).append(i).toString());
            }
            if (this.m_connected) {
                break;
            }
            sleep(222);
        }
        // The context is kept even on timeout, because the binding request was accepted and
        // disconnect must still unbind it; a connection that arrives later still sets m_connected.
        this.m_context = context;
        int result;
        if (this.m_connected) {
            result = 0;
        } else {
            result = -2;
        }
        if (DebugLog.enabled) {
            int seed4 = StringDecoder.seed();
            String tag = TextDecoder.toString(3, StringDecoder.decode(seed4 * 2 % seed4 != 0 ? StringTable.decode(49, "") : "", 45));
            int seed5 = StringDecoder.seed();
            DebugLog.trace(tag, TextDecoder.toString(1107, StringDecoder.decode(seed5 * 3 % seed5 != 0 ? StringTable.decode(24, "") : "", 4)));
        }
        return result;
    }

    // Releases the previous task when it is of a different kind than the next one
    private final void releasePrevious(FelicaTask felicaTask, FelicaTask felicaTask2) throws FelicaException, IssuerSdkException, InterruptedException {
        // release runs on the previous task while it holds the service handles that
        // dispatchMessage has just given it.
        if (felicaTask2 != null && felicaTask2.getKind() != felicaTask.getKind()) {
            if (DebugLog.enabled) {
                int seed = StringTable.seed();
                String tag = TextDecoder.toString(54, StringTable.decode(52, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 121)));
                int seed2 = StringTable.seed();
                String format = TextDecoder.toString(3, StringTable.decode(35, seed2 * 3 % seed2 != 0 ? StringTable.decode(11, "") : ""));
                Object[] args = new Object[3];
                int seed3 = StringTable.seed();
                args[0] = TextDecoder.toString(4, StringTable.decode(17, seed3 * 2 % seed3 == 0 ? "" : StringDecoder.decode("", 116)));
                args[1] = felicaTask;
                args[2] = felicaTask2;
                DebugLog.info(tag, String.format(format, args));
            }
            felicaTask2.release();
        }
    }

    /**
     * Either records the failure of a dispatch on the task or requeues the task, and in both cases
     * releases it. dispatchMessage then picks the callback from the requeued flag and the stored
     * exception.
     */
    private final void handleFailure(FelicaTask felicaTask, Exception exception) {
        if (DebugLog.enabled) {
            int seed = StringDecoder.seed();
            String tag = Strings.substring(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 93), 5), 3127);
            int seed2 = StringDecoder.seed();
            String format = Strings.substring(StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 13) : "", 164), 204);
            Object[] args = new Object[1];
            int seed3 = StringDecoder.seed();
            args[0] = Strings.substring(StringDecoder.decode(seed3 * 3 % seed3 != 0 ? StringDecoder.decode("", 3) : "", 3465), -25);
            DebugLog.debug(tag, String.format(format, args));
        }
        handled:
        {
            try {
                Exception failure;
                try {
                    // The caller's frames are appended first; the exception is then rethrown only
                    // so the catch clauses below can sort it by type.
                    appendCallerStackTrace(felicaTask.getCallerStackTrace(), exception);
                    throw exception;
                } catch (IssuerSdkException e) {
                    // An IssuerSdkException is stored unchanged as the failure.
                    failure = e;
                    if (DebugLog.enabled) {
                        int seed = StringDecoder.seed();
                        String tag = Strings.substring(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(55, "") : "", -97), 343);
                        int seed2 = StringDecoder.seed();
                        String format = TextDecoder.toString(-89, StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 17) : "", 473));
                        Object[] args = new Object[5];
                        int seed3 = StringDecoder.seed();
                        args[0] = TextDecoder.toString(60, StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringTable.decode(13, ""), 8));
                        args[1] = felicaTask;
                        args[2] = failure;
                        args[3] = e.getErrorCode();
                        args[4] = e.getDetail();
                        DebugLog.error(tag, String.format(format, args));
                    }
                } catch (FelicaException e) {
                    failure = e;
                    // Only a FelicaException with ID 3 and type 6 is retried, after 100 ms; any
                    // other ID or type is stored as the failure.
                    if (e.getID() == 3 && e.getType() == 6) {
                        try {
                            if (DebugLog.enabled) {
                                int seed = StringDecoder.seed();
                                String tag = Strings.substring(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 16), 30), -50);
                                int seed2 = StringDecoder.seed();
                                String format = TextDecoder.toString(5, StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringTable.decode(123, "") : "", 184));
                                Object[] args = new Object[2];
                                int seed3 = StringDecoder.seed();
                                args[0] = TextDecoder.toString(73, StringDecoder.decode(seed3 * 2 % seed3 != 0 ? StringDecoder.decode("", 8) : "", 245));
                                args[1] = felicaTask;
                                DebugLog.warn(tag, String.format(format, args));
                            }
                            // After a successful requeue nothing is stored on the task. The
                            // finally block still releases it, and the requeued flag stops
                            // dispatchMessage from firing callbacks.
                            requeueAfterDelay(100, felicaTask);
                            break handled;
                        } catch (RetryLimitException limitException) {
                            // Once retries run out, the RetryLimitException replaces the original
                            // FelicaException as the reported failure.
                            failure = limitException;
                            if (DebugLog.enabled) {
                                int seed = StringDecoder.seed();
                                String tag = Strings.substring(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 111) : "", 79), 765);
                                int seed2 = StringDecoder.seed();
                                String format = TextDecoder.toString(-6, StringDecoder.decode(seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 122), -34));
                                Object[] args = new Object[3];
                                int seed3 = StringDecoder.seed();
                                args[0] = TextDecoder.toString(45, StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(36, ""), 47));
                                args[1] = felicaTask;
                                args[2] = failure;
                                DebugLog.error(tag, String.format(format, args));
                            }
                        }
                    } else if (DebugLog.enabled) {
                        int seed = StringDecoder.seed();
                        String tag = TextDecoder.toString(107, StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(118, "") : "", 5));
                        int seed2 = StringDecoder.seed();
                        String format = TextDecoder.toString(3, StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(82, ""), 4));
                        Object[] args = new Object[5];
                        int seed3 = StringDecoder.seed();
                        args[0] = Strings.substring(StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringTable.decode(100, ""), -108), 9);
                        args[1] = felicaTask;
                        args[2] = failure;
                        args[3] = e.getID();
                        args[4] = e.getType();
                        DebugLog.error(tag, String.format(format, args));
                    }
                } catch (RetryLimitException e) {
                    // A RetryLimitException that arrives directly, such as the one from the
                    // open-failure requeue in dispatchMessage, is stored as it is.
                    failure = e;
                    if (DebugLog.enabled) {
                        int seed = StringDecoder.seed();
                        String tag = TextDecoder.toString(87, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 91), 73));
                        int seed2 = StringDecoder.seed();
                        String format = Strings.substring(StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 57) : "", 205), 59);
                        Object[] args = new Object[3];
                        int seed3 = StringDecoder.seed();
                        args[0] = Strings.substring(StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(43, ""), 625), 171);
                        args[1] = felicaTask;
                        args[2] = failure;
                        DebugLog.error(tag, String.format(format, args));
                    }
                } catch (RequeueRequestException e) {
                    if (DebugLog.enabled) {
                        int seed = StringDecoder.seed();
                        String tag = Strings.substring(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 46) : "", 559), 59);
                        int seed2 = StringDecoder.seed();
                        String format = TextDecoder.toString(210, StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringTable.decode(110, "") : "", 49));
                        Object[] args = new Object[3];
                        int seed3 = StringDecoder.seed();
                        args[0] = TextDecoder.toString(164, StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringTable.decode(106, ""), 2065));
                        args[1] = felicaTask;
                        args[2] = e;
                        DebugLog.info(tag, String.format(format, args));
                    }
                    // A RequeueRequestException puts the task back at the front at once, with no
                    // delay and no retry check, and stores nothing.
                    requeueNow(felicaTask);
                    break handled;
                } catch (Exception e) {
                    if (DebugLog.enabled) {
                        int seed = StringDecoder.seed();
                        String tag = TextDecoder.toString(4, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(52, ""), -22));
                        int seed2 = StringDecoder.seed();
                        String format = Strings.substring(StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 63) : "", 66), 1519);
                        Object[] args = new Object[3];
                        int seed3 = StringDecoder.seed();
                        args[0] = Strings.substring(StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : StringTable.decode(62, ""), 5), 115);
                        args[1] = felicaTask;
                        args[2] = e;
                        DebugLog.error(tag, String.format(format, args));
                    }
                    // Any other exception is wrapped in SdkRuntimeException2, so callers see a
                    // single unchecked type. This includes a NullPointerException from a missing
                    // service instance.
                    felicaTask.setException(new SdkRuntimeException2(e));
                    break handled;
                }
                // Reached only from the three branches that store a failure; the other branches
                // leave through break handled.
                felicaTask.setException(failure);
            } finally {
                // The finally block runs on every branch, requeues included, so a requeued task is
                // released and later reopened from scratch. releaseQuietly swallows release
                // errors, so they cannot replace the stored failure.
                this.currentTask = null;
                releaseQuietly(felicaTask);
            }
        }
        if (DebugLog.enabled) {
            int seed = StringDecoder.seed();
            String tag = TextDecoder.toString(51, StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(12, "") : "", 2331));
            int seed2 = StringDecoder.seed();
            String format = Strings.substring(StringDecoder.decode(seed2 * 3 % seed2 != 0 ? StringTable.decode(43, "") : "", 49), 2907);
            Object[] args = new Object[1];
            int seed3 = StringDecoder.seed();
            args[0] = Strings.substring(StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringTable.decode(36, ""), 795), 429);
            DebugLog.trace(tag, String.format(format, args));
        }
    }

    // Opens the task unless the previous task is of the same kind and can be reused
    private final boolean openIfNeeded(FelicaTask felicaTask, FelicaTask felicaTask2) throws FelicaException, IssuerSdkException, InterruptedException, RequeueRequestException {
        boolean needsOpen;
        boolean opened;
        try {
            needsOpen = felicaTask2 == null || felicaTask2.getKind() != felicaTask.getKind();
            if (needsOpen) {
                if (DebugLog.enabled) {
                    int seed = StringTable.seed();
                    String tag = Strings.substring(StringTable.decode(33, seed * 3 % seed == 0 ? "" : StringTable.decode(68, "")), 4);
                    int seed2 = StringTable.seed();
                    String format = Strings.substring(StringTable.decode(341, seed2 * 2 % seed2 != 0 ? StringTable.decode(14, "") : ""), 513);
                    Object[] args = new Object[2];
                    int seed3 = StringTable.seed();
                    args[0] = TextDecoder.toString(4, StringTable.decode(120, seed3 * 2 % seed3 == 0 ? "" : StringTable.decode(23, "")));
                    args[1] = felicaTask;
                    DebugLog.info(tag, String.format(format, args));
                }
                opened = felicaTask.open(this.m_context);
            } else {
                opened = false;
            }
        } catch (CryptoException2 unused) {
            return false;
        }
        // Worked cases: with previous null, needsOpen is true and the result is what open returns.
        // With previous of the same kind, the result is true without calling open, so the session
        // is reused. With a different kind and open returning false, the result is false, which
        // makes dispatchMessage requeue the task after 100 ms.
        return !needsOpen || opened;
    }

    /**
     * Fire-and-forget path with three retries; the outcome reaches only the task's own onSuccess
     * or onFailure.
     */
    final void submit(FelicaTask<?> felicaTask) {
        try {
            submitWithRetries(felicaTask, 3);
        } catch (CryptoException2 unused) {
        }
    }

    /**
     * Runs the task, then ends it, then checks for a stored exception. A failure releases the task
     * and is thrown into dispatchMessage's catch, which passes it to handleFailure. On success the
     * session stays open, and releaseIfIdle decides whether to close it.
     */
    public void runTask(FelicaTask felicaTask) throws Exception {
        boolean z = DebugLog.enabled;
        if (z) {
            int seed = StringTable.seed();
            String tag = TextDecoder.toString(6, StringTable.decode(4, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 99)));
            int seed2 = StringTable.seed();
            String format = TextDecoder.toString(5, StringTable.decode(88, seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 7) : ""));
            Object[] args = new Object[2];
            int seed3 = StringTable.seed();
            args[0] = TextDecoder.toString(61, StringTable.decode(4, seed3 * 2 % seed3 != 0 ? StringDecoder.decode("", 6) : ""));
            args[1] = felicaTask;
            DebugLog.debug(tag, String.format(format, args));
        }
        felicaTask.run();
        if (z) {
            int seed = StringTable.seed();
            String tag = TextDecoder.toString(6, StringTable.decode(176, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 48)));
            int seed2 = StringTable.seed();
            DebugLog.info(tag, TextDecoder.toString(3, StringTable.decode(-14, seed2 * 5 % seed2 != 0 ? StringTable.decode(99, "") : "")));
        }
        felicaTask.end();
        if (z) {
            int seed = StringTable.seed();
            String tag = Strings.substring(StringTable.decode(1353, seed * 4 % seed == 0 ? "" : StringTable.decode(46, "")), 106);
            int seed2 = StringTable.seed();
            DebugLog.info(tag, Strings.substring(StringTable.decode(-63, seed2 * 3 % seed2 != 0 ? StringTable.decode(122, "") : ""), -22));
        }
        if (felicaTask.getException() != null) {
            if (z) {
                int seed = StringTable.seed();
                String tag = Strings.substring(StringTable.decode(189, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 2)), 15);
                int seed2 = StringTable.seed();
                String format = TextDecoder.toString(6, StringTable.decode(5, seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 69) : ""));
                Object[] args = new Object[3];
                int seed3 = StringTable.seed();
                args[0] = Strings.substring(StringTable.decode(-10, seed3 * 3 % seed3 == 0 ? "" : StringTable.decode(99, "")), 210);
                args[1] = felicaTask;
                args[2] = felicaTask.getException();
                DebugLog.error(tag, String.format(format, args));
            }
            releaseQuietly(felicaTask);
            throw felicaTask.getException();
        }
        if (z) {
            int seed = StringTable.seed();
            String tag = Strings.substring(StringTable.decode(45, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 89)), 37);
            int seed2 = StringTable.seed();
            String format = Strings.substring(StringTable.decode(25, seed2 * 5 % seed2 == 0 ? "" : StringTable.decode(54, "")), 3);
            Object[] args = new Object[1];
            int seed3 = StringTable.seed();
            args[0] = TextDecoder.toString(435, StringTable.decode(6, seed3 * 4 % seed3 == 0 ? "" : StringTable.decode(64, "")));
            DebugLog.trace(tag, String.format(format, args));
        }
    }

    /**
     * Private, so the instance from getInstance is the only one; it needs the static thread to
     * have started.
     */
    private FelicaServiceHandler() {
        super(handlerThread_instance.getLooper());
    }

    /**
     * Counts the same way as enqueueFront, but the task joins the end of the queue, behind
     * everything already posted.
     */
    private final boolean enqueueBack(FelicaTask<?> felicaTask) {
        try {
            this.m_pendingCount.getAndIncrement();
            return super.post(felicaTask);
        } catch (CryptoException2 unused) {
            return false;
        }
    }

    /**
     * Release failures are only logged as warnings. currentTask is cleared only when release
     * succeeds; handleFailure clears it anyway in its finally block.
     */
    private final void releaseQuietly(FelicaTask<?> felicaTask) {
        try {
            felicaTask.release();
            this.currentTask = null;
        } catch (Exception e) {
            if (DebugLog.enabled) {
                int seed = StringDecoder.seed();
                String tag = TextDecoder.toString(351, StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(69, "") : "", 495));
                int seed2 = StringDecoder.seed();
                String format = TextDecoder.toString(68, StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 56), 3));
                Object[] args = new Object[3];
                int seed3 = StringDecoder.seed();
                args[0] = Strings.substring(StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringTable.decode(74, "") : "", -57), -52);
                args[1] = felicaTask;
                args[2] = e;
                DebugLog.warn(tag, String.format(format, args));
            }
        }
    }

    /**
     * Unlike requeueAfterDelay, this neither sleeps nor reads or resets the retry count. It marks
     * the dispatch as requeued, aborts the task and puts it back at the front.
     */
    private final void requeueNow(FelicaTask<?> felicaTask) {
        boolean z = DebugLog.enabled;
        if (z) {
            int seed = StringDecoder.seed();
            String tag = TextDecoder.toString(5, StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(121, "") : "", 6));
            int seed2 = StringDecoder.seed();
            String format = Strings.substring(StringDecoder.decode(seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 57), 4), 851);
            Object[] args = new Object[2];
            int seed3 = StringDecoder.seed();
            args[0] = Strings.substring(StringDecoder.decode(seed3 * 4 % seed3 != 0 ? StringTable.decode(74, "") : "", 495), 188);
            args[1] = felicaTask;
            DebugLog.debug(tag, String.format(format, args));
        }
        this.requeued = true;
        felicaTask.abort();
        this.currentTask = null;
        enqueueFront(felicaTask);
        if (z) {
            int seed = StringDecoder.seed();
            String tag = Strings.substring(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 120) : "", 1), 2193);
            int seed2 = StringDecoder.seed();
            String format = TextDecoder.toString(-25, StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 58), 6));
            Object[] args = new Object[1];
            int seed3 = StringDecoder.seed();
            args[0] = Strings.substring(StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : StringDecoder.decode("", 20), 180), 6);
            DebugLog.trace(tag, String.format(format, args));
        }
    }

    /**
     * synchronized, so two concurrent first calls cannot create two handlers.
     */
    public static synchronized FelicaServiceHandler getInstance() {
        if (s_instance == null) {
            s_instance = new FelicaServiceHandler();
        }
        return s_instance;
    }

    /**
     * Lowers the pending count for the task that just ran; at zero or below no other task is
     * waiting, so its session is closed. Example: two tasks of the same kind posted together give
     * a count of 2. After the first the count is 1 and the session stays open, the second reuses
     * it through openIfNeeded, and after the second the count is 0 and the session is released.
     */
    private final void releaseIfIdle(FelicaTask felicaTask) {
        try {
            if (this.m_pendingCount.decrementAndGet() <= 0L) {
                if (DebugLog.enabled) {
                    int seed = StringDecoder.seed();
                    String tag = Strings.substring(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 97) : "", 1), 190);
                    int seed2 = StringDecoder.seed();
                    String format = Strings.substring(StringDecoder.decode(seed2 * 3 % seed2 == 0 ? "" : StringTable.decode(32, ""), 315), -57);
                    Object[] args = new Object[2];
                    int seed3 = StringDecoder.seed();
                    args[0] = Strings.substring(StringDecoder.decode(seed3 * 4 % seed3 != 0 ? StringDecoder.decode("", 56) : "", 21), 6);
                    args[1] = felicaTask;
                    DebugLog.info(tag, String.format(format, args));
                }
                releaseQuietly(felicaTask);
            }
        } catch (CryptoException2 unused) {
        }
    }

    // Appends the caller's frames, without the top five, to the exception's stack trace
    private static void appendCallerStackTrace(StackTraceElement[] callerStackTrace, Exception exception) {
        try {
            StackTraceElement[] stackTrace = exception.getStackTrace();
            // Example: 10 exception frames and 12 caller frames give 10 + 12 - 5 = 17 slots, with
            // the caller's first five frames dropped. The caller trace must hold at least five
            // frames for the sizes to stay non-negative.
            StackTraceElement[] combined = new StackTraceElement[stackTrace.length + callerStackTrace.length - 5];
            System.arraycopy(stackTrace, 0, combined, 0, stackTrace.length);
            System.arraycopy(callerStackTrace, 5, combined, stackTrace.length, callerStackTrace.length - 5);
            exception.setStackTrace(combined);
        } catch (CryptoException2 unused) {
        }
    }

    /**
     * Blocking path with three retries; it returns the task's result or throws its declared
     * failure.
     */
    final <T> T execute(FelicaTask<T> felicaTask) throws FelicaException, IssuerSdkException, RetryLimitException {
        try {
            return executeWithRetries(felicaTask, 3);
        } catch (CryptoException2 unused) {
            return null;
        }
    }

    /**
     * Handler.dispatchMessage normally runs a posted Runnable directly; overriding it sends every
     * posted task through the session, retry and callback sequence below instead.
     */
    @Override
    public synchronized void dispatchMessage(Message message) {
        boolean z = DebugLog.enabled;
        if (z) {
            int seed = StringDecoder.seed();
            String tag = Strings.substring(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(57, ""), 4), 375);
            int seed2 = StringDecoder.seed();
            DebugLog.debug(tag, Strings.substring(StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 14) : "", 2745), -4));
        }
        // Reset for each dispatch, so only requeues made during this dispatch hold back the
        // callbacks.
        this.requeued = false;
        // Anything other than a FelicaTask is rejected by throwing, before begin is called or any
        // session state is touched.
        if (!(message.getCallback() instanceof FelicaTask)) {
            if (z) {
                int seed = StringDecoder.seed();
                String tag = Strings.substring(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 88) : "", 70), 111);
                int seed2 = StringDecoder.seed();
                String format = TextDecoder.toString(116, StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 67), 64));
                Object[] args = new Object[2];
                int seed3 = StringDecoder.seed();
                args[0] = TextDecoder.toString(135, StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 64), 6));
                args[1] = message.getCallback();
                DebugLog.error(tag, String.format(format, args));
            }
            int seed;
            throw new SdkRuntimeException2(Strings.substring(StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed != 0 ? StringTable.decode(126, "") : "", 137), 81));
        }
        FelicaTask callback = (FelicaTask) message.getCallback();
        callback.begin();
        // The task left from an earlier dispatch becomes previous, and the new task takes its
        // place as currentTask at once.
        FelicaTask previous = this.currentTask;
        this.currentTask = callback;
        // Each exit path detaches the Felica handles and reports the outcome unless the task was requeued
        finished:
        {
            failed:
            {
                requeuedLater:
                {
                    try {
                        try {
                            // Both tasks get the service instance and its MFI client, because
                            // releasePrevious may release the previous task here; all four
                            // references are cleared again on every exit. If the service is not
                            // connected, m_felica is null, the getMfiClient call throws, and the
                            // task fails through handleFailure with a wrapped exception.
                            callback.setFelica(this.m_felica);
                            callback.setMfiClient(this.m_felica.getMfiClient());
                            if (previous != null) {
                                previous.setFelica(this.m_felica);
                                previous.setMfiClient(this.m_felica.getMfiClient());
                            }
                            // Releasing before opening means the previous session is closed before
                            // a task of a new kind opens its own.
                            releasePrevious(callback, previous);
                            // A false result means opening a new session failed. The task is
                            // retried after 100 ms, or fails with RetryLimitException once its
                            // retries are used up.
                            if (!openIfNeeded(callback, previous)) {
                                if (z) {
                                    int seed = StringDecoder.seed();
                                    String tag = TextDecoder.toString(4, StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(54, "") : "", -46));
                                    int seed2 = StringDecoder.seed();
                                    String format = Strings.substring(StringDecoder.decode(seed2 * 3 % seed2 != 0 ? StringTable.decode(26, "") : "", -96), 1215);
                                    Object[] args = new Object[2];
                                    int seed3 = StringDecoder.seed();
                                    args[0] = TextDecoder.toString(6, StringDecoder.decode(seed3 * 3 % seed3 != 0 ? StringDecoder.decode("", 73) : "", 17));
                                    args[1] = callback;
                                    DebugLog.error(tag, String.format(format, args));
                                }
                                requeueAfterDelay(100, callback);
                                // The requeue raised the pending count for the re-posted message,
                                // and this decrement accounts for the message just consumed, so
                                // the count ends unchanged. Example: 1 before, 2 after
                                // enqueueFront, 1 after this line.
                                this.m_pendingCount.getAndDecrement();
                                break requeuedLater;
                            }
                            // releaseIfIdle runs only when runTask returns normally, which happens
                            // only when no exception is stored.
                            runTask(callback);
                            releaseIfIdle(callback);
                        } catch (Exception e) {
                            // A failed dispatch also consumes its message, so the count is lowered
                            // once here before handleFailure; if handleFailure requeues,
                            // enqueueFront raises it again.
                            this.m_pendingCount.getAndDecrement();
                            handleFailure(callback, e);
                            break failed;
                        }
                    } catch (Throwable throwable) {
                        callback.setFelica(null);
                        callback.setMfiClient(null);
                        if (previous != null) {
                            previous.setFelica(null);
                            previous.setMfiClient(null);
                        }
                        if (!this.requeued) {
                            if (callback.getException() != null) {
                                int seed = StringDecoder.seed();
                                String tag = Strings.substring(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(51, ""), 6), 175);
                                int seed2 = StringDecoder.seed();
                                String format = TextDecoder.toString(693, StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 99) : "", 101));
                                Object[] args = new Object[3];
                                int seed3 = StringDecoder.seed();
                                args[0] = Strings.substring(StringDecoder.decode(seed3 * 2 % seed3 != 0 ? StringTable.decode(94, "") : "", 4), 43);
                                args[1] = callback;
                                args[2] = callback.getException();
                                DebugLog.info(tag, String.format(format, args));
                                callback.onFailure(callback.getException());
                            } else {
                                int seed = StringDecoder.seed();
                                String tag = Strings.substring(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 46) : "", 117), 45);
                                int seed2 = StringDecoder.seed();
                                String format = TextDecoder.toString(45, StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(5, ""), 118));
                                Object[] args = new Object[3];
                                int seed3 = StringDecoder.seed();
                                args[0] = Strings.substring(StringDecoder.decode(seed3 * 2 % seed3 != 0 ? StringTable.decode(92, "") : "", 451), -19);
                                args[1] = callback;
                                args[2] = callback.getResult();
                                DebugLog.info(tag, String.format(format, args));
                                callback.onSuccess();
                            }
                        } else {
                            int seed = StringDecoder.seed();
                            String tag = Strings.substring(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 104), 4), 34);
                            int seed2 = StringDecoder.seed();
                            String format = Strings.substring(StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 98), 477), -12);
                            Object[] args = new Object[1];
                            int seed3 = StringDecoder.seed();
                            args[0] = TextDecoder.toString(4, StringDecoder.decode(seed3 * 2 % seed3 != 0 ? StringTable.decode(44, "") : "", 3));
                            DebugLog.info(tag, String.format(format, args));
                        }
                        throw throwable;
                    }
                    // Normal completion after runTask and releaseIfIdle.
                    callback.setFelica(null);
                    callback.setMfiClient(null);
                    if (previous != null) {
                        previous.setFelica(null);
                        previous.setMfiClient(null);
                    }
                    // runTask throws whenever an exception is stored, so on this path the check
                    // finds none unless something sets one later, and onSuccess fires.
                    if (!this.requeued) {
                        if (callback.getException() != null) {
                            int seed = StringDecoder.seed();
                            String tag = Strings.substring(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(80, "") : "", 25), 1247);
                            int seed2 = StringDecoder.seed();
                            String format = Strings.substring(StringDecoder.decode(seed2 * 3 % seed2 != 0 ? StringDecoder.decode("", 72) : "", -64), 19);
                            Object[] args = new Object[3];
                            int seed3 = StringDecoder.seed();
                            args[0] = Strings.substring(StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringDecoder.decode("", 17), 18), 174);
                            args[1] = callback;
                            args[2] = callback.getException();
                            DebugLog.info(tag, String.format(format, args));
                            Exception exception = callback.getException();
                            callback.onFailure(exception);
                        } else {
                            int seed = StringDecoder.seed();
                            String tag = TextDecoder.toString(2303, StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 106) : "", -24));
                            int seed2 = StringDecoder.seed();
                            String format = TextDecoder.toString(43, StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringTable.decode(33, "") : "", -46));
                            Object[] args = new Object[3];
                            int seed3 = StringDecoder.seed();
                            args[0] = Strings.substring(StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(59, ""), 81), 2491);
                            args[1] = callback;
                            args[2] = callback.getResult();
                            DebugLog.info(tag, String.format(format, args));
                            callback.onSuccess();
                        }
                    } else {
                        int seed = StringDecoder.seed();
                        String tag = Strings.substring(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 13) : "", -18), 3);
                        int seed2 = StringDecoder.seed();
                        String format = TextDecoder.toString(80, StringDecoder.decode(seed2 * 3 % seed2 != 0 ? StringTable.decode(102, "") : "", 1881));
                        Object[] args = new Object[1];
                        int seed3 = StringDecoder.seed();
                        args[0] = TextDecoder.toString(2601, StringDecoder.decode(seed3 * 4 % seed3 != 0 ? StringTable.decode(35, "") : "", 6));
                        DebugLog.info(tag, String.format(format, args));
                    }
                    break finished;
                }
                // Reached only after requeueAfterDelay returned, which always sets requeued, so
                // this path logs instead of firing a callback; a waiting caller is released by the
                // retried run.
                callback.setFelica(null);
                callback.setMfiClient(null);
                if (previous != null) {
                    previous.setFelica(null);
                    previous.setMfiClient(null);
                }
                if (!this.requeued) {
                    if (callback.getException() != null) {
                        int seed = StringDecoder.seed();
                        String tag = Strings.substring(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 84) : "", 5), 6);
                        int seed2 = StringDecoder.seed();
                        String format = TextDecoder.toString(399, StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 9), 275));
                        Object[] args = new Object[3];
                        int seed3 = StringDecoder.seed();
                        args[0] = TextDecoder.toString(153, StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringTable.decode(83, ""), 1763));
                        args[1] = callback;
                        args[2] = callback.getException();
                        DebugLog.info(tag, String.format(format, args));
                        callback.onFailure(callback.getException());
                    } else {
                        int seed = StringDecoder.seed();
                        String tag = TextDecoder.toString(3, StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(13, "") : "", 54));
                        int seed2 = StringDecoder.seed();
                        String format = Strings.substring(StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 62), 92), 180);
                        Object[] args = new Object[3];
                        int seed3 = StringDecoder.seed();
                        args[0] = Strings.substring(StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 17), -9), 1);
                        args[1] = callback;
                        args[2] = callback.getResult();
                        DebugLog.info(tag, String.format(format, args));
                        callback.onSuccess();
                    }
                } else {
                    int seed = StringDecoder.seed();
                    String tag = TextDecoder.toString(103, StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(49, "") : "", -90));
                    int seed2 = StringDecoder.seed();
                    String format = Strings.substring(StringDecoder.decode(seed2 * 3 % seed2 == 0 ? "" : StringTable.decode(7, ""), 163), 41);
                    Object[] args = new Object[1];
                    int seed3 = StringDecoder.seed();
                    args[0] = TextDecoder.toString(6, StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringTable.decode(69, "") : "", 2301));
                    DebugLog.info(tag, String.format(format, args));
                }
                // Returns early, so the trace log after the labelled blocks runs only for the
                // normal and failure paths.
                return;
            }
            // Failure path after handleFailure. requeued is set when handleFailure chose a retry
            // or met a RequeueRequestException; otherwise its stored failure leads to onFailure,
            // and onSuccess is taken only if no exception was recorded.
            callback.setFelica(null);
            callback.setMfiClient(null);
            if (previous != null) {
                previous.setFelica(null);
                previous.setMfiClient(null);
            }
            if (this.requeued) {
                int seed = StringDecoder.seed();
                String tag = Strings.substring(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 49), 1643), 4);
                int seed2 = StringDecoder.seed();
                String format = TextDecoder.toString(5, StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringTable.decode(118, ""), 735));
                Object[] args = new Object[1];
                int seed3 = StringDecoder.seed();
                args[0] = Strings.substring(StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : StringTable.decode(113, ""), 4), 102);
                DebugLog.info(tag, String.format(format, args));
            } else if (callback.getException() == null) {
                int seed = StringDecoder.seed();
                String tag = Strings.substring(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(73, "") : "", 4), 4);
                int seed2 = StringDecoder.seed();
                String format = Strings.substring(StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringTable.decode(82, ""), 3), 117);
                Object[] args = new Object[3];
                int seed3 = StringDecoder.seed();
                args[0] = TextDecoder.toString(4, StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 9), -8));
                args[1] = callback;
                args[2] = callback.getResult();
                DebugLog.info(tag, String.format(format, args));
                callback.onSuccess();
            } else {
                int seed = StringDecoder.seed();
                String tag = Strings.substring(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(123, ""), 51), -40);
                int seed2 = StringDecoder.seed();
                String format = Strings.substring(StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringTable.decode(68, "") : "", 111), -4);
                Object[] args = new Object[3];
                int seed3 = StringDecoder.seed();
                args[0] = Strings.substring(StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 66), 3), 39);
                args[1] = callback;
                args[2] = callback.getException();
                DebugLog.info(tag, String.format(format, args));
                Exception exception = callback.getException();
                callback.onFailure(exception);
            }
        }
        if (DebugLog.enabled) {
            int seed = StringDecoder.seed();
            String tag = TextDecoder.toString(357, StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 9) : "", 5));
            int seed2 = StringDecoder.seed();
            DebugLog.trace(tag, TextDecoder.toString(-59, StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 120) : "", 575)));
        }
    }

    /**
     * Blocks on a latch that the wrapper's onSuccess or onFailure counts down, so the caller waits
     * until a dispatch that is not requeued finishes. Afterwards the result or exception is read
     * from felicaTask, not from the wrapper.
     */
    final <T> T executeWithRetries(FelicaTask<T> felicaTask, int retries) throws FelicaException, IssuerSdkException, RetryLimitException {
        boolean z = DebugLog.enabled;
        if (z) {
            int seed = StringDecoder.seed();
            String tag = Strings.substring(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(44, "") : "", 2295), 5);
            int seed2 = StringDecoder.seed();
            String format = Strings.substring(StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 38) : "", -90), 6);
            Object[] args = new Object[3];
            int seed3 = StringDecoder.seed();
            args[0] = Strings.substring(StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringDecoder.decode("", 93), 1705), 20);
            args[1] = felicaTask;
            args[2] = retries;
            DebugLog.debug(tag, String.format(format, args));
        }
        // The retry count is set on the original task before it is wrapped.
        felicaTask.setRetryCount(retries);
        // A count of one: the first success or failure callback releases the caller. Requeued
        // dispatches fire neither callback, so retries do not wake the caller early.
        CountDownLatch latch = new CountDownLatch(1);
        // Wrapper that wakes the waiting caller once the task has succeeded or failed
        DelegatingTask wrapper = new DelegatingTask<T>(felicaTask) {
            @Override
            public void setException(Exception e) {
                super.setException(e);
                if (DebugLog.enabled) {
                    int seed = StringTable.seed();
                    String tag = Strings.substring(StringTable.decode(6, seed * 2 % seed == 0 ? "" : StringTable.decode(16, "")), 3);
                    StringBuilder stringBuilder = new StringBuilder();
                    int seed2 = StringTable.seed();
                    DebugLog.error(tag, stringBuilder.append(Strings.substring(StringTable.decode(5, seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 87) : ""), 295)).append(Integer.toHexString(hashCode())).toString());
                }
            }

            // These overrides only count down and do not call super, so the wrapped task's own
            // onSuccess and onFailure are not invoked from here.
            @Override
            public void onSuccess() {
                try {
                    latch.countDown();
                } catch (CryptoException2 unused) {
                }
            }

            @Override
            public void run() {
                super.run();
                if (DebugLog.enabled) {
                    int seed = StringTable.seed();
                    String tag = Strings.substring(StringTable.decode(437, seed * 5 % seed != 0 ? StringDecoder.decode("", 16) : ""), 3);
                    StringBuilder stringBuilder = new StringBuilder();
                    int seed2 = StringTable.seed();
                    DebugLog.info(tag, stringBuilder.append(TextDecoder.toString(-75, StringTable.decode(-21, seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 71)))).append(Integer.toHexString(hashCode())).toString());
                }
            }

            @Override
            public void onFailure(Exception e) {
                try {
                    latch.countDown();
                } catch (CryptoException2 unused) {
                }
            }
        };
        // Queued at the back, so it waits behind every task already posted.
        enqueueBack(wrapper);
        try {
            if (z) {
                int seed = StringDecoder.seed();
                String tag = Strings.substring(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(34, ""), 63), 615);
                StringBuilder stringBuilder = new StringBuilder();
                int seed2 = StringDecoder.seed();
                DebugLog.info(tag, stringBuilder.append(TextDecoder.toString(35, StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 6), 4))).append(Integer.toHexString(wrapper.hashCode())).toString());
            }
            // Waits with no timeout. On the looper thread it would wait for a task that thread can
            // never run, so execute has to be called from another thread; an interruption becomes
            // SdkRuntimeException2.
            latch.await();
            if (z) {
                int seed = StringDecoder.seed();
                String tag = Strings.substring(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 29) : "", 22), 5);
                StringBuilder stringBuilder = new StringBuilder();
                int seed2 = StringDecoder.seed();
                DebugLog.info(tag, stringBuilder.append(TextDecoder.toString(-18, StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 107) : "", -1))).append(Integer.toHexString(wrapper.hashCode())).toString());
            }
        } catch (InterruptedException e) {
            throw new SdkRuntimeException2(e);
        }
        // A null exception means success, and the task's result is returned as it is.
        if (felicaTask.getException() == null) {
            if (z) {
                int seed = StringDecoder.seed();
                String tag = TextDecoder.toString(6, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(61, ""), -25));
                StringBuilder stringBuilder = new StringBuilder();
                int seed2 = StringDecoder.seed();
                DebugLog.trace(tag, stringBuilder.append(Strings.substring(StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 64) : "", 41), 45)).append(felicaTask.getResult()).toString());
            }
            return felicaTask.getResult();
        }
        try {
            // The stored exception is rethrown so that the declared types pass through unchanged
            // and anything else is wrapped as an unchecked exception.
            throw felicaTask.getException();
        } catch (FelicaException | IssuerSdkException | RetryLimitException e) {
            throw e;
        } catch (Exception e) {
            throw new SdkRuntimeException2(e);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (DebugLog.enabled) {
            int seed = StringTable.seed();
            String tag = TextDecoder.toString(69, StringTable.decode(172, seed * 4 % seed == 0 ? "" : StringTable.decode(19, "")));
            int seed2 = StringTable.seed();
            String format = TextDecoder.toString(5, StringTable.decode(4, seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 10) : ""));
            Object[] args = new Object[3];
            int seed3 = StringTable.seed();
            args[0] = TextDecoder.toString(-16, StringTable.decode(141, seed3 * 5 % seed3 == 0 ? "" : StringDecoder.decode("", 96)));
            args[1] = name;
            args[2] = binder;
            DebugLog.info(tag, String.format(format, args));
        }
        // The cast expects the in-process LocalBinder of Felica. A null instance leaves
        // m_connected false, so connect keeps polling.
        if ((this.m_felica = ((Felica.LocalBinder) binder).getInstance()) != null) {
            this.m_connected = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (DebugLog.enabled) {
            int seed = StringDecoder.seed();
            String tag = TextDecoder.toString(399, StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 63) : "", 6));
            int seed2 = StringDecoder.seed();
            String format = TextDecoder.toString(-81, StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 47) : "", -59));
            Object[] args = new Object[2];
            int seed3 = StringDecoder.seed();
            args[0] = Strings.substring(StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringTable.decode(33, "") : "", 697), 3);
            args[1] = name;
            DebugLog.error(tag, String.format(format, args));
        }
        // Tasks dispatched after this find m_felica null and fail through handleFailure.
        this.m_felica = null;
        this.m_connected = false;
    }

    /**
     * Only records the retry count and posts the task; there is no waiting and no result.
     */
    final void submitWithRetries(FelicaTask<?> felicaTask, int retries) {
        if (DebugLog.enabled) {
            int seed = StringDecoder.seed();
            String tag = Strings.substring(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(73, "") : "", -19), 7);
            int seed2 = StringDecoder.seed();
            String format = Strings.substring(StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 27) : "", 377), 1457);
            Object[] args = new Object[3];
            int seed3 = StringDecoder.seed();
            args[0] = TextDecoder.toString(24, StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringDecoder.decode("", 36) : "", 405));
            args[1] = felicaTask;
            args[2] = retries;
            DebugLog.info(tag, String.format(format, args));
        }
        felicaTask.setRetryCount(retries);
        enqueueBack(felicaTask);
    }

    /**
     * Runs each check whose flag is set, the MFC check first; an exception from the first stops
     * the second.
     */
    public void checkVersions(Context context, boolean checkMfc, boolean checkMfiClient) throws FelicaException, UnsupportedMfiClientException {
        boolean z = DebugLog.enabled;
        if (z) {
            int seed = StringTable.seed();
            String tag = Strings.substring(StringTable.decode(27, seed * 4 % seed != 0 ? StringTable.decode(81, "") : ""), 72);
            StringBuilder stringBuilder = new StringBuilder();
            int seed2 = StringTable.seed();
            StringBuilder stringBuilder2 = stringBuilder.append(TextDecoder.toString(247, StringTable.decode(36, seed2 * 4 % seed2 == 0 ? "" : StringTable.decode(59, "")))).append(checkMfc);
            int seed3 = StringTable.seed();
            DebugLog.debug(tag, stringBuilder2.append(Strings.substring(StringTable.decode(94, seed3 * 2 % seed3 == 0 ? "" : StringDecoder.decode("", 92)), 18)).append(checkMfiClient).toString());
        }
        if (checkMfc) {
            if (z) {
                int seed = StringTable.seed();
                String tag = TextDecoder.toString(-33, StringTable.decode(6, seed * 4 % seed != 0 ? StringTable.decode(47, "") : ""));
                int seed2 = StringTable.seed();
                DebugLog.info(tag, TextDecoder.toString(3, StringTable.decode(208, seed2 * 3 % seed2 == 0 ? "" : StringTable.decode(13, ""))));
            }
            // The returned version is not used; a FelicaException from the call goes on to the
            // caller.
            Felica.getMFCVersion(context);
        }
        if (checkMfiClient) {
            if (z) {
                int seed = StringTable.seed();
                String tag = TextDecoder.toString(4, StringTable.decode(1045, seed * 4 % seed != 0 ? StringTable.decode(83, "") : ""));
                int seed2 = StringTable.seed();
                DebugLog.info(tag, Strings.substring(StringTable.decode(89, seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 23) : ""), 17));
            }
            // A negative comparison result marks the installed MFI client version as unsupported
            // and ends with UnsupportedMfiClientException; zero or a positive result passes.
            if (VersionComparator.compareVersion(Felica.getMfiClientVersion(context)) < 0) {
                if (z) {
                    int seed = StringTable.seed();
                    String tag = TextDecoder.toString(943, StringTable.decode(46, seed * 2 % seed != 0 ? StringDecoder.decode("", 91) : ""));
                    int seed2 = StringTable.seed();
                    DebugLog.info(tag, Strings.substring(StringTable.decode(24, seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 86) : ""), 6));
                }
                throw new UnsupportedMfiClientException();
            }
            if (z) {
                int seed = StringTable.seed();
                String tag = TextDecoder.toString(72, StringTable.decode(4, seed * 4 % seed != 0 ? StringDecoder.decode("", 93) : ""));
                int seed2 = StringTable.seed();
                DebugLog.trace(tag, Strings.substring(StringTable.decode(-20, seed2 * 3 % seed2 != 0 ? StringTable.decode(121, "") : ""), 52));
            }
        }
    }
}
