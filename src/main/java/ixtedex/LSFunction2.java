/*
 * Callback that builds one expression from two parameter expressions.
 */
package ixtedex;

public interface LSFunction2 {
    LSExpression call(LSExpression x, LSExpression y);
}
