// Replacement for the national freight platform's location SDK (its server can't be had): keeps in memory, per shipping note number, which notes are started, paused and stopped.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers come on the calling thread's Looper (the main Looper when the thread has none), as a
 * remote service would answer later. Every call checks all given notes first and changes nothing
 * when one of them is refused.
 */
public class LocationOpenApi {

    private static final int STARTED = 1;
    private static final int PAUSED = 2;
    private static final int STOPPED = 3;

    /** No note given, or a note without a shipping note number. */
    private static final String CODE_INVALID_NOTE = "888880";
    /** A stopped note cannot be restarted. */
    private static final String CODE_NOTE_STOPPED = "888883";
    /** The note is not running here (never started, paused or stopped): the callers answer it with restart. */
    private static final String CODE_NOT_STARTED = "888884";

    /** Milliseconds until the next send, given back on every note that send answers. */
    private static final long SEND_INTERVAL = 60 * 1000;

    private static final Map<String, Integer> STATES = new HashMap<>();

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        String[] refusal;
        synchronized (STATES) {
            refusal = checkNumbers(shippingNoteInfos);
            if (refusal == null) {
                setStates(shippingNoteInfos, STARTED);
            }
        }
        answer(shippingNoteInfos, refusal, listener);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        String[] refusal;
        synchronized (STATES) {
            refusal = checkNumbers(shippingNoteInfos);
            for (int i = 0; refusal == null && i < shippingNoteInfos.length; i++) {
                if (stateOf(shippingNoteInfos[i]) != STARTED) {
                    refusal = notStarted(shippingNoteInfos[i]);
                }
            }
            if (refusal == null) {
                setStates(shippingNoteInfos, PAUSED);
            }
        }
        answer(shippingNoteInfos, refusal, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        String[] refusal;
        synchronized (STATES) {
            refusal = checkNumbers(shippingNoteInfos);
            for (int i = 0; refusal == null && i < shippingNoteInfos.length; i++) {
                int state = stateOf(shippingNoteInfos[i]);
                if (state != STARTED && state != PAUSED) {
                    refusal = notStarted(shippingNoteInfos[i]);
                }
            }
            if (refusal == null) {
                setStates(shippingNoteInfos, STOPPED);
            }
        }
        answer(shippingNoteInfos, refusal, listener);
    }

    /** Runs a note again that was paused, or that this process does not know (e.g. after the app restarted). */
    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        String[] refusal;
        synchronized (STATES) {
            refusal = checkNumbers(shippingNoteInfos);
            for (int i = 0; refusal == null && i < shippingNoteInfos.length; i++) {
                if (stateOf(shippingNoteInfos[i]) == STOPPED) {
                    refusal = new String[]{CODE_NOTE_STOPPED,
                            "Shipping note " + shippingNoteInfos[i].getShippingNoteNumber() + " is already stopped"};
                }
            }
            if (refusal == null) {
                setStates(shippingNoteInfos, STARTED);
            }
        }
        answer(shippingNoteInfos, refusal, listener);
    }

    /** Accepts a location report for started notes and gives each note back with the interval until the next one. */
    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] shippingNoteInfos, final OnSendResultListener listener) {
        final String[] refusal;
        synchronized (STATES) {
            String[] found = checkNumbers(shippingNoteInfos);
            for (int i = 0; found == null && i < shippingNoteInfos.length; i++) {
                if (stateOf(shippingNoteInfos[i]) != STARTED) {
                    found = notStarted(shippingNoteInfos[i]);
                }
            }
            refusal = found;
        }
        final List<ShippingNoteInfo> notes = new ArrayList<>();
        if (shippingNoteInfos != null) {
            for (ShippingNoteInfo shippingNoteInfo : shippingNoteInfos) {
                if (shippingNoteInfo != null) {
                    shippingNoteInfo.setInterval(SEND_INTERVAL);
                    notes.add(shippingNoteInfo);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (refusal == null) {
                    listener.onSuccess(notes);
                } else {
                    listener.onFailure(refusal[0], refusal[1], notes);
                }
            }
        });
    }

    private static String[] checkNumbers(ShippingNoteInfo[] shippingNoteInfos) {
        if (shippingNoteInfos == null || shippingNoteInfos.length == 0) {
            return new String[]{CODE_INVALID_NOTE, "No shipping note given"};
        }
        for (ShippingNoteInfo shippingNoteInfo : shippingNoteInfos) {
            if (shippingNoteInfo == null || shippingNoteInfo.getShippingNoteNumber() == null
                    || shippingNoteInfo.getShippingNoteNumber().isEmpty()) {
                return new String[]{CODE_INVALID_NOTE, "Shipping note number is missing"};
            }
        }
        return null;
    }

    private static String[] notStarted(ShippingNoteInfo shippingNoteInfo) {
        return new String[]{CODE_NOT_STARTED,
                "Shipping note " + shippingNoteInfo.getShippingNoteNumber() + " is not started"};
    }

    private static int stateOf(ShippingNoteInfo shippingNoteInfo) {
        Integer state = STATES.get(shippingNoteInfo.getShippingNoteNumber());
        return state == null ? 0 : state;
    }

    private static void setStates(ShippingNoteInfo[] shippingNoteInfos, int state) {
        for (ShippingNoteInfo shippingNoteInfo : shippingNoteInfos) {
            STATES.put(shippingNoteInfo.getShippingNoteNumber(), state);
        }
    }

    private static void answer(ShippingNoteInfo[] shippingNoteInfos, final String[] refusal,
                               final OnResultListener listener) {
        final List<ShippingNoteInfo> notes = shippingNoteInfos == null
                ? new ArrayList<ShippingNoteInfo>() : new ArrayList<>(Arrays.asList(shippingNoteInfos));
        post(new Runnable() {
            @Override
            public void run() {
                if (refusal == null) {
                    listener.onSuccess(notes);
                } else {
                    listener.onFailure(refusal[0], refusal[1]);
                }
            }
        });
    }

    private static void post(Runnable answer) {
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(answer);
    }
}
