// Stand-in for Google Play services' OnCompleteListener (obfuscated f4.e; Tasks library not served):
// told once the task it was added to has finished.
package f4;

public interface e<T> {
    void a(k_2<T> task);
}
