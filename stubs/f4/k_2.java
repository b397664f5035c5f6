// Stand-in for Google Play services' Task (obfuscated f4.k_2; Tasks library not served): the outcome
// of a piece of work. The face detector stand-in does its work before handing the task out, so a
// listener added with e(...) is told at once.
package f4;

import java.util.concurrent.Callable;

public class k_2<T> {
    private T result;
    private Exception error;

    /** Runs work and keeps its result, or the exception it threw. */
    public static <T> k_2<T> run(Callable<T> work) {
        k_2<T> task = new k_2<>();
        try {
            task.result = work.call();
        } catch (Exception ex) {
            task.error = ex;
        }
        return task;
    }

    /** isSuccessful */
    public boolean v() {
        return error == null;
    }

    /** getResult */
    public T r() {
        if (error != null) throw new IllegalStateException(error);
        return result;
    }

    /** addOnCompleteListener */
    public k_2<T> e(e<T> listener) {
        listener.a(this);
        return this;
    }
}
