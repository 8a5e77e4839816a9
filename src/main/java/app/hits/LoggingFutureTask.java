package app.hits;

import android.util.Log;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;

import java.util.concurrent.FutureTask;

final class LoggingFutureTask extends FutureTask {
    final DispatchExecutor executor;

    LoggingFutureTask(DispatchExecutor executor, Runnable runnable, Object result) {
        super(runnable, result);
        this.executor = executor;
    }

    @Override
    protected final void setException(Throwable throwable) {
        Thread.UncaughtExceptionHandler handler = DispatchManager.getUncaughtExceptionHandler(executor.manager);
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), throwable);
        } else {
            int seed = StringTable.seed();
            if (Log.isLoggable(
                    StringTable.decode(
                            100,
                            seed * 4 % seed == 0
                                    ? "\u0003\u00040s"
                                    : StringTable.decode(16, "!( =%#.9,,4*)/")),
                    6)) {
                int messageSeed = StringTable.seed();
                String message = StringTable.decode(
                        2475,
                        messageSeed * 4 % messageSeed == 0
                                ? "Fil}zbt\u007fvzaSo}zooso$?*. c\"$/+--j<%9&o"
                                : StringDecoder.decode("\ud82f\ude08", 50));
                int tagSeed = StringTable.seed();
                Log.e(
                        StringTable.decode(
                                -67,
                                tagSeed * 3 % tagSeed == 0
                                        ? "Z_it"
                                        : StringDecoder.decode("\ud829\ude00", 20)),
                        message + throwable);
            }
        }
        super.setException(throwable);
    }
}
