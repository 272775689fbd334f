// Stand-in for the Play services Task: an already completed task.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Already complete, so the listener is told at once.
        listener.onComplete(this);
        return this;
    }
}
