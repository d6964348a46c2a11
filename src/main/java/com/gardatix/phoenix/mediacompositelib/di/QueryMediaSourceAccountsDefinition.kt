/*
 * Lets Koin build the v5 QueryMediaSourceAccounts from a QueryPreferredAudioActiveSource resolved
 * out of the calling scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceAccounts
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaSourceAccountsDefinition :
    (Scope, DefinitionParameters) -> QueryMediaSourceAccounts {

    /**
     * Only the scope is consulted, and parameters passed at injection are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaSourceAccounts =
        QueryMediaSourceAccounts(
            scope.get<QueryPreferredAudioActiveSource>()
        )
}
