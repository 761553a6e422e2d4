/*
 * Callback that builds one expression from a single parameter expression.
 */
package ixtedex;

public interface LSFunction1 {
    LSExpression call(LSExpression x);
}
