package ixtedex;

/**
 * Computes a double from the argument values that context exposes.
 */
public interface LSNativeFunction {
    public double call(LSNativeContext context);
}
