/*
 * Callback that appends HEATING to the given mutable Int list.
 */
package com.gardatix.phoenix

private object SetpointsModeAddOne : Function1<MutableList<Int>, Unit> {
    override fun invoke(list: MutableList<Int>) {
        list.add(HEATING)
    }
}
