// Stand-in for Play services' pending result: done at once, or handed to its callback later.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> {
    private final R result;
    private final boolean done;

    public OptionalPendingResult(R result, boolean done) {
        this.result = result;
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Returns even when not done, whereas Play services' get throws IllegalStateException in that
     * case.
     */
    public R get() {
        return result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
