/*
 * A single shared instance from get_global serves every call. The public actions build an optional
 * body and pass it to request. request reads the generation, the token and the key on the calling
 * thread, then runs the exchange on a pool of four daemon threads. Each open connection sits in
 * running, so cancelReq can disconnect it. deliver posts callbacks to the main looper and drops
 * any whose generation is stale. setSERVER_KEY must be called before requests that need the key,
 * because each request copies the key when it is made.
 */
package com.rallatia.liom._Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client of the app's backend. A request goes to {@code <base>/<module>/<action>[/<param>]} with the stored
 * token and the server key as headers; the reply is parsed with Gson into the caller's class (String as is) and
 * handed to the IView on the main thread. An error status goes to OnError with that status, no connection with 0.
 * The base address is the system property {@code liom.server}, else the string resource server_address.
 */
public class Presenter {
    /**
     * Created on first use inside get_global, which synchronizes on the class so only one instance
     * is made.
     */
    private static Presenter _global;
    /**
     * Up to four requests run at once, and later ones wait in the pool's queue. Daemon threads do
     * not keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "Presenter");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * A concurrent set, because worker threads add and remove connections while cancelReq may be
     * iterating over it on another thread.
     */
    private final Set<HttpURLConnection> running = ConcurrentHashMap.newKeySet();
    // cancelReq starts a new generation; replies of older ones are dropped
    private volatile int generation;
    /**
     * Empty until setSERVER_KEY is called. An empty value is still sent as the Key header.
     */
    private String SERVER_KEY = "";

    public static synchronized Presenter get_global() {
        if (_global == null)
            _global = new Presenter();
        return _global;
    }

    /** The base address: the system property liom.server, else the string resource server_address. */
    public static String address(Context context) {
        // The default is evaluated first, so the string resource is always looked up even when the
        // property is set.
        return System.getProperty("liom.server", context.getString(R.string.server_address));
    }

    public void setSERVER_KEY(String SERVER_KEY) {
        this.SERVER_KEY = SERVER_KEY;
    }

    public <T> void GetAction(IView<T> view, String module, String action, String param, Class<T> cls) {
        request(view, "GET", module, action, param, null, null, cls);
    }

    public <T> void PostAction(IView<T> view, String module, String action, String param, Object body, Class<T> cls) {
        // The body is turned into JSON on the caller's thread. A null body becomes the text
        // "null".
        request(view, "POST", module, action, param, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", cls);
    }

    public <T> void PostFileAction(IView<T> view, String module, String action, String path, Bitmap bitmap, Class<T> cls) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The bitmap is always sent as JPEG at quality 90, whatever format the file at path has.
        // Only the file name of path is used.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        multipart(view, module, action, new File(path).getName(), "image", "image/jpeg", jpeg.toByteArray(), cls);
    }

    public <T> void PostAllFileAction(IView<T> view, String module, String action, String name, String kind, byte[] bytes, Class<T> cls) {
        // Only the last path segment is kept as the upload name, so "docs/a.pdf" is sent as
        // "a.pdf".
        multipart(view, module, action, new File(name).getName(), kind, "application/octet-stream", bytes, cls);
    }

    /**
     * Drops the connections in flight; their callbacks are not called.
     */
    public void cancelReq() {
        // The counter is raised before disconnecting. A reply already queued on the handler, or an
        // error the disconnect itself causes, then meets a newer generation and is dropped.
        generation++;
        for (HttpURLConnection connection : running)
            connection.disconnect();
    }

    private <T> void multipart(IView<T> view, String module, String action, String fileName, String kind, String type, byte[] bytes, Class<T> cls) {
        // The boundary changes with the clock on each call, which keeps it apart from the
        // boundaries of other uploads.
        String boundary = "----liom" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Two parts are built: a "type" text field carrying kind, then a "file" field with the
        // name, the content type and the raw bytes, which are written between head and tail.
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + kind + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: " + type + "\r\n\r\n";
        String tail = "\r\n--" + boundary + "--\r\n";
        body.write(head.getBytes(StandardCharsets.UTF_8), 0, head.getBytes(StandardCharsets.UTF_8).length);
        body.write(bytes, 0, bytes.length);
        body.write(tail.getBytes(StandardCharsets.UTF_8), 0, tail.length());
        // An empty param adds no segment, so uploads go to base/module/action.
        request(view, "POST", module, action, "", body.toByteArray(), "multipart/form-data; boundary=" + boundary, cls);
    }

    private <T> void request(IView<T> view, String method, String module, String action, String param, byte[] body, String contentType, Class<T> cls) {
        // The generation is taken before any work, so a cancelReq that comes while the request is
        // in flight drops its reply.
        final int gen = generation;
        Context context = nValue.getGlobal().getContext();
        String address = address(context);
        // Token and key are fixed at this moment; a change afterwards affects only later requests.
        String token = mLocalData.getToken(context), key = SERVER_KEY;
        executor.execute(() -> {
            HttpURLConnection connection = null;
            int status = 0;
            try {
                connection = (HttpURLConnection) new URL(address + "/" + module + "/" + action + path(param)).openConnection();
                running.add(connection);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod(method);
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Token", token);
                connection.setRequestProperty("Key", key);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    // Fixed-length mode sends the body without buffering it, so exactly
                    // body.length bytes must be written next.
                    connection.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                // The status stays 0 if anything fails before the response code arrives, so
                // OnError then receives 0.
                status = connection.getResponseCode();
                // Responses from 400 up are read from the error stream. If that stream is null,
                // read returns "".
                String reply = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (status >= 400) {
                    int code = status;
                    deliver(gen, () -> view.OnError(reply, code));
                } else {
                    // A reply that fails to parse throws here and goes to OnError with the
                    // successful status, such as 200.
                    T result = cls == String.class ? cls.cast(reply) : gson.fromJson(reply, cls);
                    deliver(gen, () -> view.OnSucceed(result));
                }
            } catch (Exception e) {
                int code = status;
                deliver(gen, () -> view.OnError(String.valueOf(e.getMessage()), code));
            } finally {
                // Every finished connection, successful or not, is removed from running, so the
                // set holds only connections still in flight.
                if (connection != null) {
                    running.remove(connection);
                    connection.disconnect();
                }
            }
        });
    }

    private void deliver(int gen, Runnable callback) {
        handler.post(() -> {
            // The generation is checked on the main thread when the callback runs, not when it was
            // posted.
            if (gen == generation)
                callback.run();
        });
    }

    /**
     * Splitting on "/" keeps the slashes as separators and encodes each segment. URLEncoder writes
     * a space as "+", which is replaced with %20 for the path. A null or empty param gives "".
     */
    private static String path(String param) throws Exception {
        StringBuilder path = new StringBuilder();
        if (param != null && !param.isEmpty())
            for (String part : param.split("/"))
                path.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        return path.toString();
    }

    private static String read(InputStream in) throws Exception {
        // An absent stream counts as an empty reply rather than an error.
        if (in == null)
            return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream stream = in) {
            // Reads in 8 KB chunks until read stops returning bytes, then decodes the whole reply
            // as UTF-8.
            for (int n; (n = stream.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
