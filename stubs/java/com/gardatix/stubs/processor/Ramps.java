// Stand-in for the home processor (a device), used by tests and the start command.
// Level ramps of lights and shades: a ramp started by "BeginRamp…Up/Down" runs through the full
// 0–65535 range in RAMP_FULL_MS; "EndRamp…" stops it at the level reached by then.
package com.gardatix.stubs.processor;

import java.util.HashMap;
import java.util.Map;

final class Ramps {
    static final int FULL = HomeState.FULL;
    /** A minute: longer than any test waits, so a ramp a test stops always ends short of its end. */
    static final long RAMP_FULL_MS = 60_000;
    /** Step of one increment or decrement: a tenth of the range. */
    static final int STEP = FULL / 10;

    private static final class Ramp {
        final int start;
        final long startMillis;
        final boolean up;

        Ramp(int start, long startMillis, boolean up) {
            this.start = start;
            this.startMillis = startMillis;
            this.up = up;
        }
    }

    private final Map<Integer, Ramp> running = new HashMap<>();

    /** Starts a ramp from {@code level}; returns the time (ms) it needs to reach its end. */
    int begin(int id, int level, boolean up) {
        running.put(id, new Ramp(level, System.currentTimeMillis(), up));
        return (int) ((up ? FULL - level : level) * RAMP_FULL_MS / FULL);
    }

    /** Stops a ramp; returns the level reached, or {@code level} when none was running. */
    int end(int id, int level) {
        Ramp ramp = running.remove(id);
        if (ramp == null) {
            return level;
        }
        long moved = (System.currentTimeMillis() - ramp.startMillis) * FULL / RAMP_FULL_MS;
        return clamp(ramp.up ? ramp.start + moved : ramp.start - moved);
    }

    void cancel(int id) {
        running.remove(id);
    }

    static int clamp(long level) {
        return (int) Math.max(0, Math.min(FULL, level));
    }
}
