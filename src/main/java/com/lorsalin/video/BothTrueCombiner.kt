/*
 * Two-flag counterpart of AllThreeTrueCombiner for combining two Boolean flows; any false flag
 * gives false.
 */
package com.lorsalin.video

/**
 * Combiner yielding true only when both flags are true.
 */
internal class BothTrueCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean): Boolean {
        return first && second
    }
}
