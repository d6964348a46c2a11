/*
 * Holds the modal's title and the mutable list of action rows.
 */
package com.gardatix.phoenix.climatemodal.ui

data class ClimateModalViewState(val modalTitle: String, var viewModels: List<ModalActionViewModel>)
