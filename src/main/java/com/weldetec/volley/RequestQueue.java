/*
 * add() only schedules work on four pool threads. process then runs perform and
 * parseNetworkResponse there, turns any VolleyError or RuntimeException into an error Response,
 * and posts the outcome to the main Looper, where exactly one of deliverResponse or deliverError
 * runs. Requests run in parallel and may finish in any order.
 */
package com.weldetec.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a few worker threads over HttpURLConnection and delivers
 * their results on the main thread.
 */
public class RequestQueue {
    private static final String[] METHODS = { "GET", "POST", "PUT", "DELETE" };
    /**
     * Applied separately to connecting and to each read, in milliseconds.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * At most four requests are on the network at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main Looper, so results reach listeners on the UI thread whichever thread
     * called add.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void add(final Request<?> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
    }

    private <T> void process(final Request<T> request) {
        Response<T> response;
        try {
            // Parsing also runs on the worker thread, so slow parsing does not hold up the UI.
            response = request.parseNetworkResponse(perform(request));
        } catch (VolleyError e) {
            response = Response.error(e);
        } catch (RuntimeException e) {
            // anything else met while the request is made or parsed also goes to its error listener
            response = Response.error(new VolleyError(e));
        }
        // The anonymous Runnable can only capture a final local, hence this copy of response.
        final Response<T> result = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    /** Sends the request; a non-2xx status becomes a ServerError carrying the response. */
    private NetworkResponse perform(Request<?> request) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // The method number picks the verb, so 1 sends POST.
            connection.setRequestMethod(METHODS[request.getMethod()]);
            // getHeaders may throw AuthFailureError, which leaves perform as the VolleyError
            // delivered to the error listener.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Only POST and PUT carry a body (HttpURLConnection would turn a GET with one into a POST).
            byte[] body = request.getBody();
            if (body != null && (request.getMethod() == 1 || request.getMethod() == 2)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }

            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // line arrives.
            int status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (String name : connection.getHeaderFields().keySet()) {
                // HttpURLConnection lists the status line under a null key, so it is skipped;
                // getHeaderField keeps only one value for a header that was sent several times.
                if (name != null) {
                    headers.put(name, connection.getHeaderField(name));
                }
            }
            boolean ok = status >= 200 && status < 300;
            NetworkResponse response = new NetworkResponse(status,
                    readAll(ok ? connection.getInputStream() : connection.getErrorStream()), headers);
            if (!ok) {
                throw new ServerError(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            // Caught before IOException because SocketTimeoutException is a subclass of it.
            throw new TimeoutError();
        } catch (IOException e) {
            // Also covers unknown hosts, refused connections and a MalformedURLException from new
            // URL, which are all IOExceptions.
            throw new NoConnectionError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A null stream, which getErrorStream can return, gives an empty array.
        if (in != null) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            in.close();
        }
        return bytes.toByteArray();
    }
}
