/*
 * Keeps each solver as an in-memory record in a static map keyed by the handle that create_solver
 * returns, with expressions addressed by their index in that solver's list. Values are not stored
 * but recomputed on each read: eval walks the operand tree recursively, apply combines the operand
 * values by operator, and a bool, int or double result with any undefined operand becomes NaN of
 * its type. A Call on a Function binds its Argument expressions to the call's operands in a copied
 * map that is put back afterwards, so nested calls see their own bindings; a Call on a
 * NativeFunction instead registers the argument array under a handle and calls back into
 * IxteDex.callNativeFunction with the running flag set, which makes check_not_running throw until
 * it returns. Array and buffer handles are one-based positions in a per-solver list, and all
 * parameters, objective bounds and advanced ones included, share one insertion-ordered map.
 */
package ixtedex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native solver library, which no machine here has. It keeps every model in
 * memory, addressed by the same handles, and computes every value from the values that the caller
 * sets on decisions. It does not search for solutions.
 */
final class IxteDexJNI {
    /** Value types, as the expr_is_* and array_is_* readers name them. */
    private static final int B = 0, I = 1, D = 2, A = 3, C = 4, F = 5;
    private static final String[] TYPES = {"bool", "int", "double", "array", "collection", "function"};
    private static final Map<Long, Solver> solvers = new HashMap<Long, Solver>();
    private static long nextSolver = 1;

    /** A value with its type: a number (NaN when undefined), the elements of an array or list, or a function's expression. */
    private static final class V {
        final int t;
        final double d;
        final V[] a;
        long handle;

        V(int t, double d, V[] a) {
            this.t = t;
            this.d = d;
            this.a = a;
        }
    }

    private static final class Expr {
        final LSOperator op;
        final List<Integer> operands = new ArrayList<Integer>();
        final List<Long> list = new ArrayList<Long>();
        String name;
        String objective;
        V value;

        Expr(LSOperator op) {
            this.op = op;
        }
    }

    private static final class Solver {
        final IxteDex ls;
        final List<Expr> exprs = new ArrayList<Expr>();
        final List<Integer> constraints = new ArrayList<Integer>();
        final List<Integer> objectives = new ArrayList<Integer>();
        final List<Integer> causes = new ArrayList<Integer>();
        final List<V> handles = new ArrayList<V>();
        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        Map<Integer, V> arguments = new HashMap<Integer, V>();
        boolean running;

        Solver(IxteDex ls) {
            this.ls = ls;
            params.put("seed", 0);
            params.put("nbThreads", 0);
            params.put("annealingLevel", 1);
            params.put("verbosity", 1);
            params.put("timeBetweenDisplays", 1);
            params.put("timeBetweenTicks", 1);
            params.put("iterationBetweenTicks", 10000L);
            params.put("logFile", "");
        }
    }

    /** An Api error named after the public function of this class that was called. */
    private static LSException error(String explanation) {
        String function = "";
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().startsWith(IxteDexJNI.class.getName())) {
                function = frame.getMethodName();
            } else if (!function.isEmpty()) {
                break;
            }
        }
        return new LSException(LSErrorCode.Api, "IxteDexJNI", 0, function, explanation);
    }

    private static Solver solver(long bsolver) {
        Solver s = solvers.get(bsolver);
        if (s == null) {
            throw error("Unknown solver.");
        }
        return s;
    }

    private static Expr expr(Solver s, int exprId) {
        if (exprId < 0 || exprId >= s.exprs.size()) {
            throw error("Expression index " + exprId + " is out of range.");
        }
        return s.exprs.get(exprId);
    }

    private static Expr expr(long bsolver, int exprId) {
        return expr(solver(bsolver), exprId);
    }

    private static int create(long bsolver, LSOperator op, V value) {
        Solver s = solver(bsolver);
        Expr e = new Expr(op);
        e.value = value;
        s.exprs.add(e);
        return s.exprs.size() - 1;
    }

    private static V number(int type, double d) {
        return new V(type, d, null);
    }

    private static V bool(boolean b) {
        return number(B, b ? 1 : 0);
    }

    private static boolean undefined(V v) {
        if (v.a == null) {
            return v.t <= D && Double.isNaN(v.d);
        }
        for (V x : v.a) {
            if (undefined(x)) {
                return true;
            }
        }
        return false;
    }

    /** Int, unless one of the values, or an element of one, is a double. */
    private static int numeric(V... values) {
        for (V v : values) {
            if (v.t == D || v.a != null && numeric(v.a) == D) {
                return D;
            }
        }
        return I;
    }

    private static int indexOf(V[] elements, double d) {
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].d == d) {
                return i;
            }
        }
        return -1;
    }

    private static V element(V array, int i) {
        if (i < 0 || i >= array.a.length) {
            throw error("Index " + i + " is out of range.");
        }
        return array.a[i];
    }

    private static long intValue(V v) {
        if (v.t > I) {
            throw error("This value is not an int or a bool.");
        }
        if (Double.isNaN(v.d)) {
            throw error("This value is undefined.");
        }
        return (long) v.d;
    }

    private static double doubleValue(V v) {
        if (v.t != D) {
            throw error("This value is not a double.");
        }
        return v.d;
    }

    private static long handle(Solver s, V v) {
        if (v.handle == 0) {
            s.handles.add(v);
            v.handle = s.handles.size();
        }
        return v.handle;
    }

    private static V handled(long bsolver, long handle) {
        Solver s = solver(bsolver);
        if (handle < 1 || handle > s.handles.size()) {
            throw error("Unknown array handle.");
        }
        return s.handles.get((int) handle - 1);
    }

    private static String text(V v) {
        if (v.a == null) {
            return Double.isNaN(v.d) ? "undefined" : v.t == D ? String.valueOf(v.d) : String.valueOf((long) v.d);
        }
        StringBuilder b = new StringBuilder("[");
        for (V x : v.a) {
            b.append(b.length() > 1 ? ", " : "").append(text(x));
        }
        return b.append(']').toString();
    }

    private static V eval(Solver s, int exprId) {
        Expr e = expr(s, exprId);
        if (e.op == LSOperator.Function || e.op == LSOperator.NativeFunction) {
            return number(F, exprId);
        }
        if (e.op == LSOperator.Argument) {
            V bound = s.arguments.get(exprId);
            return bound != null ? bound : number(D, Double.NaN);
        }
        V[] o = new V[e.operands.size()];
        boolean anyUndefined = false;
        for (int i = 0; i < o.length; i++) {
            o[i] = eval(s, e.operands.get(i));
            anyUndefined |= undefined(o[i]);
        }
        V r = apply(s, e, o, anyUndefined);
        return anyUndefined && r.t <= D ? number(r.t, Double.NaN) : r;
    }

    private static V apply(Solver s, Expr e, V[] o, boolean undefined) {
        double a = o.length > 0 ? o[0].d : 0, b = o.length > 1 ? o[1].d : 0, r;
        int t = numeric(o);
        switch (e.op) {
            case Bool:
                return e.value != null ? e.value : bool(false);
            case Int:
            case Float:
                return e.value != null ? e.value : number(e.op == LSOperator.Int ? I : D, a);
            case List:
                V[] items = new V[e.list.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = number(I, e.list.get(i));
                }
                return new V(C, a, items);
            case Const:
                return e.value;
            case Sum:
            case Prod:
                r = e.op == LSOperator.Sum ? 0 : 1;
                for (V v : o) {
                    r = e.op == LSOperator.Sum ? r + v.d : r * v.d;
                }
                return number(t, r);
            case Sub:
                return number(t, a - b);
            case Dist:
                return number(t, Math.abs(a - b));
            case Max:
            case Min:
                r = a;
                for (V v : o) {
                    r = e.op == LSOperator.Max ? Math.max(r, v.d) : Math.min(r, v.d);
                }
                return number(t, r);
            case Abs:
                return number(t, Math.abs(a));
            case Eq:
                return bool(a == b);
            case Neq:
                return bool(a != b);
            case Geq:
                return bool(a >= b);
            case Leq:
                return bool(a <= b);
            case Gt:
                return bool(a > b);
            case Lt:
                return bool(a < b);
            case Not:
                return bool(a == 0);
            case And:
            case Or:
            case Xor:
                int nonZero = 0;
                for (V v : o) {
                    nonZero += v.d != 0 ? 1 : 0;
                }
                return bool(e.op == LSOperator.And ? nonZero == o.length : e.op == LSOperator.Or ? nonZero > 0 : nonZero % 2 == 1);
            case If:
                return number(o[1].t == B && o[2].t == B ? B : numeric(o[1], o[2]), a != 0 ? b : o[2].d);
            case Div:
                return number(D, b == 0 ? Double.NaN : a / b);
            case Mod:
                return number(I, b == 0 ? Double.NaN : a % b);
            case Ceil:
                return number(I, Math.ceil(a));
            case Floor:
                return number(I, Math.floor(a));
            case Round:
                return number(I, Math.floor(a + 0.5));
            case Sqrt:
                return number(D, Math.sqrt(a));
            case Log:
                return number(D, a <= 0 ? Double.NaN : Math.log(a));
            case Exp:
                return number(D, Math.exp(a));
            case Cos:
                return number(D, Math.cos(a));
            case Sin:
                return number(D, Math.sin(a));
            case Tan:
                return number(D, Math.tan(a));
            case Pow:
                return number(D, Math.pow(a, b));
            case Array:
                return new V(A, 0, o);
            case Range:
                V[] range = new V[(int) Math.max(0, b - a)];
                for (int i = 0; i < range.length; i++) {
                    range[i] = number(I, a + i);
                }
                return new V(A, 0, range);
            case At:
                int i = (int) b;
                return i >= 0 && i < o[0].a.length ? o[0].a[i] : number(numeric(o[0].a), Double.NaN);
            case Scalar:
                r = 0;
                for (int k = 0; k < o[0].a.length; k++) {
                    r += o[0].a[k].d * o[1].a[k].d;
                }
                return number(t, r);
            case Piecewise:
                V[] xs = o[0].a, ys = o[1].a;
                double x = o[2].d;
                r = Double.NaN;
                for (int k = 0; k < xs.length && Double.isNaN(r); k++) {
                    if (x == xs[k].d) {
                        r = ys[k].d;
                    } else if (k > 0 && x > xs[k - 1].d && x < xs[k].d) {
                        r = ys[k - 1].d + (ys[k].d - ys[k - 1].d) * (x - xs[k - 1].d) / (xs[k].d - xs[k - 1].d);
                    }
                }
                return number(D, r);
            case Count:
                return number(I, o[0].a.length);
            case IndexOf:
                return number(I, indexOf(o[0].a, b));
            case Contains:
                return bool(indexOf(o[0].a, b) >= 0);
            case Partition:
            case Disjoint:
                Set<Double> seen = new HashSet<Double>();
                int total = 0;
                for (V list : o) {
                    for (V item : list.a) {
                        seen.add(item.d);
                        total++;
                    }
                }
                return bool(seen.size() == total && (e.op == LSOperator.Disjoint || total == a));
            case Call:
                Expr function = expr(s, (int) a);
                if (function.op == LSOperator.NativeFunction) {
                    if (undefined) {
                        return number(D, Double.NaN);
                    }
                    long buffer = handle(s, new V(A, 0, Arrays.copyOfRange(o, 1, o.length)));
                    boolean wasRunning = s.running;
                    s.running = true;
                    try {
                        return number(D, s.ls.callNativeFunction((int) function.value.d, buffer));
                    } finally {
                        s.running = wasRunning;
                    }
                }
                Map<Integer, V> outer = s.arguments;
                s.arguments = new HashMap<Integer, V>(outer);
                int nbArgs = function.operands.size() - 1;
                for (int k = 0; k < nbArgs; k++) {
                    s.arguments.put(function.operands.get(k), o[k + 1]);
                }
                try {
                    return eval(s, function.operands.get(nbArgs));
                } finally {
                    s.arguments = outer;
                }
            default:
                throw error("Operator " + e.op + " cannot be evaluated.");
        }
    }

    private static V eval(long bsolver, int exprId) {
        return eval(solver(bsolver), exprId);
    }

    private static void setValue(long bsolver, int exprId, double value, boolean isDouble) {
        Solver s = solver(bsolver);
        Expr e = expr(s, exprId);
        LSOperator op = e.op;
        if (op != LSOperator.Bool && op != LSOperator.Int && op != LSOperator.Float) {
            throw error("Only Bool, Int and Float decisions take a value.");
        }
        if (isDouble != (op == LSOperator.Float)) {
            throw error(isDouble ? "An int decision takes an int value." : "A float decision takes a double value.");
        }
        double lower = op == LSOperator.Bool ? 0 : eval(s, e.operands.get(0)).d;
        double upper = op == LSOperator.Bool ? 1 : eval(s, e.operands.get(1)).d;
        if (!(value >= lower && value <= upper)) {
            throw error("This value is out of the bounds of this decision.");
        }
        e.value = number(op == LSOperator.Bool ? B : op == LSOperator.Int ? I : D, value);
    }

    private static Expr list(long bsolver, int exprId) {
        Expr e = expr(bsolver, exprId);
        if (e.op != LSOperator.List) {
            throw error("Only a list decision can be changed.");
        }
        return e;
    }

    private static int objective(Solver s, int objectiveId) {
        if (objectiveId < 0 || objectiveId >= s.objectives.size()) {
            throw error("Objective " + objectiveId + " does not exist.");
        }
        return objectiveId;
    }

    /** The bound set for an objective that exists, else 0. */
    private static Number bound(long bsolver, int objectiveId) {
        Object bound = param(bsolver, "objectiveBound" + objective(solver(bsolver), objectiveId));
        return bound != null ? (Number) bound : 0;
    }

    private static Object param(long bsolver, String name) {
        return solver(bsolver).params.get(name);
    }

    private static void param(long bsolver, String name, Object value) {
        solver(bsolver).params.put(name, value);
    }

    // Solvers, models and the inconsistency.

    static long create_solver(IxteDex ls) {
        solvers.put(nextSolver, new Solver(ls));
        return nextSolver++;
    }

    static void delete_solver(long bsolver) {
        solvers.remove(bsolver);
    }

    static void check_not_running(long bsolver) {
        if (solver(bsolver).running) {
            throw error("The solver is running.");
        }
    }

    static int create_expression(long bsolver, int op) {
        return create(bsolver, LSOperator.values()[op], null);
    }

    static int create_int_constant(long bsolver, long value) {
        return create(bsolver, LSOperator.Const, number(I, value));
    }

    static int create_double_constant(long bsolver, double value) {
        return create(bsolver, LSOperator.Const, number(D, value));
    }

    static int create_native_function(long bsolver, int functionId) {
        return create(bsolver, LSOperator.NativeFunction, number(I, functionId));
    }

    static void add_constraint(long bsolver, int exprId) {
        expr(bsolver, exprId);
        solver(bsolver).constraints.add(exprId);
    }

    static void add_objective(long bsolver, int exprId, boolean maximize) {
        expr(bsolver, exprId).objective = maximize ? "maximized" : "minimized";
        solver(bsolver).objectives.add(exprId);
    }

    static void compute_inconsistency(long bsolver) {
        Solver s = solver(bsolver);
        s.causes.clear();
        for (int c : s.constraints) {
            if (expr_is_violated(bsolver, c)) {
                s.causes.add(c);
            }
        }
    }

    static int nb_causes(long bsolver) {
        return solver(bsolver).causes.size();
    }

    static int cause(long bsolver, int num) {
        List<Integer> causes = solver(bsolver).causes;
        if (num < 0 || num >= causes.size()) {
            throw error("Cause " + num + " is out of range.");
        }
        return causes.get(num);
    }

    static void inconsistency_to_string(long bsolver, StringBuilder buffer) {
        buffer.append(nb_causes(bsolver)).append(" cause(s)");
        for (int c : solver(bsolver).causes) {
            buffer.append("\n  ");
            expr_to_string(bsolver, c, buffer);
        }
    }

    // Expressions.

    static void expr_check_index(long bsolver, int exprId) {
        expr(bsolver, exprId);
    }

    static int expr_get_operator(long bsolver, int exprId) {
        return expr(bsolver, exprId).op.ordinal();
    }

    static boolean expr_is_constant(long bsolver, int exprId) {
        return expr(bsolver, exprId).op == LSOperator.Const;
    }

    static boolean expr_is_decision(long bsolver, int exprId) {
        LSOperator op = expr(bsolver, exprId).op;
        return op == LSOperator.Bool || op == LSOperator.Int || op == LSOperator.Float || op == LSOperator.List;
    }

    static boolean expr_is_constraint(long bsolver, int exprId) {
        expr(bsolver, exprId);
        return solver(bsolver).constraints.contains(exprId);
    }

    static boolean expr_is_objective(long bsolver, int exprId) {
        return expr(bsolver, exprId).objective != null;
    }

    static boolean expr_is_bool(long bsolver, int exprId) {
        return eval(bsolver, exprId).t == B;
    }

    static boolean expr_is_int(long bsolver, int exprId) {
        return eval(bsolver, exprId).t == I;
    }

    static boolean expr_is_double(long bsolver, int exprId) {
        return eval(bsolver, exprId).t == D;
    }

    static boolean expr_is_array(long bsolver, int exprId) {
        return eval(bsolver, exprId).t == A;
    }

    static boolean expr_is_collection(long bsolver, int exprId) {
        return eval(bsolver, exprId).t == C;
    }

    static boolean expr_is_function(long bsolver, int exprId) {
        return eval(bsolver, exprId).t == F;
    }

    static void expr_add_operand(long bsolver, int exprId, int operandId) {
        expr(bsolver, operandId);
        expr(bsolver, exprId).operands.add(operandId);
    }

    static int expr_get_operand(long bsolver, int exprId, int index) {
        Expr e = expr(bsolver, exprId);
        if (index < 0 || index >= e.operands.size()) {
            throw error("Operand index " + index + " is out of range.");
        }
        return e.operands.get(index);
    }

    static void expr_set_operand(long bsolver, int exprId, int index, int operandId) {
        expr_get_operand(bsolver, exprId, index);
        expr(bsolver, operandId);
        expr(bsolver, exprId).operands.set(index, operandId);
    }

    static int expr_nb_operands(long bsolver, int exprId) {
        return expr(bsolver, exprId).operands.size();
    }

    static void expr_set_int_value(long bsolver, int exprId, long value) {
        setValue(bsolver, exprId, value, false);
    }

    static void expr_set_double_value(long bsolver, int exprId, double value) {
        setValue(bsolver, exprId, value, true);
    }

    static long expr_get_int_value(long bsolver, int exprId) {
        return intValue(eval(bsolver, exprId));
    }

    static double expr_get_double_value(long bsolver, int exprId) {
        return doubleValue(eval(bsolver, exprId));
    }

    static long expr_get_array_value(long bsolver, int exprId) {
        V v = eval(bsolver, exprId);
        if (v.t != A) {
            throw error("This expression is not an array.");
        }
        return handle(solver(bsolver), v);
    }

    static boolean expr_is_violated(long bsolver, int exprId) {
        if (!expr_is_constraint(bsolver, exprId)) {
            return false;
        }
        double d = eval(bsolver, exprId).d;
        return d == 0 || Double.isNaN(d);
    }

    static boolean expr_is_undefined(long bsolver, int exprId) {
        return undefined(eval(bsolver, exprId));
    }

    static void expr_set_name(long bsolver, int exprId, StringBuilder name) {
        if (name.length() == 0) {
            throw error("A name cannot be empty.");
        }
        expr(bsolver, exprId).name = name.toString();
    }

    static boolean expr_is_named(long bsolver, int exprId) {
        return expr(bsolver, exprId).name != null;
    }

    static void expr_get_name(long bsolver, int exprId, StringBuilder buffer) {
        String name = expr(bsolver, exprId).name;
        buffer.append(name != null ? name : "");
    }

    static void expr_to_string(long bsolver, int exprId, StringBuilder buffer) {
        Expr e = expr(bsolver, exprId);
        if (e.name != null) {
            buffer.append(e.name);
        } else if (e.op == LSOperator.Const) {
            buffer.append(text(e.value));
        } else {
            buffer.append(e.op).append('(');
            for (int i = 0; i < e.operands.size(); i++) {
                buffer.append(i > 0 ? ", " : "");
                expr_to_string(bsolver, e.operands.get(i), buffer);
            }
            buffer.append(')');
        }
    }

    static void expr_info(long bsolver, int exprId, StringBuilder buffer) {
        Expr e = expr(bsolver, exprId);
        buffer.append("expression ").append(exprId).append(": ").append(e.op).append(", ").append(TYPES[eval(bsolver, exprId).t]);
        buffer.append(expr_is_decision(bsolver, exprId) ? ", decision" : "");
        buffer.append(expr_is_constraint(bsolver, exprId) ? ", constraint" : "");
        buffer.append(e.objective != null ? ", " + e.objective + " objective" : "");
    }

    // Collections: the value of a List decision.

    static void collection_add(long bsolver, int exprId, long value) {
        Expr e = list(bsolver, exprId);
        if (value < 0 || value >= eval(bsolver, e.operands.get(0)).d || e.list.contains(value)) {
            throw error("The value " + value + " is out of range or already in the list.");
        }
        e.list.add(value);
    }

    static void collection_clear(long bsolver, int exprId) {
        list(bsolver, exprId).list.clear();
    }

    static long collection_count(long bsolver, int exprId) {
        return eval(bsolver, exprId).a.length;
    }

    static long collection_get(long bsolver, int exprId, int i) {
        return intValue(element(eval(bsolver, exprId), i));
    }

    static void collection_to_string(long bsolver, int exprId, StringBuilder buffer) {
        buffer.append(text(eval(bsolver, exprId)));
    }

    // Arrays, and the buffers that hold the arguments of a native function call.

    static int array_count(long bsolver, long barray) {
        return handled(bsolver, barray).a.length;
    }

    static boolean array_is_bool(long bsolver, long barray, int i) {
        return element(handled(bsolver, barray), i).t == B;
    }

    static boolean array_is_int(long bsolver, long barray, int i) {
        return element(handled(bsolver, barray), i).t == I;
    }

    static boolean array_is_double(long bsolver, long barray, int i) {
        return element(handled(bsolver, barray), i).t == D;
    }

    static boolean array_is_array(long bsolver, long barray, int i) {
        return element(handled(bsolver, barray), i).t == A;
    }

    static long array_get_int_value(long bsolver, long barray, int i) {
        return intValue(element(handled(bsolver, barray), i));
    }

    static double array_get_double_value(long bsolver, long barray, int i) {
        return doubleValue(element(handled(bsolver, barray), i));
    }

    static long array_get_array_value(long bsolver, long barray, int i) {
        V v = element(handled(bsolver, barray), i);
        if (v.t != A) {
            throw error("Element " + i + " is not an array.");
        }
        return handle(solver(bsolver), v);
    }

    static void array_to_string(long bsolver, long barray, StringBuilder buffer) {
        buffer.append(text(handled(bsolver, barray)));
    }

    static int buffer_size(long bsolver, long buffer) {
        return array_count(bsolver, buffer);
    }

    static boolean buffer_is_bool(long bsolver, long buffer, int i) {
        return array_is_bool(bsolver, buffer, i);
    }

    static boolean buffer_is_int(long bsolver, long buffer, int i) {
        return array_is_int(bsolver, buffer, i);
    }

    static boolean buffer_is_double(long bsolver, long buffer, int i) {
        return array_is_double(bsolver, buffer, i);
    }

    static long buffer_get_int_value(long bsolver, long buffer, int i) {
        return array_get_int_value(bsolver, buffer, i);
    }

    static double buffer_get_double_value(long bsolver, long buffer, int i) {
        return array_get_double_value(bsolver, buffer, i);
    }

    static void buffer_copy_int_values(long bsolver, long buffer, long[] data) {
        V[] values = handled(bsolver, buffer).a;
        for (int i = 0; i < data.length && i < values.length; i++) {
            data[i] = (long) values[i].d;
        }
    }

    static void buffer_copy_double_values(long bsolver, long buffer, double[] data) {
        V[] values = handled(bsolver, buffer).a;
        for (int i = 0; i < data.length && i < values.length; i++) {
            data[i] = values[i].d;
        }
    }

    // Parameters.

    static void set_seed(long bsolver, int seed) {
        param(bsolver, "seed", seed);
    }

    static int get_seed(long bsolver) {
        return (Integer) param(bsolver, "seed");
    }

    static void set_nb_threads(long bsolver, int nbThreads) {
        param(bsolver, "nbThreads", nbThreads);
    }

    static int get_nb_threads(long bsolver) {
        return (Integer) param(bsolver, "nbThreads");
    }

    static void set_annealing_level(long bsolver, int annealing) {
        param(bsolver, "annealingLevel", annealing);
    }

    static int get_annealing_level(long bsolver) {
        return (Integer) param(bsolver, "annealingLevel");
    }

    static void set_verbosity(long bsolver, int verbosity) {
        param(bsolver, "verbosity", verbosity);
    }

    static int get_verbosity(long bsolver) {
        return (Integer) param(bsolver, "verbosity");
    }

    static void set_int_objective_bound(long bsolver, int objectiveId, long bound) {
        param(bsolver, "objectiveBound" + objective(solver(bsolver), objectiveId), bound);
    }

    static void set_double_objective_bound(long bsolver, int objectiveId, double bound) {
        param(bsolver, "objectiveBound" + objective(solver(bsolver), objectiveId), bound);
    }

    static long get_int_objective_bound(long bsolver, int objectiveId) {
        return bound(bsolver, objectiveId).longValue();
    }

    static double get_double_objective_bound(long bsolver, int objectiveId) {
        return bound(bsolver, objectiveId).doubleValue();
    }

    static void set_time_between_displays(long bsolver, int time) {
        param(bsolver, "timeBetweenDisplays", time);
    }

    static int get_time_between_displays(long bsolver) {
        return (Integer) param(bsolver, "timeBetweenDisplays");
    }

    static void set_time_between_ticks(long bsolver, int time) {
        param(bsolver, "timeBetweenTicks", time);
    }

    static int get_time_between_ticks(long bsolver) {
        return (Integer) param(bsolver, "timeBetweenTicks");
    }

    static void set_iteration_between_ticks(long bsolver, long iterations) {
        param(bsolver, "iterationBetweenTicks", iterations);
    }

    static long get_iteration_between_ticks(long bsolver) {
        return (Long) param(bsolver, "iterationBetweenTicks");
    }

    static void set_log_file(long bsolver, StringBuilder logFile) {
        param(bsolver, "logFile", logFile.toString());
    }

    static void get_log_file(long bsolver, StringBuilder buffer) {
        buffer.append(param(bsolver, "logFile"));
    }

    // Advanced parameters are kept beside the others, under "advanced." and their name.

    static void set_advanced_param(long bsolver, StringBuilder name, int value) {
        param(bsolver, "advanced." + name, value);
    }

    static int get_advanced_param(long bsolver, StringBuilder name, int defaultValue) {
        Object value = param(bsolver, "advanced." + name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    static void set_advanced_double_param(long bsolver, StringBuilder name, double value) {
        param(bsolver, "advanced." + name, value);
    }

    static double get_advanced_double_param(long bsolver, StringBuilder name, double defaultValue) {
        Object value = param(bsolver, "advanced." + name);
        return value instanceof Double ? (Double) value : defaultValue;
    }

    static void set_advanced_str_param(long bsolver, StringBuilder name, StringBuilder value) {
        param(bsolver, "advanced." + name, value.toString());
    }

    static void get_advanced_str_param(long bsolver, StringBuilder name, StringBuilder defaultValue, StringBuilder buffer) {
        Object value = param(bsolver, "advanced." + name);
        buffer.append(value instanceof String ? value : defaultValue);
    }

    static void param_to_string(long bsolver, StringBuilder buffer) {
        for (Map.Entry<String, Object> p : solver(bsolver).params.entrySet()) {
            buffer.append(p.getKey()).append(" = ").append(p.getValue()).append('\n');
        }
    }
}
