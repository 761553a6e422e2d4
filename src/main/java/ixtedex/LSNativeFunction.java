/*
 * Callback that computes a double from a native context's values.
 */
package ixtedex;

public interface LSNativeFunction {
    double call(LSNativeContext context);
}
