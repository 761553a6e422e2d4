package ixtedex;

import static org.junit.Assert.assertEquals;

import org.junit.After;

/** A fresh IxteDex per test, and a shorthand to build an expression from its operands. */
public abstract class ModelTestBase {
    protected final IxteDex ixtedex = new IxteDex();
    protected final LSModel model = ixtedex.getModel();

    @After
    public void delete() {
        ixtedex.delete();
    }

    /** Operands are expressions, or numbers that become constants (Double as a double constant). */
    protected LSExpression op(LSOperator operator, Object... operands) {
        LSExpression expr = model.createExpression(operator);
        for (Object operand : operands) {
            if (operand instanceof LSExpression) {
                expr.addOperand((LSExpression) operand);
            } else if (operand instanceof Double) {
                expr.addOperand((double) (Double) operand);
            } else {
                expr.addOperand(((Number) operand).longValue());
            }
        }
        return expr;
    }

    protected static LSException assertRefused(String function, Runnable call) {
        try {
            call.run();
        } catch (LSException e) {
            assertEquals(LSErrorCode.Api, e.getErrorCode());
            assertEquals(function, e.getFunctionName());
            return e;
        }
        throw new AssertionError("expected an LSException from " + function);
    }
}
