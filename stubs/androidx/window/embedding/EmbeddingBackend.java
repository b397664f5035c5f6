// Stand-in for androidx.window's EmbeddingBackend: the served androidx.window (1.0.0) declares it
// internal, so the project's EmbeddingBackendDecorator gets this one type. No line calls a member.
package androidx.window.embedding;

public interface EmbeddingBackend {
}
