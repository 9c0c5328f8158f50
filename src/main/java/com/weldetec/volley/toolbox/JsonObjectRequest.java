/*
 * Request that sends a JSON object's text as its body and parses the reply into a JSONObject. The
 * static parseObject decodes the bytes with the header charset, parses them and attaches cache
 * data; JsonObjectRequestEx reuses it so both classes fail the same way.
 */
package com.weldetec.volley.toolbox;

import com.weldetec.volley.NetworkResponse;
import com.weldetec.volley.ParseError;
import com.weldetec.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request that sends an optional {@link JSONObject} and reads one back.
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null object becomes a null body, which JsonRequest.getBody then reports as no body.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    /** GET without a JSON object, POST with one. */
    public JsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        this(jsonRequest == null ? 0 : 1, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return parseObject(response);
    }

    /** The body as a JSONObject; decoding and JSON failures become ParseError responses. */
    static Response<JSONObject> parseObject(NetworkResponse response) {
        try {
            String s = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is null when Cache-Control forbids caching; the success still
            // carries the parsed object.
            return Response.success(new JSONObject(s), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
