/*
 * Callback for a task that reports integer progress and ends with a File or an error message;
 * start and end default to doing nothing.
 */
package com.lorvovo.driver.http;

import java.io.File;

public abstract class HttpFileCallBack {
    public void start(int max){}
    public abstract void progress(int num);
    public abstract void error(String err);
    public void end(){}
    public abstract void success(File file);
}
