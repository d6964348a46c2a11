/*
 * Registers Koin definitions for the color mode screen: a new adapter for each request, one
 * presenter for each open scope with the given name, and one shared translations object and
 * mapper.
 */
package com.gardatix.phoenix.changecolormode.di

import com.gardatix.phoenix.changecolormode.mapper.ChangeColorModeMapper
import com.gardatix.phoenix.changecolormode.mapper.ChangeColorModeMapperImpl
import com.gardatix.phoenix.changecolormode.translations.ChangeColorModeTranslations
import com.gardatix.phoenix.changecolormode.translations.ChangeColorModeTranslationsImpl
import com.gardatix.phoenix.changecolormode.ui.ChangeColorModeAdapter
import com.gardatix.phoenix.changecolormode.ui.ChangeColorModeContract
import com.gardatix.phoenix.changecolormode.ui.ChangeColorModePresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Callers must open a Koin scope with this name before they can resolve the presenter.
 */
const val CHANGE_COLOR_MODE_SCOPE = "CHANGE_COLOR_MODE_SCOPE"

val changeColorModeModule = module {
  // The layout inflater and the item callback are passed in as parameters
  factory { params -> ChangeColorModeAdapter(params[0], params[1]) }

  scope(named(CHANGE_COLOR_MODE_SCOPE)) {
    // The presenter is created once per scope instance and reused for as long as that scope stays
    // open.
    scoped<ChangeColorModeContract.Presenter> {
      ChangeColorModePresenter(get(), get(), get()).apply {
        mainThreadScheduler = get(named("MAIN_SCHEDULER"))
        backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
        routingActionsDispatcher = get(named("Main router dispatcher"))
        // start() runs only after the schedulers and dispatcher above have been assigned.
        start()
      }
    }
  }

  single<ChangeColorModeTranslations> { ChangeColorModeTranslationsImpl(get()) }
  single<ChangeColorModeMapper> { ChangeColorModeMapperImpl(get()) }
}
