/*
 * An empty abstract base that ties this package's scope type to Kotlin's own SequenceScope.
 */
package sequences;

public abstract class SequenceScopeBase extends kotlin.sequences.SequenceScope {
}
