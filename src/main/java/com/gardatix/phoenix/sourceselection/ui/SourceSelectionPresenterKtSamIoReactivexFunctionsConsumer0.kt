package com.gardatix.phoenix.sourceselection.ui

import io.reactivex.functions.Consumer

/**
* Wrapper for [Consumer] abstract method [Consumer.accept] to support direct usage of [Function]
* where [Consumer] instance is expected.
*/
private class SourceSelectionPresenterKtSamIoReactivexFunctionsConsumer0(
  private val function: Function1<Any?, Any>
) : Consumer<Any?> {
  override fun accept(`value`: Any?) {
    // The function's result is dropped because accept returns nothing.
    function.invoke(`value`)
  }
}
