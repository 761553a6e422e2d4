/*
 * Callback that builds one expression from an array of parameter expressions.
 */
package ixtedex;

public interface LSFunction {
    LSExpression call(LSExpression[] parameters);
}
