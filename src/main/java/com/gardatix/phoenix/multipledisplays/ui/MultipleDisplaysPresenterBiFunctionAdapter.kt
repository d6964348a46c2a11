package com.gardatix.phoenix.multipledisplays.ui

import io.reactivex.functions.BiFunction

/**
 * Lets a Kotlin lambda be passed where RxJava expects a BiFunction (which passes no null arguments).
 */
class MultipleDisplaysPresenterBiFunctionAdapter(private val function: (Any?, Any?) -> Any) : BiFunction<Any, Any, Any> {
    override fun apply(t1: Any, t2: Any): Any {
        return function.invoke(t1,t2)
    }
}
