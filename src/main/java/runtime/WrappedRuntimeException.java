/*
 * Unchecked exception whose four constructors mirror RuntimeException's, taking an optional
 * message and cause and adding no fields.
 */
package runtime;

public final class WrappedRuntimeException extends RuntimeException {
  public WrappedRuntimeException() {}

  public WrappedRuntimeException(String s) {
    super(s);
  }

  public WrappedRuntimeException(String s, Throwable throwable) {
    super(s, throwable);
  }

  public WrappedRuntimeException(Throwable throwable) {
    super(throwable);
  }
}
