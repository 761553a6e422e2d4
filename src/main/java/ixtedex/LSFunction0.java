/*
 * Callback that takes no arguments and returns one built expression.
 */
package ixtedex;

public interface LSFunction0 {
    LSExpression call();
}
