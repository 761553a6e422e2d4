/*
 * Wraps a native array handle, barray, that belongs to the solver of an IxteDex instance, and
 * reads its elements by index through IxteDexJNI calls. Each call passes both the solver handle
 * and this array handle. Each element accessor runs checkEnv on the owner before its native call.
 * getArrayValue returns a new wrapper around the nested array's handle, with the same owner.
 */
package ixtedex;

public class LSArray {
    final IxteDex ls;
    /**
     * Opaque native handle. Equality and hashing use it together with the owner, so two wrappers
     * of the same handle and owner compare equal.
     */
    final long barray;

    LSArray(IxteDex ls, long barray) {
        IxteDexJNI.check_not_running(ls.bsolver);
        this.ls = ls;
        this.barray = barray;
    }

    public int count() {
        this.ls.checkEnv();
        return IxteDexJNI.array_count(ls.bsolver, barray);
    }

    public boolean isBool(int i) {
        this.ls.checkEnv();
        return IxteDexJNI.array_is_bool(ls.bsolver, barray, i);
    }

    public boolean isInt(int i) {
        this.ls.checkEnv();
        return IxteDexJNI.array_is_int(ls.bsolver, barray, i);
    }

    public boolean isDouble(int i) {
        this.ls.checkEnv();
        return IxteDexJNI.array_is_double(ls.bsolver, barray, i);
    }

    public boolean isArray(int i) {
        this.ls.checkEnv();
        return IxteDexJNI.array_is_array(ls.bsolver, barray, i);
    }

    public long getIntValue(int i) {
        this.ls.checkEnv();
        return IxteDexJNI.array_get_int_value(ls.bsolver, barray, i);
    }

    public double getDoubleValue(int i) {
        this.ls.checkEnv();
        return IxteDexJNI.array_get_double_value(ls.bsolver, barray, i);
    }

    /**
     * Each call builds a new wrapper, so compare the results with equals, not ==.
     */
    public LSArray getArrayValue(int i) {
        this.ls.checkEnv();
        return new LSArray(ls, IxteDexJNI.array_get_array_value(ls.bsolver, barray, i));
    }

    public String toString() {
        this.ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        IxteDexJNI.array_to_string(ls.bsolver, barray, buffer);
        return buffer.toString();
    }

    public int hashCode() {
        int hash = 3;
        hash = 47 * hash + (this.ls != null ? this.ls.hashCode() : 0);
        // Folds the 64-bit handle into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        hash = 47 * hash + (int) (this.barray ^ (this.barray >>> 32));
        return hash;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LSArray)) {
            return false;
        }
        return ((LSArray) object).ls.equals(this.ls) && ((LSArray) object).barray == this.barray;
    }
}
