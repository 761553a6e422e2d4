/*
 * Unchecked exception that carries an error code, source file and line, function name and
 * explanation. The message is built once in the constructor as "ERROR [function <name>]:
 * <explanation>" and is returned by both getMessage and toString.
 */
package ixtedex;

public class LSException extends RuntimeException {
    private final LSErrorCode errorCode;
    private final String functionName;
    private final String explanation;
    private final String fileName;
    private final int lineNumber;
    private final String message;

    /**
     * The message is stored in its own field rather than passed to the RuntimeException
     * constructor, which is why getMessage is overridden to return it.
     */
    LSException(LSErrorCode errorCode, String fileName, int lineNumber, String functionName, String explanation) {
        this.errorCode = errorCode;
        this.fileName = fileName;
        this.lineNumber = lineNumber;
        this.functionName = functionName;
        this.explanation = explanation;
        this.message = "ERROR [function " + functionName + "]: " + explanation;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getMessage() {
        return message;
    }

    public LSErrorCode getErrorCode() {
        return errorCode;
    }

    public String toString() {
        return message;
    }
}
