/*
 * Wraps either an HTTP connection or a sequential executor behind one Closeable, and mode decides
 * which cast each method makes. For a connection, close disconnects and readErrorBody reports
 * failed responses. For an executor, the constructor claims its pending slot for the calling
 * thread, and close releases that slot and runs the next step.
 */
package network.fetch;

import com.google.android.gms.common.internal.Preconditions;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;
import app.mlkit.SequentialExecutor;

public final class HttpFetcher implements Closeable {

    // An HttpURLConnection in mode 0, a SequentialExecutor in mode 1.
    public final Object target;

    public final int mode;

    public HttpFetcher(SequentialExecutor selectedFuture) {
        this.mode = 1;
        this.target = selectedFuture;
        // Records the calling thread in the executor's slot; the check throws
        // IllegalStateException when a previous holder was already recorded there.
        Preconditions.checkState(selectedFuture.pending.getAndSet(Thread.currentThread()) == null);
    }

    public HttpFetcher(HttpURLConnection conn) {

        this.mode = 0;
        this.target = conn;
    }

    @Override
    public final void close() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((HttpURLConnection) target).disconnect();
                break;
            default:
                SequentialExecutor selectedFuture = (SequentialExecutor) target;
                selectedFuture.pending.set(null);
                selectedFuture.runNext();
                break;
        }
    }

    /**
     * Works only in mode 0, because the target is cast to a connection. Returns null for any 2xx
     * status. Otherwise it builds 'Unable to fetch <url>. Failed with <code>' plus a newline, then
     * each error-stream line with its own newline, so a 404 with a two-line body gives three
     * lines.
     */
    public final String readErrorBody() {
        HttpURLConnection conn = (HttpURLConnection) this.target;
        boolean test2 = false;
        try {
            // An IOException here leaves test2 false, so the request is handled as failed.
            if (conn.getResponseCode() / 100 == 2) {
                test2 = true;
            }
        } catch (IOException ignored) {
        }

        if (!test2) {
            BufferedReader reader = null;
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("Unable to fetch ").append(conn.getURL()).append(". Failed with ").append(conn.getResponseCode()).append("\n");
                if (conn.getErrorStream() == null) {
                    return builder.toString();
                }
                reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                String json;
                StringBuilder response = new StringBuilder();
                while ((json = reader.readLine()) != null) {
                    response.append(json);
                    response.append('\n');
                }
                return builder.append(response.toString()).toString();
            } catch (IOException ex) {
                Logger.warning("get error failed ", ex);
                return ex.getMessage();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception ex) {
                }

            }

        }
        return null;
    }
}
