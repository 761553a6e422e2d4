/*
 * Checks the two ways of giving a model a function. One is a Java native function, called through
 * a Call expression whose operands after the function become its arguments. The other is a lambda
 * function, built on Argument expressions. Also checks that reading the model from inside a
 * running native function is refused and leaves the model usable.
 */
package ixtedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FunctionTest extends ModelTestBase {
    @Test
    public void callsNativeFunctionOnArgumentValues() {
        // The arguments are the Call's operands after distance, in order: x, the int constant 2, y
        // and 6.0. So there are four, index 0 is an int, 1 is an int rather than a bool, and 2 is
        // a double.
        LSExpression distance = model.createNativeFunction(context -> {
            assertEquals(4, context.count());
            assertTrue(context.isInt(0) && context.isDouble(2) && !context.isBool(1));
            long[] ints = new long[2];
            // The two-slot long array takes only the first two arguments, while point takes all
            // four as doubles, so ints[1] and point[1] both hold 2.
            context.copyTo(ints);
            double[] point = new double[4];
            context.copyTo(point);
            assertEquals(ints[1], point[1], 0);
            // This is hypot(y - x, 6 - 2): with x=1 and y=4 it is hypot(3, 4) = 5, and once x is 4
            // it is hypot(0, 4) = 4.
            return Math.hypot(context.getDoubleValue(2) - context.getIntValue(0), point[3] - point[1]);
        });
        LSExpression x = op(LSOperator.Int, 0, 10), y = op(LSOperator.Float, 0.0, 10.0);
        LSExpression call = op(LSOperator.Call, distance, x, 2, y, 6.0);
        x.setValue(1);
        y.setValue(4.0);
        assertEquals(5.0, call.getDoubleValue(), 1e-12);
        x.setValue(4);
        assertEquals(4.0, call.getDoubleValue(), 1e-12);
    }

    @Test
    public void callsLambdaFunctionsOfEachForm() {
        LSExpression x = op(LSOperator.Int, 0, 10);
        x.setValue(5);
        LSExpression f0 = model.createFunction(() -> op(LSOperator.Sum, 4));
        LSExpression f1 = model.createFunction(a -> op(LSOperator.Prod, a, a));
        LSExpression f2 = model.createFunction((a, b) -> op(LSOperator.Div, a, b));
        LSExpression f3 = model.createFunction((a, b, c) -> op(LSOperator.If, a, b, c));
        // The cast passes the three arguments as three separate operands, so with x=5 the Call
        // gives 5+5+5 = 15.
        LSExpression fn = model.createFunction(3, args -> op(LSOperator.Sum, (Object[]) args));
        assertTrue(f1.isFunction() && fn.isFunction());
        assertEquals(4, op(LSOperator.Call, f0).getIntValue());
        LSExpression square = op(LSOperator.Call, f1, x);
        assertTrue(square.isInt());
        assertEquals(25, square.getIntValue());
        assertEquals(2.5, op(LSOperator.Call, f2, x, 2).getDoubleValue(), 0);
        // With x=5, Gt(x, 9) is 0, so the If picks its third operand, 2.
        assertEquals(2, op(LSOperator.Call, f3, op(LSOperator.Gt, x, 9), 1, 2).getIntValue());
        assertEquals(15, op(LSOperator.Call, fn, x, x, x).getIntValue());
        x.setValue(3);
        assertEquals(9, square.getIntValue());
    }

    @Test
    public void refusesBuildingWhileNativeFunctionRuns() {
        LSExpression sum = op(LSOperator.Sum, 1, 2);
        LSExpression f = model.createNativeFunction(context -> sum.getOperand(0).getDoubleValue());
        LSExpression call = op(LSOperator.Call, f);
        assertRefused("check_not_running", () -> call.getDoubleValue());
        assertEquals(1, sum.getOperand(0).getValue());
        assertEquals(4, op(LSOperator.Sum, sum, 1).getValue());
    }
}
