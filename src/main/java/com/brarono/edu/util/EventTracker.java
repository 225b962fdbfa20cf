// App-wide events: one MutableLiveData per key, posted to with postValue and observed per lifecycle owner.
package com.brarono.edu.util;

import android.arch.lifecycle.MutableLiveData;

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
            liveData = new MutableLiveData<>();
            channels.put(key, liveData);
        }
        return liveData;
    }

    /** The same LiveData as with(key), typed for the values its posters send. */
    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return (MutableLiveData<T>) (MutableLiveData<?>) with(key);
    }
}
