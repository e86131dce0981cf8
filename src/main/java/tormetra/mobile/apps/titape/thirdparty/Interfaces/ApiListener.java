/*
 * Callback through which a request reports its response body or error text.
 */
package tormetra.mobile.apps.titape.thirdparty.Interfaces;

public interface ApiListener {
    void onResponse(String response, String error);
}
