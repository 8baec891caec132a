// Stand-in for blankj RxBus (com.blankj.rxbus): events go, on the main thread, to callbacks subscribed for the event's class.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
    private Handler mainHandler;

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Delivers event to every callback whose event type it is an instance of. */
    public void post(Object event) {
        runOnMainThread(() -> {
            for (Subscription subscription : subscriptions) {
                subscription.deliver(event);
            }
        });
    }

    /** Like post, and keeps event as the last sticky event of its class for later subscribeSticky calls. */
    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscriptions.add(new Subscription(subscriber, eventType(callback), callback));
    }

    /** Like subscribe; also delivers at once the kept sticky events (postSticky) of the callback's event type. */
    public <T> void subscribeSticky(Object subscriber, Callback<T> callback) {
        Subscription subscription = new Subscription(subscriber, eventType(callback), callback);
        subscriptions.add(subscription);
        List<Object> sticky = new ArrayList<>(stickyEvents.values());
        runOnMainThread(() -> {
            for (Object event : sticky) {
                subscription.deliver(event);
            }
        });
    }

    /** Removes every callback subscribed with subscriber. */
    public void unregister(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                subscriptions.remove(subscription);
            }
        }
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /** The class given as T where the callback's class (or a superclass) extends Callback<T>; a parameterized T gives its raw class. */
    private static Class<?> eventType(Callback<?> callback) {
        Class<?> type = callback.getClass();
        while (type.getSuperclass() != Callback.class) {
            type = type.getSuperclass();
        }
        Type argument = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        if (argument instanceof ParameterizedType) {
            argument = ((ParameterizedType) argument).getRawType();
        }
        return (Class<?>) argument;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final Class<?> eventType;
        final Callback<Object> callback;

        @SuppressWarnings("unchecked")
        Subscription(Object subscriber, Class<?> eventType, Callback<?> callback) {
            this.subscriber = subscriber;
            this.eventType = eventType;
            this.callback = (Callback<Object>) callback;
        }

        /**
         * A generic event type is matched by its raw class, so a list of other elements can reach a callback and fail
         * there with a ClassCastException; that is logged and the event goes on to the next callbacks.
         */
        void deliver(Object event) {
            if (eventType.isInstance(event)) {
                try {
                    callback.onEvent(event);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
