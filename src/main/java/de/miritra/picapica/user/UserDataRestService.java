/*
 * Declares the Retrofit endpoints: two registration POSTs whose response body is read into
 * TokenResponse, two consent PUTs without a body, and a form-encoded card cancellation keyed by
 * contract number.
 */
package de.miritra.picapica.user;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface UserDataRestService
{
	class TokenResponse
	{
		/**
		 * Filled from the response body; the repository stores it as the session token.
		 */
		public String token;
	}

	@POST("user/contract-partner")
	Single<TokenResponse> createContractPartner(@Body ContractPartner data);

	@POST("user/family-member")
	Single<TokenResponse> createFamilyMember(@Body FamilyMember data);

	@PUT("user/allow-data-collection")
	Completable allowDataCollection();

	@PUT("user/disallow-data-collection")
	Completable disallowDataCollection();

	@FormUrlEncoded
	@PUT("customer/cancel-card")
	Completable cancelCard(@Field("contractNumber") String contractNumber);
}
