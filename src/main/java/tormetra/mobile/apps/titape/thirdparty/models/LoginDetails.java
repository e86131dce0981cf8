package tormetra.mobile.apps.titape.thirdparty.models;

/**
 * The sign-in body of ApiService.loginUser.
 */
public class LoginDetails {
    private String username;
    private String password;
}
