/*
 * Suspend combining function for three Boolean flows, with the same shape as a three-flow combine
 * transform; any false flag gives false.
 */
package com.lorsalin.video

/**
 * Combiner yielding true only when all three flags are true.
 */
internal class AllThreeTrueCombiner : suspend (Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean, third: Boolean): Boolean {
        return first && second && third
    }
}
