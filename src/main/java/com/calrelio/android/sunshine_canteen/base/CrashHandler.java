package com.calrelio.android.sunshine_canteen.base;

import android.content.Context;
import android.util.Log;

/**
 * Uncaught-exception handler of the app: logs the crash and hands it on to the handler that was
 * installed before (the system's, which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * The instance is created eagerly, so getInstance needs no locking.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * This is null when no handler was installed before. A crash is then only logged.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Every screen calls this; the handler is installed only once, so it never hands a crash on to
     * itself.
     */
    public void init(Context context) {
        // The current handler is read before it is replaced, so the previous handler stays in the
        // chain.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crash is logged first, because the handed-on handler may end the process before it
        // returns.
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
