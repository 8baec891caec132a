/*
 * Declares four finish callbacks, for launch, resume, pause and stop, each taking an Android
 * Message.
 */
package com.lorvovo.driver.dealException.compat;

import android.os.Message;

public interface IActivityKiller {
    void finishLaunchActivity(Message msg);
    void finishResumeActivity(Message msg);
    void finishPauseActivity(Message msg);
    void finishStopActivity(Message msg);

}
