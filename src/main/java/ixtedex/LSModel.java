package ixtedex;

/**
 * The model of solver ls: creates its expressions and declares its constraints and objectives.
 */
public class LSModel {
    final IxteDex ls;

    LSModel(IxteDex ls) {
        this.ls = ls;
    }

    void checkCompat(LSExpression expr) {
        if (expr.model != this) {
            throw new LSException(LSErrorCode.Api, "LSModel", 0, "checkCompat", "This expression belongs to another model.");
        }
    }

    public LSExpression createExpression(LSOperator op) {
        ls.checkEnv();
        return new LSExpression(this, IxteDexJNI.create_expression(ls.bsolver, op.ordinal()));
    }

    /**
     * Registers function with this model's IxteDex and returns the NativeFunction expression that
     * names it. Call it through a Call expression.
     */
    public LSExpression createNativeFunction(LSNativeFunction function) {
        ls.checkEnv();
        ls.nativeFunctions.add(function);
        return new LSExpression(this, IxteDexJNI.create_native_function(ls.bsolver, ls.nativeFunctions.size() - 1));
    }

    public LSExpression createFunction(LSFunction0 function) {
        return createFunction(0, parameters -> function.call());
    }

    public LSExpression createFunction(LSFunction1 function) {
        return createFunction(1, parameters -> function.call(parameters[0]));
    }

    public LSExpression createFunction(LSFunction2 function) {
        return createFunction(2, parameters -> function.call(parameters[0], parameters[1]));
    }

    public LSExpression createFunction(LSFunction3 function) {
        return createFunction(3, parameters -> function.call(parameters[0], parameters[1], parameters[2]));
    }

    /**
     * Creates one Argument expression per parameter, calls function with them for the body, and
     * returns the Function expression whose operands are the arguments, then the body.
     */
    public LSExpression createFunction(int nbArgs, LSFunction function) {
        ls.checkEnv();
        LSExpression[] arguments = new LSExpression[nbArgs];
        for (int i = 0; i < nbArgs; i++) {
            arguments[i] = createExpression(LSOperator.Argument);
        }
        LSExpression body = function.call(arguments);
        LSExpression result = createExpression(LSOperator.Function);
        result.addOperands(arguments);
        result.addOperand(body);
        return result;
    }

    public void constraint(LSExpression expr) {
        ls.checkEnv();
        checkCompat(expr);
        IxteDexJNI.add_constraint(ls.bsolver, expr.exprId);
    }

    public void minimize(LSExpression expr) {
        ls.checkEnv();
        checkCompat(expr);
        IxteDexJNI.add_objective(ls.bsolver, expr.exprId, false);
    }

    public void maximize(LSExpression expr) {
        ls.checkEnv();
        checkCompat(expr);
        IxteDexJNI.add_objective(ls.bsolver, expr.exprId, true);
    }
}
