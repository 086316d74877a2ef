/*
 * Hands out unused random request codes and keeps each listener under its code.
 */
package app.main;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public class ActivityResultRegistry {
    public Map<Integer, ActivityResultListener> listeners = new HashMap<>();

    public int register(ActivityResultListener listener) {
        ThreadLocalRandom localRandom = ThreadLocalRandom.current();
        int requestCode;
        do {
            // The upper bound is exclusive, so codes fall in 0..32766; the loop redraws until it
            // finds a code not yet in the map.
            requestCode = localRandom.nextInt(0, Short.MAX_VALUE);
        } while (listeners.containsKey(requestCode));
        listeners.put(requestCode, listener);

        return requestCode;
    }
}
