/*
 * Builds a reactive list button control from its raw definition. toComponent joins visibility,
 * label, enabled state, action, navigation and the item list into one ListButton stream. That
 * stream re-emits whenever any of its inputs changes. Items come from the members of the device
 * property named by source, and for each member queryItems resolves a label and two parameter
 * lists through queryMemberByKey and queryParameters. Each of these values is read from the member
 * itself, from a child member of it, or as a plain field value, and switchMap drops the streams
 * built for an earlier member list or lookup.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyStateMember
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyStateMembers

import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.functions.Function6

import timber.log.Timber

/**
 * Alone, a dot means the current list member itself rather than one of its child members.
 */
private const val OBJECT_KEY = "."
private const val PARAMETER_DELIMITER = ","
/**
 * Same character as OBJECT_KEY, but used as the leading marker and separator of a member path such
 * as ".a.b".
 */
private const val PROPERTY_KEY_PREFIX = "."
private const val PROPERTY_PREFIX = "{"
private const val PROPERTY_SUFFIX = "}"
/**
 * Matches a whole string that starts with "{", ends with "}" and has at least one character
 * between them, for example "{.id}"; parameter entries that match are resolved against the current
 * member.
 */
private val SOURCE_PROPERTY_REGEX = Regex(
    "\\$PROPERTY_PREFIX(\\$PROPERTY_KEY_PREFIX|$OBJECT_KEY).*\\$PROPERTY_SUFFIX"
)

/**
 * Turns RawCustomDeviceControl.ListButton definitions into live CustomDeviceControl.ListButton
 * values for the base component query.
 */
class QueryCustomDeviceListButton(
    queryCustomDeviceField: QueryCustomDeviceField,
    private val queryCustomDeviceAction: QueryCustomDeviceAction,
    private val queryCustomDeviceNavigation: QueryCustomDeviceNavigation,
    private val queryCustomDevicePropertyStateMembers: QueryCustomDevicePropertyStateMembers,
    private val queryCustomDevicePropertyStateMember: QueryCustomDevicePropertyStateMember
) : BaseQueryCustomDeviceComponent<RawCustomDeviceControl.ListButton, CustomDeviceControl.ListButton>(queryCustomDeviceField) {

    // combineLatest emits nothing until all six sources have emitted once, then rebuilds the whole
    // ListButton, keeping the raw id, on every later change of any of them.
    override fun RawCustomDeviceControl.ListButton.toComponent(
        param: CustomDeviceFieldParam
    ): Flowable<CustomDeviceControl.ListButton> = Flowable.combineLatest(
        queryCustomDeviceField(param, visible, "visible"),
        queryCustomDeviceField(param, label, "label"),
        queryItems(param, source, itemLabel, actionparameters, navigationparameters),
        queryCustomDeviceAction(QueryCustomDeviceAction.Param(action, "action")),
        queryCustomDeviceNavigation(QueryCustomDeviceNavigation.Param(navigation,
            "navigation")),
        queryCustomDeviceField(param, enabled, "enabled"),
        Function6<CustomDeviceField, CustomDeviceField, List<CustomDeviceControl.ListButton.Item>, CustomDeviceAction, CustomDeviceNavigation, CustomDeviceField, CustomDeviceControl.ListButton> { visible, label, items, action, navigation, enabled ->
            CustomDeviceControl.ListButton(
                id,
                visible,
                label,
                items,
                action,
                navigation,
                enabled
            )
        }
    )

    private fun queryItems(
        param: CustomDeviceFieldParam,
        source: String?,
        itemLabel: String?,
        actionParameters: String?,
        navigationParameters: String?
    ): Flowable<List<CustomDeviceControl.ListButton.Item>> {
        // Both source and itemLabel are needed here; action and navigation parameters may be null
        // and then give empty lists.
        return if (source != null && itemLabel != null) {
            // A source of "{.lights}" is passed as ".lights" with null as the third argument. Each
            // new member list replaces the item streams built for the previous one. An empty
            // member list is mapped to a single empty list, since combineLatest over no sources
            // would complete without emitting.
            queryCustomDevicePropertyStateMembers(
                QueryCustomDevicePropertyStateMembers.Param(
                    param.deviceId,
                    source.removePropertyBrackets(),
                    null
                )
            ).switchMap { memberKeys ->
                if (memberKeys.isEmpty()) Flowable.just(emptyList())
                else Flowable.combineLatest(
                    memberKeys.map { state ->
                        Flowable.combineLatest(
                            queryMemberByKey(param, state.key, state.id, itemLabel.removePropertyBrackets(), "itemlabel"),
                            queryParameters(param, state.key, state.id, actionParameters, "actionparameters"),
                            queryParameters(param, state.key, state.id, navigationParameters, "navigationparameters"),
                            Function3<CustomDeviceField, List<CustomDeviceField>, List<CustomDeviceField>, CustomDeviceControl.ListButton.Item> { itemLabelField, actionParameterFields, navigationParameterFields ->
                                CustomDeviceControl.ListButton.Item(itemLabelField, actionParameterFields, navigationParameterFields)
                            })
                    },
                    { it.filterIsInstance<CustomDeviceControl.ListButton.Item>() }
                )
            }
        } else {
            // Logs and emits one empty list so the button still builds, just without items.
            Timber.w("Can't query list button items because source $source or itemLabel $itemLabel are missing")
            Flowable.just(emptyList())
        }
    }

    // Resolves one field for a list member. A memberKey of "." reads the parent member itself,
    // while any other key is first looked up as a child of the parent (for ".a.b", the child named
    // "b"). The resulting key is then queried through switchMap, so a changed member lookup drops
    // the old field stream.
    private fun queryMemberByKey(
        param: CustomDeviceFieldParam,
        parentKey: String,
        parentId: String,
        memberKey: String,
        fieldName: String
    ) : Flowable<CustomDeviceField> {
        return if (memberKey == OBJECT_KEY) {
            CustomDeviceKey.PropertyKey(parentKey, parentId).asFlowable()
        } else {
            queryCustomDevicePropertyStateMember(
                QueryCustomDevicePropertyStateMember.Param(
                    param.deviceId,
                    parentKey,
                    parentId,
                    memberKey.getMemberKey()
                )
            ).map { member -> CustomDeviceKey.PropertyKey(member.key, member.id) }
        }.switchMap { queryCustomDeviceField(param, it, fieldName) }
    }

    // Splits a comma list such as "{.id}, 5" into the trimmed entries "{.id}" and "5". Braced
    // entries are resolved against the current member (here its child "id"), and others go to
    // queryCustomDeviceField as written. The result lists the fields in entry order once each has
    // emitted.
    private fun queryParameters(
        param: CustomDeviceFieldParam,
        parentKey: String,
        parentId: String,
        parameters: String?,
        parametersAttr: String
    ) : Flowable<List<CustomDeviceField>> {
        // Null parameters give an empty list.
        return if (parameters != null) {
            parameters.split(PARAMETER_DELIMITER)
                .map { it.trim() }
                .let { splitParameters ->
                    if (splitParameters.isEmpty()) {
                        Flowable.just(emptyList())
                    } else {
                        // The explicit type arguments fix the combined result type; the combiner
                        // receives an untyped array, and filterIsInstance recovers the fields from
                        // it.
                        @Suppress("RemoveExplicitTypeArguments")
                        Flowable.combineLatest<Any?, List<CustomDeviceField>>(
                            splitParameters.map { sourceProperty ->
                                if (SOURCE_PROPERTY_REGEX.matches(sourceProperty)) {
                                    // An entry of "{.}" becomes "." and so refers to the member
                                    // itself.
                                    queryMemberByKey(param, parentKey, parentId, sourceProperty.removePropertyBrackets(), parametersAttr)
                                } else {
                                    queryCustomDeviceField(param, sourceProperty, parametersAttr)
                                }
                            },
                            { it.filterIsInstance<CustomDeviceField>() }
                        )
                    }
                }
        } else Flowable.just(emptyList())
    }

    // Strips one leading "{" and one trailing "}" if present, so "{.name}" becomes ".name" and an
    // unbraced string is left unchanged.
    private fun String.removePropertyBrackets() =
        removePrefix(PROPERTY_PREFIX)
            .removeSuffix(PROPERTY_SUFFIX)

    // Keeps only the last segment of a dotted member path
    private fun String.getMemberKey() =
        removePrefix(PROPERTY_KEY_PREFIX).let { keyWithoutPrefix ->
            keyWithoutPrefix.split(PROPERTY_KEY_PREFIX).let { if (it.isNotEmpty()) it.last() else keyWithoutPrefix }
        }
}
