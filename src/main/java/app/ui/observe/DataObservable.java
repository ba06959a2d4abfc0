/*
 * Keeps one value per class in a process-wide map and tells that class's observers on the main
 * thread about each put or remove. Map access and registration lock on the instance, and
 * notification runs outside the lock over a copy of the list.
 */
package app.ui.observe;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one store of data kept by class; observers of a class hear each put and remove.
 */
public class DataObservable {

    private static final DataObservable INSTANCE = new DataObservable();

    private final Map<Class<?>, Object> data = new HashMap<>();
    /**
     * A class's list is created on its first observe and kept even after every observer is
     * removed.
     */
    private final Map<Class<?>, List<Observer<?>>> observers = new HashMap<>();

    public static DataObservable getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> clazz) {
        return (T) data.get(clazz);
    }

    public <T> void put(Class<T> clazz, T value) {
        synchronized (this) {
            data.put(clazz, value);
        }
        // Called after the lock is released, so observers run without holding it.
        notifyChanged(clazz, value);
    }

    public <T> void remove(Class<T> clazz) {
        synchronized (this) {
            data.remove(clazz);
        }
        // Observers hear null for a removal, the same value get returns for a class never put.
        notifyChanged(clazz, null);
    }

    /**
     * With sticky, the observer hears the current value at once.
     */
    public synchronized <T> void observe(Class<T> clazz, Observer<T> observer, boolean sticky) {
        List<Observer<?>> list = observers.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(clazz, list);
        }
        list.add(observer);
        if (sticky) {
            // get takes the same lock again, which Java allows. Sticky observers hear null when
            // nothing is stored.
            observer.onChanged(get(clazz), false);
        }
    }

    public <T> void observe(Class<T> clazz, Observer<T> observer) {
        observe(clazz, observer, false);
    }

    public synchronized void removeObserver(Class<?> clazz, Observer<?> observer) {
        List<Observer<?>> list = observers.get(clazz);
        if (list != null) {
            list.remove(observer);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void notifyChanged(Class<T> clazz, T value) {
        // Off the main thread, the call is posted to the main looper with this call's value.
        // Observers then hear that value even if a later put has replaced it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> notifyChanged(clazz, value));
            return;
        }
        List<Observer<?>> list;
        synchronized (this) {
            list = observers.get(clazz);
            // Copied so that an observer may add or remove observers while being notified.
            list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (Observer<?> observer : list) {
            ((Observer<T>) observer).onChanged(value, false);
        }
    }

    public interface Observer<T> {
        /**
         * @param offline true when the value comes from a local copy rather than the server
         */
        void onChanged(T data, boolean offline);
    }
}
