package com.rallatia.liom.Setting.PDF.subscaleview.decoder;

import java.lang.reflect.InvocationTargetException;

/**
 * Provides a factory that can produce instances of a given type.
 */
public interface DecoderFactory<T> {
    /**
     * Declares the reflection exceptions, so callers must handle a failed construction.
     */
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
