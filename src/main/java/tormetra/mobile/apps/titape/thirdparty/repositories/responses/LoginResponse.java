/*
 * Result type of the login call; it declares no fields, so it holds no response data.
 */
package tormetra.mobile.apps.titape.thirdparty.repositories.responses;

public class LoginResponse {
}
