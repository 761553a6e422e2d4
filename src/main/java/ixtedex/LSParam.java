/*
 * Reads and sets the solver parameters of one IxteDex through paired getters and setters. Each
 * method runs checkEnv and then makes one IxteDexJNI call with the solver handle. The IxteDex is
 * the only state held, so two LSParam objects for the same IxteDex are equal and read and write
 * the same settings. Strings go to the native side as StringBuilder copies. String results come
 * back in an empty builder that the native call fills.
 */
package ixtedex;

public class LSParam {

    /**
     * The only field; equals and hashCode are based on it alone.
     */
    private final IxteDex ls;

    LSParam(IxteDex ls) {
        this.ls = ls;
    }

    public IxteDex getIxteDex() {
        this.ls.checkEnv();
        return ls;
    }

    public void setSeed(int seed) {
        this.ls.checkEnv();
        IxteDexJNI.set_seed(ls.bsolver, seed);
    }

    public int getSeed() {
        this.ls.checkEnv();
        return IxteDexJNI.get_seed(ls.bsolver);
    }

    public void setNbThreads(int nbThreads) {
        this.ls.checkEnv();
        IxteDexJNI.set_nb_threads(ls.bsolver, nbThreads);
    }

    public int getNbThreads() {
        this.ls.checkEnv();
        return IxteDexJNI.get_nb_threads(ls.bsolver);
    }

    public void setAnnealingLevel(int annealing) {
        this.ls.checkEnv();
        IxteDexJNI.set_annealing_level(ls.bsolver, annealing);
    }

    public int getAnnealingLevel() {
        this.ls.checkEnv();
        return IxteDexJNI.get_annealing_level(ls.bsolver);
    }

    public void setVerbosity(int verbosity) {
        this.ls.checkEnv();
        IxteDexJNI.set_verbosity(ls.bsolver, verbosity);
    }

    public int getVerbosity() {
        this.ls.checkEnv();
        return IxteDexJNI.get_verbosity(ls.bsolver);
    }

    /**
     * Objective bounds are keyed by the objective's index. setObjectiveBound(int, long) and
     * setIntObjectiveBound reach the same native setter, as do the two double overloads.
     */
    public void setObjectiveBound(int objectiveId, long bound) {
        this.ls.checkEnv();
        IxteDexJNI.set_int_objective_bound(ls.bsolver, objectiveId, bound);
    }

    public void setObjectiveBound(int objectiveId, double bound) {
        this.ls.checkEnv();
        IxteDexJNI.set_double_objective_bound(ls.bsolver, objectiveId, bound);
    }

    public void setIntObjectiveBound(int objectiveId, long bound) {
        this.ls.checkEnv();
        IxteDexJNI.set_int_objective_bound(ls.bsolver, objectiveId, bound);
    }

    public void setDoubleObjectiveBound(int objectiveId, double bound) {
        this.ls.checkEnv();
        IxteDexJNI.set_double_objective_bound(ls.bsolver, objectiveId, bound);
    }

    /**
     * Returns the integer bound, same as getIntObjectiveBound. A bound set as a double has to be
     * read with getDoubleObjectiveBound.
     */
    public long getObjectiveBound(int objectiveId) {
        this.ls.checkEnv();
        return IxteDexJNI.get_int_objective_bound(ls.bsolver, objectiveId);
    }

    public long getIntObjectiveBound(int objectiveId) {
        this.ls.checkEnv();
        return IxteDexJNI.get_int_objective_bound(ls.bsolver, objectiveId);
    }

    public double getDoubleObjectiveBound(int objectiveId) {
        this.ls.checkEnv();
        return IxteDexJNI.get_double_objective_bound(ls.bsolver, objectiveId);
    }

    /**
     * Display and tick intervals each have their own native setter and getter. The tick interval
     * can be set by time as an int, or by iterations as a long.
     */
    public void setTimeBetweenDisplays(int timeBetweenDisplays) {
        this.ls.checkEnv();
        IxteDexJNI.set_time_between_displays(ls.bsolver, timeBetweenDisplays);
    }

    public int getTimeBetweenDisplays() {
        this.ls.checkEnv();
        return IxteDexJNI.get_time_between_displays(ls.bsolver);
    }

    public void setTimeBetweenTicks(int timeBetweenTicks) {
        this.ls.checkEnv();
        IxteDexJNI.set_time_between_ticks(ls.bsolver, timeBetweenTicks);
    }

    public int getTimeBetweenTicks() {
        this.ls.checkEnv();
        return IxteDexJNI.get_time_between_ticks(ls.bsolver);
    }

    public void setIterationBetweenTicks(long iterationBetweenTicks) {
        this.ls.checkEnv();
        IxteDexJNI.set_iteration_between_ticks(ls.bsolver, iterationBetweenTicks);
    }

    public long getIterationBetweenTicks() {
        this.ls.checkEnv();
        return IxteDexJNI.get_iteration_between_ticks(ls.bsolver);
    }

    public void setLogFile(String logFile) {
        this.ls.checkEnv();
        // A null path throws NullPointerException from the StringBuilder constructor before the
        // native call is reached.
        IxteDexJNI.set_log_file(ls.bsolver, new StringBuilder(logFile));
    }

    public String getLogFile() {
        this.ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        IxteDexJNI.get_log_file(ls.bsolver, buffer);
        return buffer.toString();
    }

    public void setAdvancedParam(String name, int value) {
        this.ls.checkEnv();
        IxteDexJNI.set_advanced_param(ls.bsolver, new StringBuilder(name), value);
    }

    public int getAdvancedParam(String name) {
        this.ls.checkEnv();
        // Passes 0 as the default, so this behaves as getAdvancedParam(name, 0).
        return IxteDexJNI.get_advanced_param(ls.bsolver, new StringBuilder(name), 0);
    }

    public int getAdvancedParam(String name, int defaultValue) {
        this.ls.checkEnv();
        return IxteDexJNI.get_advanced_param(ls.bsolver, new StringBuilder(name), defaultValue);
    }

    public void setAdvancedParam(String name, double value) {
        this.ls.checkEnv();
        IxteDexJNI.set_advanced_double_param(ls.bsolver, new StringBuilder(name), value);
    }

    /**
     * Int, double and string advanced parameters use separate native getters. The type of the
     * default argument picks the overload, and so decides which getter is read.
     */
    public double getAdvancedParam(String name, double defaultValue) {
        this.ls.checkEnv();
        return IxteDexJNI.get_advanced_double_param(ls.bsolver, new StringBuilder(name), defaultValue);
    }

    public void setAdvancedParam(String name, String value) {
        this.ls.checkEnv();
        IxteDexJNI.set_advanced_str_param(ls.bsolver, new StringBuilder(name), new StringBuilder(value));
    }

    public String getAdvancedParam(String name, String defaultValue) {
        this.ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        // Both the name and the default are copied into builders, so a null default throws
        // NullPointerException before the native call.
        IxteDexJNI.get_advanced_str_param(ls.bsolver, new StringBuilder(name), new StringBuilder(defaultValue), buffer);
        return buffer.toString();
    }

    public String toString() {
        this.ls.checkEnv();
        StringBuilder buffer = new StringBuilder();
        IxteDexJNI.param_to_string(ls.bsolver, buffer);
        return buffer.toString();
    }

    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + (this.ls != null ? this.ls.hashCode() : 0);
        // The hash is 53 * 7 plus the owner's hash, which gives 371 when ls is null.
        return hash;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LSParam)) {
            return false;
        }
        return ((LSParam) object).ls.equals(this.ls);
    }
}
