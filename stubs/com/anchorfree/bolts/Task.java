// Stand-in for the maker's task library (not served): hands every call on to Bolts.
package com.anchorfree.bolts;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class Task<T> {
    final bolts.Task<T> task;

    Task(bolts.Task<T> task) {
        this.task = task;
    }

    public static <T> Task<T> call(Callable<T> callable, Executor executor) {
        return new Task<>(bolts.Task.call(callable, executor));
    }

    public static <T> Task<T> forError(Exception error) {
        return new Task<>(bolts.Task.forError(error));
    }

    public boolean isFaulted() {
        return task.isFaulted();
    }

    public boolean isCancelled() {
        return task.isCancelled();
    }

    public Exception getError() {
        return task.getError();
    }

    public T getResult() {
        return task.getResult();
    }

    public boolean waitForCompletion(long duration, TimeUnit timeUnit) throws InterruptedException {
        return task.waitForCompletion(duration, timeUnit);
    }

    public <R> Task<R> continueWith(Continuation<T, R> continuation) {
        return new Task<>(task.continueWith(t -> continuation.then(new Task<>(t))));
    }

    public <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation) {
        return new Task<>(task.continueWithTask(t -> continuation.then(new Task<>(t)).task));
    }

    public <R> Task<R> onSuccess(Continuation<T, R> continuation) {
        return new Task<>(task.onSuccess(t -> continuation.then(new Task<>(t))));
    }
}
