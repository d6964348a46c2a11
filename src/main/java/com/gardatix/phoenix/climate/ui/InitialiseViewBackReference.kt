package com.gardatix.phoenix.climate.ui

/**
 * Calls [ClimateContract.Presenter.back] on the given presenter.
 */
internal class InitialiseViewBackReference(presenter: ClimateContract.Presenter) : () -> Unit by presenter::back
