/*
 * Adapts a Kotlin three-argument function to RxJava's Function3 interface, with apply forwarding
 * all three arguments and returning the result.
 */
package com.gardatix.phoenix.customdevice.ui

internal class Function3Wrapper(private val function: Function3<Any, Any, Any, Any>) :
        io.reactivex.functions.Function3<Any, Any, Any, Any> {
    override fun apply(o: Any, o2: Any, o3: Any): Any = function.invoke(o, o2, o3)
}
