/*
 * Creates each PriorityThread with a decoded name prefix followed by a counter. The counter is
 * static, so names stay distinct across factory instances. DispatchManager.submit and
 * verifyWorkerThread test for PriorityThread, so only threads built here count as worker threads.
 */
package app.hits;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger threadNumber = new AtomicInteger();

    NamedThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The counter starts at zero, so the first thread's suffix is 1.
        int threadNum = threadNumber.incrementAndGet();
        StringBuilder builder = new StringBuilder();
        int seed = StringTable.seed();
        return new PriorityThread(
                runnable,
                builder
                        .append(
                                StringTable.decode(
                                        6,
                                        seed * 2 % seed == 0
                                                ? "kbiz\u007fyi`kad<"
                                                : StringDecoder.decode("?8\"?!#:$#\"6-+", 14)))
                        .append(threadNum)
                        .toString());
    }
}
