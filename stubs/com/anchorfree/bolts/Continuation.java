// Stand-in for the maker's task library (not served): the continuation, as Task hands it to Bolts.
package com.anchorfree.bolts;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
