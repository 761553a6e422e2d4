/*
 * Gives a native function read access to a native buffer of values. It offers type checks,
 * single-value reads, a count, and bulk copies into Java arrays, each passing the IxteDex's solver
 * handle and the buffer handle. The buffer field is package-private and is not set by the
 * constructor, so it stays 0 until code in the package assigns it.
 */
package ixtedex;

public class LSNativeContext {
    IxteDex ls;
    /**
     * Not final, and part of both equals and hashCode, so assigning a new buffer changes the
     * object's hash.
     */
    long buffer;

    LSNativeContext(IxteDex ls) {
        this.ls = ls;
    }

    public IxteDex getIxteDex() {
        this.ls.checkEnv();
        return ls;
    }

    public boolean isBool(int idx) {
        this.ls.checkEnv();
        return IxteDexJNI.buffer_is_bool(ls.bsolver, buffer, idx);
    }

    public boolean isInt(int idx) {
        this.ls.checkEnv();
        return IxteDexJNI.buffer_is_int(ls.bsolver, buffer, idx);
    }

    public boolean isDouble(int idx) {
        this.ls.checkEnv();
        return IxteDexJNI.buffer_is_double(ls.bsolver, buffer, idx);
    }

    public long getIntValue(int i) {
        this.ls.checkEnv();
        return IxteDexJNI.buffer_get_int_value(ls.bsolver, buffer, i);
    }

    public double getDoubleValue(int i) {
        this.ls.checkEnv();
        return IxteDexJNI.buffer_get_double_value(ls.bsolver, buffer, i);
    }

    public int count() {
        this.ls.checkEnv();
        return IxteDexJNI.buffer_size(ls.bsolver, buffer);
    }

    public void copyTo(long[] data) {
        this.ls.checkEnv();
        // The caller's array is handed to the native copy as it is; count() gives the number of
        // values in the buffer.
        IxteDexJNI.buffer_copy_int_values(ls.bsolver, buffer, data);
    }

    public void copyTo(double[] data) {
        this.ls.checkEnv();
        IxteDexJNI.buffer_copy_double_values(ls.bsolver, buffer, data);
    }

    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + (this.ls != null ? this.ls.hashCode() : 0);
        hash = 53 * hash + (int) (this.buffer ^ (this.buffer >>> 32));
        return hash;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LSNativeContext)) {
            return false;
        }
        return ((LSNativeContext) object).ls.equals(this.ls) && ((LSNativeContext) object).buffer == this.buffer;
    }
}
