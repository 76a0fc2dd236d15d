/*
 * Wraps android.util.Log at four levels, each in a tagged and an untagged form. A tagged call logs
 * under its tag when the tag is non-empty and logging is on; otherwise it falls through to the
 * untagged form. The untagged form takes its tag and a "(file:line)" prefix from the calling stack
 * frame, kept in static fields. Since isLoggable returns false, every method returns without
 * writing anything.
 */
package com.lanvaza.vn.commonres.utils;

import android.text.TextUtils;
import android.util.Log;

public abstract class Logger {
    /**
     * These three fields are overwritten on each untagged call and then read right away by
     * formatMessage and the Log call.
     */
    public static String callerFileName;
    public static int callerLineNumber;
    public static String callerMethodName;

    public static void warn(String msg) {
        if (isLoggable()) {
            // Element 0 of a fresh Throwable's stack trace is this method, and element 1 is its
            // direct caller.
            StackTraceElement[] callerStack = new Throwable().getStackTrace();
            saveCallerInfo(callerStack);
            String message = formatMessage(msg);
            Log.w(callerFileName, message);
        }
    }

    public static void warn(String tag, String msg) {
        if (isValidTag(tag) && isLoggable()) {
            Log.w(tag, msg);
        } else {
            warn(msg);
        }
    }

    public static void error(String msg) {
        if (isLoggable()) {
            StackTraceElement[] callerStack = new Throwable().getStackTrace();
            saveCallerInfo(callerStack);
            String message = formatMessage(msg);
            Log.e(callerFileName, message);
        }
    }

    public static String formatMessage(String msg) {
        return "(" + callerFileName + ":" + callerLineNumber + "): " + msg;
    }

    public static boolean isValidTag(String tag) {
        return !TextUtils.isEmpty(tag);
    }

    public static void saveCallerInfo(StackTraceElement[] callerStack) {
        // At least two frames are needed; with fewer, the fields keep the values from the previous
        // call.
        if (callerStack != null && callerStack.length != 0 && callerStack.length > 1) {
            callerFileName = callerStack[1].getFileName();
            callerMethodName = callerStack[1].getMethodName();
            callerLineNumber = callerStack[1].getLineNumber();
        }
    }

    public static void info(String tag, String msg) {
        if (isValidTag(tag) && isLoggable()) {
            Log.i(tag, msg);
        } else {
            info(msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isValidTag(tag) && isLoggable()) {
            Log.e(tag, msg);
        } else {
            error(msg);
        }
    }

    public static void info(String msg) {
        if (isLoggable()) {
            StackTraceElement[] callerStack = new Throwable().getStackTrace();
            saveCallerInfo(callerStack);
            String message = formatMessage(msg);
            Log.i(callerFileName, message);
        }
    }

    public static void debug(String tag, String msg) {
        if (isValidTag(tag) && isLoggable()) {
            Log.d(tag, msg);
        } else {
            debug(msg);
        }
    }

    public static void debug(String msg) {
        if (isLoggable()) {
            StackTraceElement[] callerStack = new Throwable().getStackTrace();
            saveCallerInfo(callerStack);
            String message = formatMessage(msg);
            Log.d(callerFileName, message);
        }
    }

    public static boolean isLoggable() {
        // Every write in the class goes through this check.
        return false;
    }
}
