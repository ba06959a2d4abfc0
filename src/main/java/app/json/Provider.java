/*
 * Factory with one method that produces a value of type T on demand.
 */
package app.json;

public interface Provider<T> {
    
    T get();
    
}
