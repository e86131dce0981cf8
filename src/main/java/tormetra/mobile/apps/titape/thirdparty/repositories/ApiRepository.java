package tormetra.mobile.apps.titape.thirdparty.repositories;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import tormetra.mobile.apps.titape.thirdparty.Interfaces.ApiListener;

/**
 * Sends the app's requests with Volley. Every request posts its parameters as form fields and
 * answers on the main thread: onResponse(body, null) on success, onResponse(null, message) on
 * failure.
 */
public class ApiRepository {

    private static ApiRepository instance;

    /**
     * Created on the first request, since getInstance can run before the application exists.
     */
    private RequestQueue requestQueue;

    public static ApiRepository getInstance() {
        if (instance == null) {
            instance = new ApiRepository();
        }
        return instance;
    }

    /**
     * A null value is left out, since a form field cannot carry one. The queue lives with the
     * application of the caller's context.
     */
    public void request(final Map<String, String> params, int method, String url, final ApiListener listener, Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
        }
        final Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                fields.put(param.getKey(), param.getValue());
            }
        }
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponse(null, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return fields;
            }
        };
        requestQueue.add(request);
    }
}
