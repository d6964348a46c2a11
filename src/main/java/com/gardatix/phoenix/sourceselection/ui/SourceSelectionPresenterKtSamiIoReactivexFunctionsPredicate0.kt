package com.gardatix.phoenix.sourceselection.ui

import io.reactivex.functions.Predicate

/**
 * Wrapper for [Predicate] abstract method [Predicate.test] to support direct usage of [Function]
 * where [Predicate] instance is expected.
 */
public class SourceSelectionPresenterKtSamiIoReactivexFunctionsPredicate0(
    private val function: Function1<Any?, Any>
) : Predicate<Any?> {
  /**
   * Throws ClassCastException if the function returns something other than a Boolean.
   */
  public override fun test(t: Any): Boolean = this.function.invoke(t) as Boolean
}
