/*
 * Callback that builds one expression from three parameter expressions.
 */
package ixtedex;

public interface LSFunction3 {
    LSExpression call(LSExpression x, LSExpression y, LSExpression z);
}
