/*
 * Lists expression operators. getOperator indexes values() by the native code, so the declaration
 * order must stay fixed.
 */
package ixtedex;

public enum LSOperator {
    Bool, Float, Const, Sum, Sub,
    Prod, Max, Min, Eq, Neq, Geq, Leq, Gt, Lt,
    If, Not, And, Or, Xor, Abs, Dist, Div,
    Mod, Array, At, Scalar, Ceil, Floor,
    Round, Sqrt, Log, Exp, Pow, Cos, Sin,
    Tan, Int, Piecewise, List, Count, IndexOf,
    Partition, Disjoint, NativeFunction, Call,
    Function, Argument, Range, Contains
}
