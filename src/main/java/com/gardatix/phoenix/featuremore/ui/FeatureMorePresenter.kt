/*
 * Flattens the categories into the row list and holds back a chosen action until the modal has
 * closed. executeAction stores the action and navigates back, and closeModal, called when the
 * pulley collapses, closes the top screen element and then runs it. With null categories the list
 * is empty and onStart marks the screen for closing.
 */
package com.gardatix.phoenix.featuremore.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class FeatureMorePresenter(private val categories: Array<FeatureMoreCategory>?) : BasePresenter<FeatureMoreContract.View, FeatureMoreViewState, MainRouter>(),
                                                                                  FeatureMoreContract.Presenter {

    /**
     * Set by executeAction and read by closeModal. While it is still null, closeModal only closes.
     */
    private var actionToExecute: (() -> Unit)? = null

    override fun initialViewState(): FeatureMoreViewState {
        return FeatureMoreViewState(categories?.toViewModels() ?: emptyList())
    }

    override fun onStart() {
        if (categories.isNull()) {
            closeFeatureMore()
        }
    }

    override fun executeAction(action: () -> Unit) {
        actionToExecute = action

        dispatchRoutingAction { it.goBackWithoutThrottle() }
    }

    override fun closeModal() {
        dispatchRoutingAction { it.closeTopScreenElement() }

        actionToExecute?.invoke()
    }

    /**
     * Order is kept. Title "A" with actions x and y gives [Category A, Action x, Divider, Action
     * y]. A null title adds no header, and a category with no actions adds no rows, since
     * lastIndex is -1 and the loop never runs.
     */
    private fun Array<FeatureMoreCategory>.toViewModels(): List<FeatureMoreViewModel> {
        return fold(mutableListOf()) { viewModels: MutableList<FeatureMoreViewModel>, category ->
            category.title?.let { categoryTitle ->
                viewModels += FeatureMoreViewModel.CategoryViewModel(categoryTitle)
            }

            // Dividers separate the actions of a category; none follows the last one
            val lastIndex = category.actions.size - 1
            category.actions.forEachIndexed { index, action ->
                viewModels += FeatureMoreViewModel.ActionViewModel(action)

                if (index < lastIndex) {
                    viewModels += FeatureMoreViewModel.DividerViewModel
                }
            }

            viewModels
        }
    }

    private fun closeFeatureMore() {
        // Reached only from onStart when categories is null.
        dispatchRoutingAction { it.markForClosing("FeatureMoreBackStackTag") }
    }
}
