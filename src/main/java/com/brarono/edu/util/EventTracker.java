// App-wide events: one MutableLiveData per key, posted to with postValue and observed per lifecycle owner.
// As an event bus, an observer gets only the values set after it started observing (no replay of an earlier event).
package com.brarono.edu.util;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    private static EventTracker instance;

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    private EventTracker() {
    }

    /** The LiveData of this key, made on first use. */
    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> liveData = channels.get(key);
        if (liveData == null) {
            liveData = new Channel<>();
            channels.put(key, liveData);
        }
        return liveData;
    }

    /** The same LiveData as with(key), typed for the values its posters send. */
    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return (MutableLiveData<T>) (MutableLiveData<?>) with(key);
    }

    /**
     * An observer gets only the values set after it subscribed, not the one the channel still holds
     * (the pages that observe an upload channel take a value of their key as their own upload's result).
     */
    private static class Channel<T> extends MutableLiveData<T> {
        private int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
            final int start = version;
            super.observe(owner, new Observer<T>() {
                private int seen = start;

                @Override
                public void onChanged(T value) {
                    if (version > seen) {
                        seen = version;
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
