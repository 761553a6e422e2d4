/*
 * Checks building expressions, classifying them, computing their values from decision values,
 * lists, arrays, names, parameters and the refusal after delete. Each refusal is checked by the
 * name of the function that reports it. Each test gets a fresh IxteDex from ModelTestBase.
 */
package ixtedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ModelTest extends ModelTestBase {
    @Test
    public void buildsExpressionsFromOperands() {
        LSExpression x = op(LSOperator.Int, 0, 10);
        LSExpression sum = model.createExpression(LSOperator.Sum);
        sum.addOperand(x);
        // The two longs become int constants and 0.5 becomes a double constant, giving four
        // operands.
        sum.addOperands(2L, 3L);
        sum.addOperand(0.5);
        assertEquals(4, sum.getNbOperands());
        assertEquals(x, sum.getOperand(0));
        assertEquals(LSOperator.Sum, sum.getOperator());
        // The Int decision and its two bound constants come first, so sum is the fourth expression
        // created.
        assertEquals(3, sum.getIndex());
        sum.setOperand(3, 5L);
        // x has no value set and reads as 0, so the sum is 0+2+3+5 = 10.
        assertEquals(10, sum.getValue());
        assertTrue(sum.getOperand(1).isConstant());
        // Valid operand indices are 0 to 3, so index 4 is refused.
        assertRefused("expr_get_operand", () -> sum.getOperand(4));
        IxteDex other = new IxteDex();
        LSExpression foreign = other.getModel().createExpression(LSOperator.Bool);
        // This expression belongs to the other environment's model. other is deleted by hand
        // because @After deletes only this test's environment.
        assertRefused("checkCompat", () -> sum.addOperand(foreign));
        other.delete();
    }

    @Test
    public void classifiesExpressions() {
        LSExpression b = model.createExpression(LSOperator.Bool);
        LSExpression f = op(LSOperator.Float, 0.0, 1.0);
        LSExpression c = op(LSOperator.Leq, b, 1);
        LSExpression list = op(LSOperator.List, 3);
        model.constraint(c);
        model.minimize(f);
        assertTrue(b.isDecision() && b.isBool() && !b.isInt() && !b.isConstraint());
        assertTrue(f.isDouble() && f.isObjective() && !f.isConstant());
        assertTrue(c.isConstraint() && c.isBool() && !c.isDecision() && !c.isObjective());
        assertTrue(c.getOperand(1).isConstant() && c.getOperand(1).isInt());
        // A List decision's value is a collection, not an array.
        assertTrue(list.isCollection() && list.isDecision() && !list.isArray());
        assertTrue(op(LSOperator.Array, 1, 2).isArray());
        assertTrue(model.createNativeFunction(context -> 0).isFunction());
        assertFalse(b.isFunction());
    }

    @Test
    public void computesValuesFromDecisions() {
        LSExpression x = op(LSOperator.Int, 0, 10), y = op(LSOperator.Int, 0, 10), f = op(LSOperator.Float, 0.0, 4.0);
        x.setValue(7);
        y.setIntValue(3);
        f.setDoubleValue(2.25);
        LSOperator[] intOps = {LSOperator.Sum, LSOperator.Sub, LSOperator.Prod, LSOperator.Max, LSOperator.Min,
            LSOperator.Dist, LSOperator.Mod, LSOperator.Gt, LSOperator.Eq, LSOperator.Xor};
        // With x=7 and y=3: Sum 10, Sub 4, Prod 21, Max 7, Min 3, Dist 4, Mod 1 and Gt 1. Eq is 0,
        // and Xor is 0 because both operands are nonzero.
        long[] expected = {10, 4, 21, 7, 3, 4, 1, 1, 0, 0};
        for (int i = 0; i < intOps.length; i++) {
            assertEquals(intOps[i].toString(), expected[i], op(intOps[i], x, y).getIntValue());
        }
        assertEquals(7, op(LSOperator.If, op(LSOperator.Gt, x, y), x, y).getValue());
        // 7/2 = 3.5 rounds to 4.
        assertEquals(4, op(LSOperator.Round, op(LSOperator.Div, x, 2)).getIntValue());
        // sqrt(2.25) = 1.5, and 7 + 1.5 + 0.75 = 9.25.
        assertEquals(9.25, op(LSOperator.Sum, x, op(LSOperator.Sqrt, f), 0.75).getDoubleValue(), 0);
        // Interpolating between the points (0, 0) and (10, 100) at x=7 gives 70.
        assertEquals(70.0, op(LSOperator.Piecewise, op(LSOperator.Array, 0, 10), op(LSOperator.Array, 0, 100), x).getDoubleValue(), 1e-9);
        LSExpression z = op(LSOperator.Int, 0, 10);
        // z is unset and reads as 0, so x mod z is undefined and makes the enclosing Sum
        // undefined. Div by 0 reads as NaN.
        LSExpression undefinedSum = op(LSOperator.Sum, op(LSOperator.Mod, x, z), 1);
        assertTrue(undefinedSum.isUndefined() && Double.isNaN(op(LSOperator.Div, x, z).getDoubleValue()));
        assertRefused("expr_get_int_value", () -> undefinedSum.getIntValue());
        LSExpression atMost5 = op(LSOperator.Leq, x, 5);
        model.constraint(atMost5);
        // Only an expression declared as a constraint reports a violation; the identical but
        // undeclared Leq(x, 5) does not.
        assertTrue(atMost5.isViolated() && !op(LSOperator.Leq, x, 5).isViolated());
        // A Bool decision takes only 0 or 1.
        assertRefused("expr_set_int_value", () -> model.createExpression(LSOperator.Bool).setValue(2));
    }

    @Test
    public void refusesWrongValueReadsAndWrites() {
        LSExpression x = op(LSOperator.Int, 0, 10), f = op(LSOperator.Float, 0.0, 1.0);
        // 11 is above the upper bound 10.
        assertRefused("expr_set_int_value", () -> x.setValue(11));
        // A Sum is not a decision, so it takes no value.
        assertRefused("expr_set_int_value", () -> op(LSOperator.Sum, x).setValue(1));
        // A Float decision takes only doubles, and an Int decision takes only longs.
        assertRefused("expr_set_int_value", () -> f.setValue(1));
        assertRefused("expr_set_double_value", () -> x.setValue(1.0));
        assertRefused("expr_get_int_value", () -> f.getIntValue());
        assertRefused("expr_get_double_value", () -> x.getDoubleValue());
        // The refused writes left x at its initial 0.
        assertEquals(0, x.getValue());
    }

    @Test
    public void readsAndChangesLists() {
        LSExpression list = op(LSOperator.List, 3), other = op(LSOperator.List, 3);
        LSCollection value = list.getCollectionValue();
        // The operand 3 limits items to 0, 1 and 2.
        value.add(2);
        value.add(0);
        assertEquals(2, value.count());
        assertEquals(0, value.get(1));
        assertEquals("[2, 0]", value.toString());
        // 3 is out of that range, and 2 is already in the list.
        assertRefused("collection_add", () -> value.add(3));
        assertRefused("collection_add", () -> value.add(2));
        // The refusal is reported under getCollectionValue because a Sum's value is not a
        // collection.
        assertRefused("getCollectionValue", () -> op(LSOperator.Sum).getCollectionValue());
        other.getCollectionValue().add(1);
        // [2, 0] and [1] together hold each of 0, 1 and 2 exactly once, so they form a partition
        // of 3.
        assertTrue(op(LSOperator.Partition, list, other).getValue() == 1 && op(LSOperator.Contains, list, 2).getValue() == 1);
        // 0 sits at position 1 of [2, 0].
        assertEquals(1, op(LSOperator.IndexOf, list, 0).getValue());
        long digits = 0;
        for (long item : value) {
            // Items come out in insertion order: 2 gives 3, then 0 gives 3*10+1 = 31.
            digits = digits * 10 + item + 1;
        }
        assertEquals(31, digits);
        value.clear();
        assertEquals(0, op(LSOperator.Count, list).getValue());
        // With list empty, other holds only one of the three items, so they no longer form a
        // partition.
        assertFalse(op(LSOperator.Partition, list, other).getValue() == 1);
    }

    @Test
    public void readsArrays() {
        // The upper bound 5 is excluded.
        LSArray range = op(LSOperator.Range, 2, 5).getArrayValue();
        assertEquals("[2, 3, 4]", range.toString());
        // The Bool decision is unset and reads as 0, as the string below shows.
        LSArray array = op(LSOperator.Array, op(LSOperator.Bool), 2.5, op(LSOperator.Array, 3, 4)).getArrayValue();
        assertEquals(3, array.count());
        assertTrue(array.isBool(0) && array.isDouble(1) && array.isArray(2) && !array.isInt(1));
        assertEquals(2.5, array.getDoubleValue(1), 0);
        // Reading the same nested array twice gives equal results.
        assertEquals(array.getArrayValue(2), array.getArrayValue(2));
        assertEquals(4, array.getArrayValue(2).getIntValue(1));
        assertEquals("[0, 2.5, [3, 4]]", array.toString());
        // Element 1 is a double, so an int read of it is refused.
        assertRefused("array_get_int_value", () -> array.getIntValue(1));
        assertRefused("expr_get_array_value", () -> op(LSOperator.Sum).getArrayValue());
    }

    @Test
    public void namesAndDescribesExpressions() {
        LSExpression x = op(LSOperator.Int, 0, 10);
        LSExpression sum = op(LSOperator.Sum, x, 4);
        assertFalse(x.isNamed());
        // Unnamed expressions print as operator and operands, and unnamed constants print as their
        // value.
        assertEquals("Sum(Int(0, 10), 4)", sum.toString());
        x.setName("x");
        assertTrue(x.isNamed());
        assertEquals("x", x.getName());
        assertEquals("Sum(x, 4)", sum.toString());
        model.maximize(sum);
        // sum is expression 3 because x's bound constants take indices 1 and 2.
        assertEquals("expression 0: Int, int, decision", x.getInfo());
        assertEquals("expression 3: Sum, int, maximized objective", sum.getInfo());
        assertRefused("expr_set_name", () -> x.setName(""));
    }

    @Test
    public void readsBackParameters() {
        LSParam param = ixtedex.getParam();
        // An advanced parameter that was never set gives the default passed in.
        assertEquals(7, param.getAdvancedParam("depth", 7));
        assertEquals("none", param.getAdvancedParam("mode", "none"));
        param.setSeed(5);
        param.setNbThreads(2);
        param.setAnnealingLevel(3);
        param.setVerbosity(0);
        param.setTimeBetweenDisplays(4);
        param.setTimeBetweenTicks(6);
        param.setIterationBetweenTicks(500);
        param.setLogFile("run.log");
        param.setAdvancedParam("depth", 9);
        param.setAdvancedParam("rate", 0.5);
        param.setAdvancedParam("mode", "fast");
        assertEquals(Arrays.asList(5, 2, 3, 0, 4, 6), Arrays.asList(param.getSeed(), param.getNbThreads(),
            param.getAnnealingLevel(), param.getVerbosity(), param.getTimeBetweenDisplays(), param.getTimeBetweenTicks()));
        assertEquals(500, param.getIterationBetweenTicks());
        assertEquals("run.log", param.getLogFile());
        assertEquals(9, param.getAdvancedParam("depth"));
        assertEquals(0.5, param.getAdvancedParam("rate", 1.0), 0);
        assertEquals("fast", param.getAdvancedParam("mode", "none"));
        // No objective exists yet, so objective 0 is refused.
        assertRefused("set_int_objective_bound", () -> param.setObjectiveBound(0, 5));
        model.minimize(op(LSOperator.Int, 0, 9));
        model.maximize(op(LSOperator.Float, 0.0, 9.0));
        // Objective 1 exists but has no bound set, so it reads as 0.
        assertEquals(0, param.getObjectiveBound(1));
        // Objective 0 is an Int and takes an int bound; objective 1 is a Float and takes a double
        // bound.
        param.setObjectiveBound(0, 5);
        param.setDoubleObjectiveBound(1, 2.5);
        assertEquals(5, param.getIntObjectiveBound(0));
        assertEquals(2.5, param.getDoubleObjectiveBound(1), 0);
        assertTrue(param.toString().contains("seed = 5\n") && param.toString().contains("advanced.mode = fast\n"));
    }

    @Test
    public void refusesEveryCallAfterDelete() {
        LSExpression x = model.createExpression(LSOperator.Bool);
        ixtedex.delete();
        // The message names getValue, the method called after delete, as checkEnv reads it from
        // the caller's stack frame.
        LSException e = assertRefused("getValue", () -> x.getValue());
        assertEquals("ERROR [function getValue]: This IxteDex environment has been deleted.", e.getMessage());
    }
}
