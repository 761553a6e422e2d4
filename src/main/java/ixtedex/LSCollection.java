/*
 * Exposes a collection-valued expression of the solver, identified by its expression index, as an
 * Iterable of long values. add, clear, count and get forward to native calls keyed by the solver
 * handle and exprId. The constructor checks the index with expr_check_index before storing it. The
 * iterator reads elements by position and calls count on every hasNext.
 */
package ixtedex;

import java.util.Iterator;

public class LSCollection implements Iterable<Long> {
    final IxteDex ls;
    final int exprId;

    LSCollection(IxteDex ls, int exprId) {
        IxteDexJNI.check_not_running(ls.bsolver);
        IxteDexJNI.expr_check_index(ls.bsolver, exprId);
        this.ls = ls;
        this.exprId = exprId;
    }

    public void add(long i) {
        ls.checkEnv();
        IxteDexJNI.collection_add(ls.bsolver, exprId, i);
    }

    public void clear() {
        ls.checkEnv();
        IxteDexJNI.collection_clear(ls.bsolver, exprId);
    }

    public int count() {
        ls.checkEnv();
        // The native count is a long and is narrowed to int here.
        return (int) IxteDexJNI.collection_count(ls.bsolver, exprId);
    }

    public long get(int i) {
        ls.checkEnv();
        return IxteDexJNI.collection_get(ls.bsolver, exprId, i);
    }

    public String toString() {
        ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        IxteDexJNI.collection_to_string(ls.bsolver, exprId, buffer);
        return buffer.toString();
    }

    public int hashCode() {
        int hash = 3;
        hash = 47 * hash + (this.ls != null ? this.ls.hashCode() : 0);
        hash = 47 * hash + exprId;
        return hash;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LSCollection)) {
            return false;
        }
        return ((LSCollection) object).ls.equals(this.ls) && ((LSCollection) object).exprId == this.exprId;
    }

    public Iterator<Long> iterator() {
        return new Iterator<Long>() {
            int idx = 0;

            public boolean hasNext() {
                // count() is evaluated again on every check. Elements added during iteration are
                // therefore reached, and a clear ends iteration at the next check.
                return idx < count();
            }

            // next does not test hasNext itself, so calling it past the end passes an out-of-range
            // position to get.
            public Long next() {
                Long result = get(idx);
                idx++;
                return result;
            }

            public void remove() {
                // Removing through the iterator is unsupported; clear is the only way to remove
                // elements.
                throw new UnsupportedOperationException();
            }
        };
    }
}
