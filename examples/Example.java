/*
 * Builds a four-item knapsack model and evaluates one choice of items given on the command line,
 * without searching. Each item's Bool pick is multiplied by its weight and by its value, and the
 * products feed two Sum expressions. The weight sum must be at most 7 and the value sum is
 * maximized. The picks are set only after the whole model is declared, and the totals are then
 * read from them.
 */
import ixtedex.IxteDex;
import ixtedex.LSException;
import ixtedex.LSExpression;
import ixtedex.LSModel;
import ixtedex.LSOperator;

/**
 * A knapsack of four items: picks them as its four arguments say (0 or 1 each) and prints the
 * total weight, the total value, and whether the weight limit of 7 is violated.
 */
public class Example {
    public static void main(String[] args) {
        long[] weights = {2, 3, 4, 5};
        long[] values = {3, 4, 5, 6};
        IxteDex ixtedex = new IxteDex();
        try {
            LSModel model = ixtedex.getModel();
            LSExpression totalWeight = model.createExpression(LSOperator.Sum);
            LSExpression totalValue = model.createExpression(LSOperator.Sum);
            LSExpression[] picks = new LSExpression[weights.length];
            for (int i = 0; i < weights.length; i++) {
                picks[i] = model.createExpression(LSOperator.Bool);
                LSExpression weight = model.createExpression(LSOperator.Prod);
                weight.addOperand(picks[i]);
                weight.addOperand(weights[i]);
                totalWeight.addOperand(weight);
                LSExpression value = model.createExpression(LSOperator.Prod);
                value.addOperand(picks[i]);
                value.addOperand(values[i]);
                totalValue.addOperand(value);
            }
            LSExpression fits = model.createExpression(LSOperator.Leq);
            fits.addOperand(totalWeight);
            fits.addOperand(7L);
            model.constraint(fits);
            model.maximize(totalValue);
            for (int i = 0; i < picks.length; i++) {
                // Needs at least four arguments. For example, 1 0 0 1 gives weight 2+5=7 and value
                // 3+6=9, not violated, while 1 1 1 0 gives weight 9 and value 12, violated.
                picks[i].setValue(Long.parseLong(args[i]));
            }
            System.out.println("weight " + totalWeight.getValue() + ", value " + totalValue.getValue()
                    + (fits.isViolated() ? ", violated" : ", not violated"));
        } catch (LSException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        } finally {
            ixtedex.delete();
        }
    }
}
