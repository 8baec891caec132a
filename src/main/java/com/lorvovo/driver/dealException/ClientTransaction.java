/*
 * Its only method, getActivityToken, returns null on every call in this class.
 */
package com.lorvovo.driver.dealException;

import android.os.IBinder;

public class ClientTransaction {
    public IBinder getActivityToken(){return null;}
}
