/*
 * Mutable screen state: a title plus the list of row view models, changed in place by the
 * presenter's reducer lambdas.
 */
package com.gardatix.phoenix.activemedia.ui

data class ActiveMediaViewState(var title: String, var activeMediaViewModels: List<ActiveMediaViewModel>)
