// Stand-in for the maker's toolkit (not served): hands on to java.util.Objects.
package com.anchorfree.toolkit.utils;

import java.util.Objects;

public final class ObjectHelper {
    public static <T> T requireNonNull(T object) {
        return Objects.requireNonNull(object);
    }
}
