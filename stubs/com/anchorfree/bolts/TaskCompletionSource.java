// Stand-in for the maker's task library (not served): hands every call on to Bolts.
package com.anchorfree.bolts;

public class TaskCompletionSource<T> {
    private final bolts.TaskCompletionSource<T> source = new bolts.TaskCompletionSource<>();

    public boolean trySetResult(T result) {
        return source.trySetResult(result);
    }

    public boolean trySetError(Exception error) {
        return source.trySetError(error);
    }

    public Task<T> getTask() {
        return new Task<>(source.getTask());
    }
}
