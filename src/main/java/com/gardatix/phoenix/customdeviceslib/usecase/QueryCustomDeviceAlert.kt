/*
 * Builds a live alert model for one custom device. It looks up the device definition, finds the
 * raw alert whose id matches, and turns it into either an action selector or a confirmation. Each
 * part of the alert is queried as its own stream and merged with combineLatest: labels, buttons,
 * action, navigation and parameter fields. The alert therefore re-emits whenever any part changes.
 * A missing UI definition or an unknown alert id yields CustomDeviceAlert.EMPTY rather than an
 * error.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.RawCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.components.BaseQueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceButton
import com.gardatix.phoenix.customdeviceslib.util.splitInputParameters
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.functions.Function7

/**
 * Scope id passed to every field and button query built in this file, including the parameter
 * fields through toCDFParam.
 */
private const val EMPTY_SCOPE_ID = 0

// Matches keys starting with '{' or with a single '$'
private val PROPERTY_REGEX = "^(\\{|\\$)[^$].*".toRegex()

/**
 * Each injected query resolves one kind of alert part; this class only picks the alert and
 * combines the resulting streams.
 */
class QueryCustomDeviceAlert(
    private val queryCustomDeviceDefinitionByDeviceId: QueryCustomDeviceDefinitionByDeviceId,
    private val queryCustomDeviceField: QueryCustomDeviceField,
    private val queryCustomDeviceAction: QueryCustomDeviceAction,
    private val queryCustomDeviceNavigation: QueryCustomDeviceNavigation,
    private val queryCustomDeviceButton: QueryCustomDeviceButton
) : QueryUseCaseWithCachedParam<QueryCustomDeviceAlert.Param, CustomDeviceAlert>() {
    // switchMap drops the previous alert stream when the definition re-emits, so parts of an old
    // definition are never mixed with a newer one. find takes the first alert with a matching id,
    // so later duplicates are ignored. distinctUntilChanged relies on CustomDeviceAlert equality
    // to suppress repeated emissions.
    override fun createQuery(param: Param) =
        queryCustomDeviceDefinitionByDeviceId(param.deviceId)
            .switchMap { deviceDefinition ->
                deviceDefinition.uiDefinition?.alerts?.find { it.id == param.alertId }
                    ?.let {
                        // The when is used as a value with no else branch, so it must cover every
                        // RawCustomDeviceAlert subtype.
                        when (it) {
                            is RawCustomDeviceAlert.ActionSelector -> toActionSelector(param, it)
                            is RawCustomDeviceAlert.Confirmation -> toConfirmation(param, it)
                        }
                    }
                    ?: Flowable.just(CustomDeviceAlert.EMPTY)
            }
            .distinctUntilChanged()

    // Emits nothing until the title, the button list and the parameter list have each emitted at
    // least once.
    private fun toActionSelector(
        param: Param,
        rawCustomDeviceActionSelector: RawCustomDeviceAlert.ActionSelector
    ): Flowable<CustomDeviceAlert.ActionSelector> {
        // The alert's own input parameter keys become the layout parameters for the title, for
        // every button and for the parameter fields.
        val splitInputParameters = rawCustomDeviceActionSelector.inputParameters.splitInputParameters()
        return Flowable.combineLatest(
            queryCustomDeviceField(QueryCustomDeviceField.Param.StringKey(
                param.deviceId,
                rawCustomDeviceActionSelector.title,
                "title",
                EMPTY_SCOPE_ID,
                splitInputParameters,
                param.inputParameters
            )),
            with(rawCustomDeviceActionSelector.items) {
                // combineLatest over an empty source list completes without emitting, which would
                // make the outer combineLatest complete without emitting too. A single empty list
                // keeps the alert flowing.
                if (isEmpty())
                    Flowable.just(emptyList())
                else
                    Flowable.combineLatest(
                        map {
                            queryCustomDeviceButton(
                                BaseQueryCustomDeviceComponent.Param(
                                    param.deviceId,
                                    it,
                                    EMPTY_SCOPE_ID,
                                    splitInputParameters,
                                    param.inputParameters
                                )
                            )
                        }
                    ) {
                        // Only plain Button results are kept and other BaseButton variants are
                        // dropped, so items can be shorter than the raw item list.
                        it.filterIsInstance<CustomDeviceControl.BaseButton.Button>()
                    }
            },
            queryParameters(
                param.toCDFParam(splitInputParameters),
                rawCustomDeviceActionSelector.parameters.splitInputParameters(),
                "parameters"
            ),
            Function3 { title: CustomDeviceField, items: List<CustomDeviceControl.BaseButton.Button>, parameters: List<CustomDeviceField> ->
                CustomDeviceAlert.ActionSelector(
                    id = rawCustomDeviceActionSelector.id,
                    title = title,
                    items = items,
                    parameters = parameters
                )
            }
        )
    }

    // Seven part streams are combined, so the confirmation appears only after the three labels,
    // the action, the navigation and both parameter lists have each emitted.
    private fun toConfirmation(
        param: Param,
        rawCustomDeviceConfirmation: RawCustomDeviceAlert.Confirmation
    ): Flowable<CustomDeviceAlert.Confirmation> {
        val splitInputParameters = rawCustomDeviceConfirmation.inputParameters.splitInputParameters()
        return Flowable.combineLatest(
            queryCustomDeviceField(QueryCustomDeviceField.Param.StringKey(
                param.deviceId,
                rawCustomDeviceConfirmation.messageLabel,
                "messagelabel",
                EMPTY_SCOPE_ID,
                splitInputParameters,
                param.inputParameters
            )),
            queryCustomDeviceField(QueryCustomDeviceField.Param.StringKey(
                param.deviceId,
                rawCustomDeviceConfirmation.cancelButtonLabel,
                "cancelbuttonlabel",
                EMPTY_SCOPE_ID,
                splitInputParameters,
                param.inputParameters
            )),
            queryCustomDeviceField(QueryCustomDeviceField.Param.StringKey(
                param.deviceId,
                rawCustomDeviceConfirmation.proceedButtonLabel,
                "proceedbuttonlabel",
                EMPTY_SCOPE_ID,
                splitInputParameters,
                param.inputParameters
            )),
            queryCustomDeviceAction(QueryCustomDeviceAction.Param(
                rawCustomDeviceConfirmation.proceedAction,
                "proceedaction"
            )),
            queryCustomDeviceNavigation(QueryCustomDeviceNavigation.Param(
                rawCustomDeviceConfirmation.navigation,
                "navigation"
            )),
            queryParameters(
                param.toCDFParam(splitInputParameters),
                rawCustomDeviceConfirmation.actionparameters.splitInputParameters(),
                "actionparameters"
            ),
            queryParameters(
                param.toCDFParam(splitInputParameters),
                rawCustomDeviceConfirmation.navigationparameters.splitInputParameters(),
                "navigationparameters"
            ),
            Function7 { messageLabel: CustomDeviceField, cancelButtonLabel: CustomDeviceField,
                        proceedButtonLabel: CustomDeviceField, proceedAction: CustomDeviceAction,
                        proceedNavigation: CustomDeviceNavigation,
                        actionParameters: List<CustomDeviceField>,
                        navigationParameters: List<CustomDeviceField> ->
                CustomDeviceAlert.Confirmation(
                    rawCustomDeviceConfirmation.id,
                    messageLabel,
                    cancelButtonLabel,
                    proceedButtonLabel,
                    proceedAction,
                    proceedNavigation,
                    actionParameters,
                    navigationParameters
                )
            }
        )
    }

    // Example: the keys "{x}", "$y", "$$z" and "w" yield queries for "{x}" and "$y" only. A null
    // list, an empty list or a list with no property keys gives one emitted empty list, for the
    // same combineLatest reason as the empty button list.
    private fun queryParameters(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam,
        splitParams: List<String>?,
        parametersAttr: String
    ): Flowable<List<CustomDeviceField>> {
        // Only keys that refer to a property are queried
        val filteredSplitParams = splitParams?.filter { it.matches(PROPERTY_REGEX) }
        // isNullOrEmpty also smart-casts filteredSplitParams to non-null for the else branch.
        return if (filteredSplitParams.isNullOrEmpty())
            Flowable.just(emptyList())
        else
            Flowable.combineLatest(
                filteredSplitParams.map { queryCustomDeviceField(param, it, parametersAttr) }
            ) { values -> values.filterIsInstance<CustomDeviceField>() }
    }

    // Builds a string-key field query from the shared field param, with parametersAttr as the
    // attribute name passed for every key.
    private fun queryCustomDeviceField(
        param: BaseQueryCustomDeviceComponent.CustomDeviceFieldParam,
        key: String,
        parametersAttr: String
    ) = queryCustomDeviceField(QueryCustomDeviceField.Param.StringKey(
        param.deviceId,
        key,
        parametersAttr,
        param.scopeId,
        param.layoutParameters,
        param.inputParameters
    ))

    // The split alert input parameters become layoutParameters, and the caller's inputParameters
    // are passed through unchanged.
    private fun Param.toCDFParam(actionParameters: List<String>) =
        BaseQueryCustomDeviceComponent.CustomDeviceFieldParam(
            deviceId,
            EMPTY_SCOPE_ID,
            actionParameters,
            inputParameters
        )

    // inputParameters defaults to empty and is forwarded as-is to every field and button query.
    class Param constructor(
        val deviceId: Int,
        val alertId: String,
        val inputParameters: List<CustomDeviceInputParameter> = emptyList()
    )
}
