// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer): a local HTTP proxy that caches each URL in a file.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * This stub has no shutdown and no cache listeners, both of which AndroidVideoCache's server
 * offers.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final String HOST = "127.0.0.1";

    private final File cacheDir;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;
    private final int port;
    private final Map<String, Download> downloads = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(HOST));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot open the video cache proxy", e);
        }
        port = serverSocket.getLocalPort();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
    }

    /** A file URI when url is fully cached, otherwise the proxy address that fetches and caches it. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        // Unlike AndroidVideoCache, which pings its proxy and returns the original URL when the
        // ping fails, this stub always returns the proxy address.
        try {
            return "http://" + HOST + ":" + port + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the whole resource is in the cache; takes an original URL or one returned by getProxyUrl. */
    public boolean isCached(String url) {
        // AndroidVideoCache's isCached looks up only the original URL. This stub also accepts a
        // file URI or one of its own proxy addresses and maps it back.
        if (url.startsWith("file:")) {
            return new File(Uri.parse(url).getPath()).exists();
        }
        String prefix = "http://" + HOST + ":" + port + "/";
        if (url.startsWith(prefix)) {
            url = decode(url.substring(prefix.length()));
        }
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            String ext = Uri.parse(url).getLastPathSegment();
            int dot = ext == null ? -1 : ext.lastIndexOf('.');
            if (dot >= 0 && ext.length() - dot <= 5) name.append(ext.substring(dot));
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                Log.w(TAG, "accept failed", e);
            }
        }
    }

    /** Answers one GET /<encoded url> request, from the start or from a "Range: bytes=N-" offset. */
    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = in.readLine();
            long start = 0;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("range:") && line.contains("bytes=")) {
                    String from = line.substring(line.indexOf("bytes=") + 6).split("-")[0].trim();
                    if (!from.isEmpty()) start = Long.parseLong(from);
                }
            }
            if (requestLine == null || requestLine.split(" ").length < 2) return;
            String url = decode(requestLine.split(" ")[1].substring(1));
            // A ranged request here waits until the single download, which starts at byte zero,
            // reaches its offset. AndroidVideoCache may instead serve a request far past the
            // cached bytes straight from the origin, without caching it.
            Download download = startDownload(url);
            OutputStream out = socket.getOutputStream();
            if (!download.awaitHeaders()) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                return;
            }
            long total = download.total;
            StringBuilder head = new StringBuilder(start > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            head.append("Accept-Ranges: bytes\r\nConnection: close\r\nContent-Type: ").append(download.mime).append("\r\n");
            if (total >= 0) {
                head.append("Content-Length: ").append(total - start).append("\r\n");
                if (start > 0) head.append("Content-Range: bytes ").append(start).append('-').append(total - 1).append('/').append(total).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes("UTF-8"));
            download.copyTo(out, start);
            out.flush();
        } catch (IOException e) {
            Log.d(TAG, "client closed: " + e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Download startDownload(String url) {
        synchronized (downloads) {
            Download download = downloads.get(url);
            if (download == null) {
                download = new Download(url, cacheFile(url));
                downloads.put(url, download);
                final Download d = download;
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        d.run();
                    }
                });
            }
            return download;
        }
    }

    /** Deletes the least recently used cached files until the folder fits maxCacheSize. */
    private void trimCache() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) size += f.length();
        for (File f : files) {
            if (size <= maxCacheSize) break;
            if (f.getName().endsWith(".download")) continue;
            size -= f.length();
            f.delete();
        }
    }

    /** One fetch of an original URL into the cache; readers follow the bytes as they arrive. */
    private class Download {
        final String url;
        final File done;
        final File partial;
        volatile long total = -1;
        volatile long written;
        volatile String mime = "application/octet-stream";
        volatile boolean headers;
        volatile boolean finished;
        volatile boolean failed;

        Download(String url, File done) {
            this.url = url;
            this.done = done;
            this.partial = new File(done.getPath() + ".download");
        }

        void run() {
            HttpURLConnection connection = null;
            try {
                if (done.exists()) {
                    total = written = done.length();
                    finished = true;
                } else {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
                    String length = connection.getHeaderField("Content-Length");
                    if (length != null) total = Long.parseLong(length.trim());
                    if (connection.getContentType() != null) mime = connection.getContentType();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(partial);
                    signal();
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            out.flush();
                            written += n;
                            signal();
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (total >= 0 && written != total) throw new IOException("short read " + written + "/" + total);
                    synchronized (this) {
                        total = written;
                        if (!partial.renameTo(done)) throw new IOException("cannot store " + done);
                        finished = true;
                    }
                    trimCache();
                }
            } catch (IOException e) {
                Log.w(TAG, "fetch failed: " + url, e);
                partial.delete();
                failed = true;
            } finally {
                if (connection != null) connection.disconnect();
                synchronized (downloads) {
                    downloads.remove(url);
                }
                signal();
            }
        }

        /** Headers known or more bytes written: wakes the readers. */
        private synchronized void signal() {
            headers = true;
            notifyAll();
        }

        /** Waits until the response headers of the original are known; false if the fetch failed first. */
        synchronized boolean awaitHeaders() {
            while (!headers && !failed) {
                try {
                    wait(1000);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return !failed || finished;
        }

        /** Copies the resource from offset start to out, waiting for bytes not fetched yet. */
        void copyTo(OutputStream out, long start) throws IOException {
            InputStream in;
            synchronized (this) {
                in = new FileInputStream(finished || !partial.exists() ? done : partial);
            }
            try {
                long pos = start;
                if (in.skip(start) != start) return;
                byte[] buffer = new byte[8192];
                while (true) {
                    long available = written;
                    if (pos < available) {
                        int n = in.read(buffer, 0, (int) Math.min(buffer.length, available - pos));
                        if (n < 0) return;
                        out.write(buffer, 0, n);
                        pos += n;
                        continue;
                    }
                    if (finished || failed) return;
                    synchronized (this) {
                        if (written <= pos && !finished && !failed) {
                            try {
                                wait(1000);
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                }
            } finally {
                in.close();
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(new File(context.getCacheDir(), "video-cache"), maxCacheSize);
        }
    }
}
