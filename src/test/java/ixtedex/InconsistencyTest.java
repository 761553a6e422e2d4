/*
 * Checks that the causes are the declared constraints that the current values violate, in the
 * order they were declared. With x = 5, Leq(x, 2) and Geq(x, 8) fail while Geq(x, 0) holds. Moving
 * both bounds to 5 makes Leq(x, 5) and Geq(x, 5) hold and clears every cause.
 */
package ixtedex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InconsistencyTest extends ModelTestBase {
    @Test
    public void causesAreTheViolatedConstraints() {
        LSExpression x = op(LSOperator.Int, 0, 10);
        x.setName("x");
        LSExpression low = op(LSOperator.Leq, x, 2), high = op(LSOperator.Geq, x, 8), any = op(LSOperator.Geq, x, 0);
        model.constraint(low);
        model.constraint(any);
        model.constraint(high);
        x.setValue(5);
        LSInconsistency inconsistency = ixtedex.computeInconsistency();
        assertEquals(2, inconsistency.getNbCauses());
        assertEquals(low, inconsistency.getCause(0));
        assertEquals(high, inconsistency.getCause(1));
        assertEquals("2 cause(s)\n  Leq(x, 2)\n  Geq(x, 8)", inconsistency.toString());
        high.setOperand(1, 5L);
        low.setOperand(1, 5L);
        assertEquals(0, ixtedex.computeInconsistency().getNbCauses());
    }
}
