package androidx.window.embedding

import androidx.annotation.RestrictTo

/**
 * A decorator for the internal [EmbeddingBackend].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface EmbeddingBackendDecorator {

    /**
     * Decorates the given instance and returns the result.
     */
    fun decorate(embeddingBackend: EmbeddingBackend): EmbeddingBackend
}
