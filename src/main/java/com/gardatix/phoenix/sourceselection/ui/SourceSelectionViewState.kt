/*
 * Mutable state pairing a group name with its source row models.
 */
package com.gardatix.phoenix.sourceselection.ui

data class SourceSelectionViewState(
        var groupName: String,
        var sourceViewModels: List<SourceViewModel>
)
