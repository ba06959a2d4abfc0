/*
 * Checked I/O error that carries only a message; the cache loader throws it and also reports it as
 * a caught exception.
 */
package app.cache.loader;

import java.io.IOException;

public class CacheLoadException extends IOException {

    public CacheLoadException(String message) {
        super(message);
    }
}
