package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.Function4

/**
 * The lambda's parameters and result are nullable Any, but RxJava passes no nulls and takes none back.
 */
private class Function4Adapter(private val function: (Any?, Any?, Any?, Any?) -> Any?) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any): Any = function(t1, t2, t3, t4)!!
}
