package ixtedex;

import java.util.ArrayList;
import java.util.List;

/**
 * Environment of one native solver: its model, its parameters and the native functions that its
 * model calls. Every call after delete throws an LSException.
 */
public class IxteDex {
    /** Handle of the native solver; 0 once deleted. */
    long bsolver;
    private final LSModel model;
    private final LSParam param;
    private final LSNativeContext context;
    /** Native functions, numbered by their position, as the native side names them. */
    final List<LSNativeFunction> nativeFunctions = new ArrayList<LSNativeFunction>();

    public IxteDex() {
        this.bsolver = IxteDexJNI.create_solver(this);
        this.model = new LSModel(this);
        this.param = new LSParam(this);
        this.context = new LSNativeContext(this);
    }

    public LSModel getModel() {
        checkEnv();
        return model;
    }

    public LSParam getParam() {
        checkEnv();
        return param;
    }

    public LSInconsistency computeInconsistency() {
        checkEnv();
        IxteDexJNI.compute_inconsistency(bsolver);
        return new LSInconsistency(model);
    }

    /**
     * Releases the native solver. Deleting twice does nothing.
     */
    public void delete() {
        if (bsolver != 0) {
            IxteDexJNI.delete_solver(bsolver);
            bsolver = 0;
        }
    }

    void checkEnv() {
        if (bsolver == 0) {
            // Names the API method that was called, as in "ERROR [function getValue]: ...".
            String caller = new Throwable().getStackTrace()[1].getMethodName();
            throw new LSException(LSErrorCode.Api, "IxteDex", 0, caller, "This IxteDex environment has been deleted.");
        }
    }

    /**
     * Called by the native side to run native function functionId on the arguments in buffer.
     */
    double callNativeFunction(int functionId, long buffer) {
        context.buffer = buffer;
        return nativeFunctions.get(functionId).call(context);
    }
}
