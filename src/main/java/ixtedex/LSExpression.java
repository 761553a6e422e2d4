/*
 * Wraps one expression of a model, identified by its integer index, and forwards each query or
 * edit to IxteDexJNI with the solver handle of the model's IxteDex. Each public method except
 * hashCode and equals calls checkEnv on that IxteDex first. An operand can be another expression,
 * which is first passed to the model's checkCompat, or a raw long or double. A raw value is turned
 * into a new native constant, and that constant's index is added. Read helpers wrap native results
 * in new LSExpression, LSCollection or LSArray objects tied to the same model or IxteDex.
 */
package ixtedex;

import java.util.Arrays;

public class LSExpression {
    final LSModel model;
    final int exprId;

    /**
     * Both native checks run before any field is assigned, so every index returned by getOperand
     * goes through expr_check_index again.
     */
    LSExpression(LSModel model, int exprId) {
        IxteDexJNI.check_not_running(model.ls.bsolver);
        IxteDexJNI.expr_check_index(model.ls.bsolver, exprId);
        this.model = model;
        this.exprId = exprId;
    }

    public LSModel getModel() {
        this.model.ls.checkEnv();
        return model;
    }

    public IxteDex getIxteDex() {
        this.model.ls.checkEnv();
        return model.ls;
    }

    public LSOperator getOperator() {
        this.model.ls.checkEnv();
        // The native operator code is used directly as an ordinal into LSOperator.values(), so the
        // enum's declaration order must match the native numbering. For example, code 3 maps to
        // Sum (Bool 0, Float 1, Const 2, Sum 3).
        return LSOperator.values()[IxteDexJNI.expr_get_operator(model.ls.bsolver, exprId)];
    }

    public int getIndex() {
        this.model.ls.checkEnv();
        // Returns the stored index without a native call. This is the same value used for equality
        // and hashing.
        return exprId;
    }

    public boolean isConstant() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_constant(model.ls.bsolver, exprId);
    }

    public boolean isDecision() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_decision(model.ls.bsolver, exprId);
    }

    public boolean isConstraint() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_constraint(model.ls.bsolver, exprId);
    }

    public boolean isObjective() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_objective(model.ls.bsolver, exprId);
    }

    public boolean isDouble() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_double(model.ls.bsolver, exprId);
    }

    public boolean isInt() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_int(model.ls.bsolver, exprId);
    }

    public boolean isBool() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_bool(model.ls.bsolver, exprId);
    }

    public boolean isArray() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_array(model.ls.bsolver, exprId);
    }

    public boolean isCollection() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_collection(model.ls.bsolver, exprId);
    }

    public boolean isFunction() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_function(model.ls.bsolver, exprId);
    }

    public void addOperand(LSExpression operand) {
        this.model.ls.checkEnv();
        // The operand is passed to the model's checkCompat before its index is linked to this
        // expression.
        this.model.checkCompat(operand);
        IxteDexJNI.expr_add_operand(model.ls.bsolver, exprId, operand.exprId);
    }

    public void addOperand(long value) {
        this.model.ls.checkEnv();
        // create_int_constant is called on every use, even for a value that was added before, and
        // the new constant's index becomes the operand.
        IxteDexJNI.expr_add_operand(model.ls.bsolver, exprId, IxteDexJNI.create_int_constant(model.ls.bsolver, value));
    }

    public void addOperand(double value) {
        this.model.ls.checkEnv();
        IxteDexJNI.expr_add_operand(model.ls.bsolver, exprId, IxteDexJNI.create_double_constant(model.ls.bsolver, value));
    }

    public void addOperands(Iterable<LSExpression> operands) {
        this.model.ls.checkEnv();
        // Operands are checked and added one at a time. If checkCompat throws for a later element,
        // the operands before it stay added.
        for (LSExpression child : operands) {
            this.model.checkCompat(child);
            IxteDexJNI.expr_add_operand(model.ls.bsolver, exprId, child.exprId);
        }
    }

    public void addOperands(long... values) {
        this.model.ls.checkEnv();
        for (long value : values) {
            IxteDexJNI.expr_add_operand(model.ls.bsolver, exprId, IxteDexJNI.create_int_constant(model.ls.bsolver, value));
        }
    }

    public void addOperands(double... values) {
        this.model.ls.checkEnv();
        for (double value : values) {
            IxteDexJNI.expr_add_operand(model.ls.bsolver, exprId, IxteDexJNI.create_double_constant(model.ls.bsolver, value));
        }
    }

    public void addOperands(LSExpression... operands) {
        // Wraps the varargs array as a list and delegates to the Iterable overload, so each
        // element gets the same compatibility check.
        this.addOperands(Arrays.asList(operands));
    }

    public LSExpression getOperand(int index) {
        this.model.ls.checkEnv();
        // Each call returns a new wrapper, so compare operands with equals, not ==.
        return new LSExpression(model, IxteDexJNI.expr_get_operand(model.ls.bsolver, exprId, index));
    }

    public void setOperand(int index, LSExpression operand) {
        this.model.ls.checkEnv();
        this.model.checkCompat(operand);
        IxteDexJNI.expr_set_operand(model.ls.bsolver, exprId, index, operand.exprId);
    }

    public void setOperand(int index, long value) {
        this.model.ls.checkEnv();
        // Like addOperand, the raw-value overloads create a fresh native constant and link its
        // index at the given position.
        IxteDexJNI.expr_set_operand(model.ls.bsolver, exprId, index, IxteDexJNI.create_int_constant(model.ls.bsolver, value));
    }

    public void setOperand(int index, double value) {
        this.model.ls.checkEnv();
        IxteDexJNI.expr_set_operand(model.ls.bsolver, exprId, index, IxteDexJNI.create_double_constant(model.ls.bsolver, value));
    }

    public int getNbOperands() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_nb_operands(model.ls.bsolver, exprId);
    }

    /**
     * setValue(long) and setIntValue call the same native setter; likewise, setValue(double) and
     * setDoubleValue share one.
     */
    public void setValue(long value) {
        this.model.ls.checkEnv();
        IxteDexJNI.expr_set_int_value(model.ls.bsolver, exprId, value);
    }

    public void setValue(double value) {
        this.model.ls.checkEnv();
        IxteDexJNI.expr_set_double_value(model.ls.bsolver, exprId, value);
    }

    public void setIntValue(long value) {
        this.model.ls.checkEnv();
        IxteDexJNI.expr_set_int_value(model.ls.bsolver, exprId, value);
    }

    public void setDoubleValue(double value) {
        this.model.ls.checkEnv();
        IxteDexJNI.expr_set_double_value(model.ls.bsolver, exprId, value);
    }

    /**
     * Reads the integer value, exactly like getIntValue. Floating values must be read with
     * getDoubleValue.
     */
    public long getValue() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_get_int_value(model.ls.bsolver, exprId);
    }

    public long getIntValue() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_get_int_value(model.ls.bsolver, exprId);
    }

    public double getDoubleValue() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_get_double_value(model.ls.bsolver, exprId);
    }

    public LSCollection getCollectionValue() {
        this.model.ls.checkEnv();
        if (!isCollection()) {
            throw new LSException(LSErrorCode.Api, "LSExpression", 0, "getCollectionValue", "This expression is not a collection.");
        }
        // The collection wrapper reuses this expression's index rather than a separate handle.
        return new LSCollection(model.ls, exprId);
    }

    public LSArray getArrayValue() {
        this.model.ls.checkEnv();
        // Unlike getCollectionValue, no Java-side type check is made here. The native result is
        // wrapped as an array handle.
        return new LSArray(model.ls, IxteDexJNI.expr_get_array_value(model.ls.bsolver, exprId));
    }

    public boolean isViolated() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_violated(model.ls.bsolver, exprId);
    }

    public boolean isUndefined() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_undefined(model.ls.bsolver, exprId);
    }

    public void setName(String name) {
        this.model.ls.checkEnv();
        // Names cross the native boundary as StringBuilder objects. A null name throws
        // NullPointerException in the StringBuilder constructor before any native call.
        IxteDexJNI.expr_set_name(model.ls.bsolver, exprId, new StringBuilder(name));
    }

    public boolean isNamed() {
        this.model.ls.checkEnv();
        return IxteDexJNI.expr_is_named(model.ls.bsolver, exprId);
    }

    public String getName() {
        this.model.ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        // An empty builder is passed for the native side to fill; toString and getInfo use the
        // same pattern.
        IxteDexJNI.expr_get_name(model.ls.bsolver, exprId, buffer);
        return buffer.toString();
    }

    public String toString() {
        this.model.ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        IxteDexJNI.expr_to_string(model.ls.bsolver, exprId, buffer);
        return buffer.toString();
    }

    public String getInfo() {
        this.model.ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        IxteDexJNI.expr_info(model.ls.bsolver, exprId, buffer);
        return buffer.toString();
    }

    public int hashCode() {
        int hash = 3;
        // Hashes the model and the index, matching equals, which compares both.
        hash = 47 * hash + (this.model != null ? this.model.hashCode() : 0);
        hash = 47 * hash + exprId;
        return hash;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LSExpression)) {
            return false;
        }
        return ((LSExpression) object).model.equals(this.model) && ((LSExpression) object).exprId == this.exprId;
    }
}
