/*
 * Retrofit interface with one call: loginUser POSTs the LoginDetails object as the request body to
 * whatever full URL the caller passes, and returns a Call of LoginResponse.
 */
package tormetra.mobile.apps.titape.thirdparty.repositories;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import tormetra.mobile.apps.titape.thirdparty.models.LoginDetails;
import tormetra.mobile.apps.titape.thirdparty.repositories.responses.LoginResponse;

public interface ApiService {

    @POST
    Call<LoginResponse> loginUser(@Url String url, @Body LoginDetails params);

}
