package com.evtevio.Timesofstyles.activity.ErrorHandling;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Uncaught exception handler the screens install: after a crash it reopens the given screen in a
 * new task and ends the crashed process.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Class<?> restartClass;

    public MyExceptionHandler(Activity activity, Class<?> restartClass) {
        this.activity = activity;
        this.restartClass = restartClass;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyExceptionHandler", "Uncaught exception, restarting " + restartClass.getSimpleName(), ex);
        Intent intent = new Intent(activity, restartClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
