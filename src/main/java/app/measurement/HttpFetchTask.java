/*
 * Makes one HTTP request to a fixed URL on whatever thread runs it, reads the whole response body
 * into memory, and reports status, body, headers or failure through onResult. The client's prepare
 * runs before any network work. onResult does not call the listener directly; it posts the call to
 * the client context's task executor, so the listener's delegate runs there with the stored
 * request name.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public final class HttpFetchTask implements Runnable {

  public final DisabledFeature client;
  public final URL url;
  public final ResultListener listener;
  public final String name;

  public HttpFetchTask(DisabledFeature client, String name, URL url, byte[] body, Map headers, ResultListener listener) {
    this.client = client;
    // name must be non-empty and url and listener non-null; a failed check throws before any field
    // is set.
    Preconditions.checkNotEmpty(name);
    Preconditions.checkNotNull(url);
    Preconditions.checkNotNull(listener);
    this.url = url;
    this.listener = listener;
    this.name = name;
  }

  public final void onResult(int status, Exception exception, byte[] response, Map headers) {
    client.context.taskExecutor().execute(() -> {
      ResultListener resultListener = this.listener;
      String requestName = this.name;
      resultListener.delegate.handleResponse(requestName, status, exception, response, headers);
    });
  }

  @Override
  public final void run() {
    client.prepare();
    byte[] copy = null;
    Map headersMap = null;
    int code = 0;
    HttpURLConnection connection = null;
    try {
      URL url = this.url;
      URLConnection openConnection = url.openConnection();

      // A URL whose connection is not HTTP is sent down the IOException path, so the listener
      // still gets a result.
      if (!(openConnection instanceof HttpURLConnection)) {
        throw new IOException("Failed to obtain HTTP connection");
      }
      connection = (HttpURLConnection) openConnection;
      connection.setDefaultUseCaches(false);
      client.context.setup();
      // Connect timeout is 60 seconds and read timeout 61 seconds. Redirects are not followed, so
      // a 3xx status reaches the listener as it is.
      connection.setConnectTimeout(60000);
      client.context.setup();
      connection.setReadTimeout(61000);
      connection.setInstanceFollowRedirects(false);
      connection.setDoInput(true);

      // If a failure happens before this returns, code stays 0 and headersMap stays null in the
      // reported result.
      code = connection.getResponseCode();
      headersMap = connection.getHeaderFields();

      int read;
      byte[] buffer;
      ByteArrayOutputStream output;
      InputStream input = null;
      try {
        output = new ByteArrayOutputStream();
        input = connection.getInputStream();
        buffer = new byte[1024];
        // Copies the body in 1024-byte chunks until read signals end of stream; the finally block
        // closes the stream even if a read fails.
        while ((read = input.read(buffer)) > 0) {
          output.write(buffer, 0, read);
        }
        copy = output.toByteArray();
      } finally {
        if (input != null) {
          input.close();
        }
      }
    } catch (IOException exception) {
      // I/O failures are reported with the exception and no body, and the method returns without
      // rethrowing.
      if (connection != null) {
        connection.disconnect();
      }
      onResult(code, exception, null, headersMap);
      return;
    } catch (RuntimeException | Error throwable) {
      if (connection != null) {
        connection.disconnect();
      }
      onResult(code, null, null, headersMap);
      throw throwable;
    }
    connection.disconnect();

    // On success the full body goes to the listener with no exception.
    onResult(code, null, copy, headersMap);
  }
}
