// Stand-in for RxTool (com.vondear.rxtool): holds the application context and tracks activities from init on.
package com.vondear.rxtool;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

public class RxTool {

    private static Context context;
    private static long lastClickTime;

    /** Called once by the Application: keeps its context and registers the activity stack of RxActivityTool. */
    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
        ((Application) RxTool.context).registerActivityLifecycleCallbacks(RxActivityTool.STACK_CALLBACKS);
    }

    public static Context getContext() {
        return context;
    }

    /** MD5 of the string as lower-case hex. */
    public static String Md5(String string) {
        return RxEncryptTool.encryptMD5ToString(string).toLowerCase(Locale.ROOT);
    }

    /** True when the previous accepted click was less than millisecond ms ago; an accepted click restarts the interval. */
    public static boolean isFastClick(int millisecond) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < millisecond) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
