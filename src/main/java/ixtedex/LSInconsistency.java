/*
 * Reads the causes of an inconsistency for a model. getNbCauses and getCause query the solver of
 * the model's IxteDex directly, with no per-object handle, so equality and hashing depend on the
 * model alone.
 */
package ixtedex;

public class LSInconsistency {
    final LSModel model;

    LSInconsistency(LSModel model) {
        IxteDexJNI.check_not_running(model.ls.bsolver);
        this.model = model;
    }

    public int getNbCauses() {
        this.model.ls.checkEnv();
        return IxteDexJNI.nb_causes(model.ls.bsolver);
    }

    public LSExpression getCause(int num) {
        this.model.ls.checkEnv();
        // Each cause index is wrapped in a new LSExpression, whose constructor checks that index
        // again before storing it.
        return new LSExpression(model, IxteDexJNI.cause(model.ls.bsolver, num));
    }

    public String toString() {
        this.model.ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        IxteDexJNI.inconsistency_to_string(model.ls.bsolver, buffer);
        return buffer.toString();
    }

    public int hashCode() {
        return this.model != null ? this.model.hashCode() : 0;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LSInconsistency)) {
            return false;
        }
        return ((LSInconsistency) object).model.equals(this.model);
    }
}
