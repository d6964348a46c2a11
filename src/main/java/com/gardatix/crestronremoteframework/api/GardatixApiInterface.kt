/*
 * Declares a Retrofit service for the remote member and account endpoints. Each method builds a
 * Call that sends the caller's access token in the Authorization header to an endpoint URL
 * supplied with that call. Nothing is sent until the returned Call is executed or enqueued.
 * Request and response bodies go through whichever converter the Retrofit instance was built with.
 */
package com.gardatix.crestronremoteframework.api

import com.gardatix.crestronremoteframework.user.EditDisplayNameInitModel
import com.gardatix.crestronremoteframework.user.EditEmailInitModel
import com.gardatix.crestronremoteframework.user.MemberInformationModel
import com.gardatix.crestronremoteframework.user.MemberInviteInitModel
import com.gardatix.crestronremoteframework.user.MessageModel
import com.gardatix.crestronremoteframework.user.RemoveUserInitModel
import com.gardatix.crestronremoteframework.user.UpdateRoleInitModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface GardatixApiInterface {
    @GET
    fun getMemberInfoToDelete(
        @Header("Authorization") accessToken: String,
    @Url memberInfoEndpoint: String
    ): Call<MemberInformationModel>

    @POST
    fun editEmail(
        @Header("Authorization") accessToken: String,
        @Body editEmailRequestBody: EditEmailInitModel,
        @Url editEmailEndpoint: String
    ): Call<MessageModel>

    /**
     * The body has a default value, so callers may leave it out and a bare Any instance is handed
     * to the converter.
     */
    @POST
    fun editPhone(
        @Header("Authorization") accessToken: String,
        @Body editPhoneRequestBody: Any = Any(),
        @Url editPhoneEndpoint: String
    ): Call<MessageModel>

    @POST
    fun signUp(
        @Header("Authorization") accessToken: String,
    @Url SignUpEndpoint: String
    ): Call<MessageModel>

    @POST
    fun updateRole(
        @Header("Authorization") accessToken: String,
    @Body updateRoleRequestBody: UpdateRoleInitModel,
    @Url UpdateRoleEndpoint: String
    ): Call<MessageModel>

    @DELETE
    fun deleteAccount(
        @Header("Authorization") accessToken: String,
    @Url deleteAccountEndpoint: String
    ): Call<MessageModel>

    @POST
    fun postMemberInvite(
        @Header("Authorization") accessToken: String,
    @Body postMemberInviteRequestBody: MemberInviteInitModel,
        @Url postMemberInviteEndpoint: String
    ): Call<MessageModel>

    @POST
    fun editDisplayName(
        @Header("Authorization") accessToken: String,
    @Body editDisplayNameRequestBody: EditDisplayNameInitModel,
        @Url editDisplayNameEndpoint: String
    ): Call<MessageModel>

    @HTTP(method = "DELETE", hasBody = true)
    fun removeUser(
        @Header("Authorization") accessToken: String,
    @Body removeUserRequestBody: RemoveUserInitModel,
        @Url removeUserEndpoint: String
    ): Call<MemberInformationModel>

    @POST
    fun suspendUserToken(
        @Header("Authorization") accessToken: String,
        @Url suspendUserToken: String
    ): Call<MessageModel>
}
