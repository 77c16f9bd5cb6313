/*
 * Builds a Volley POST that uploads one image as multipart/form-data to AppConfig.server plus a
 * fixed upload path, together with a text part that carries the auth token under "envaz". getBody
 * writes the text parts from getParams, then one file part named "pic" wrapping the file name and
 * bytes, then the closing delimiter. getBodyContentType declares the same boundary.
 * parseNetworkResponse passes the raw NetworkResponse through unchanged, with its cache headers,
 * to the listener supplied to the constructor.
 */
package app.upload;

import app.config.AppConfig;

import app.vehicles.ImageAttachment;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MultipartUploadRequest extends Request {

    /**
     * Written between parts in getBody and declared in the Content-Type header. The two must be
     * identical or the server cannot split the body into parts.
     */
    public final String boundary;
    /**
     * CRLF, the line ending that multipart headers and delimiters use.
     */
    public final String newline;
    /**
     * Written before every boundary, and also after it in the final closing delimiter.
     */
    public final String dashes;

    public final String authToken;
    public final String fileName;
    /**
     * Sent whole as the file part. An empty array gives a part with no content.
     */
    public final byte[] imageBytes;
    /**
     * Receives the raw NetworkResponse. deliverResponse skips delivery when this is null.
     */
    public Listener listener;

    public MultipartUploadRequest(String authToken, String fileName, byte[] imageBytes, PhotoMarkListener listener, ErrorListener errorListener) {
        // The URL is fixed. Only the token, file name and bytes change from one request to the
        // next.
        super(Method.POST, AppConfig.server + "fupload2.php?apicall=uploadpic", errorListener);
        this.authToken = authToken;
        this.fileName = fileName;
        this.imageBytes = imageBytes;
        this.listener = listener;
        this.dashes = "--";
        this.newline = "\r\n";
        // The boundary includes the current millisecond time, so each request gets its own. It
        // must match the one declared in getBodyContentType().
        this.boundary = "imageRequest" + System.currentTimeMillis();
    }

    @Override
    public final void deliverError(VolleyError error) {
        ErrorListener errorListener;
        Intrinsics.checkNotNullParameter(error, "error");
        // The error listener is read under the request's lock. The callback itself runs outside
        // the lock.
        errorListener = getErrorListener();
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public final void deliverResponse(Object o) {
        // The cast matches parseNetworkResponse, which returns the NetworkResponse itself as the
        // success value.
        NetworkResponse response = (NetworkResponse) o;
        Intrinsics.checkNotNullParameter(response, "response");
        Listener listener = this.listener;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        byte[] body;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            getParams();
            // getParams() builds a fresh map on every call.
            Map paramsEncoding = getParams();
            // The cast holds because getParams returns a HashMap. The map always holds "envaz", so
            // the text part is always written.
            HashMap dt = (HashMap) paramsEncoding;
            if (!dt.isEmpty()) {
                addTextParts(dataOutputStream, (HashMap) getParams());
            }
            // This map has exactly one entry, so addFileParts writes a single image under the
            // field name "pic".
            HashMap hashMap = new HashMap();
            hashMap.put("pic", new ImageAttachment(this.fileName, this.imageBytes));
            HashMap authToken2 = hashMap;
            if (!authToken2.isEmpty()) {
                addFileParts(dataOutputStream, authToken2);
            }
            // The closing delimiter "--boundary--" plus CRLF ends the body. With boundary
            // imageRequest123 the line is "--imageRequest123--\r\n".
            dataOutputStream.writeBytes(this.dashes + this.boundary + this.dashes + this.newline);
            body = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(body, "byteArrayOutputStream.toByteArray()");
        } catch (IOException ioException) {
            ioException.printStackTrace();
            Map params = getParams();
            // getParams() always holds "envaz", so this branch always encodes params and body is not null.
            if (((HashMap) params).size() > 0) {
                body = super.getBody();
            } else {
                body = null;
            }
            Intrinsics.checkNotNullExpressionValue(body, "super.getBody()");
        }
        return body;
    }

    @Override
    public final String getBodyContentType() {
        // For example, boundary "imageRequest123" gives
        // "multipart/form-data;boundary=imageRequest123", with no space after the semicolon.
        return "multipart/form-data;boundary=" + this.boundary;
    }

    @Override
    public final Map getHeaders() {
        // Returns an immutable empty map, so no extra headers are sent. The token travels only in
        // the body.
        Map headers = Collections.emptyMap();
        Intrinsics.checkNotNullExpressionValue(headers, "super.getHeaders()");
        return headers;
    }

    @Override
    public final Map getParams() {
        // Creates a new HashMap on every call. getBody casts the result to HashMap, so the
        // returned type must stay a HashMap.
        HashMap params = new HashMap();
        params.put("envaz", this.authToken);
        return params;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        Response parsedResponse;
        try {
            // The body is not parsed here. The whole NetworkResponse becomes the result, with
            // cache metadata taken from its headers. Any exception becomes a ParseError, which
            // goes to the error listener.
            Cache.Entry parseCacheHeaders = HttpHeaderParser.parseCacheHeaders(response);
            parsedResponse = Response.success(response, parseCacheHeaders);
        } catch (Exception e) {
            ParseError parseError = new ParseError(e);
            parsedResponse = Response.error(parseError);
        }
        return parsedResponse;
    }

    public final void addFileParts(DataOutputStream dataOutputStream, HashMap hashMap) throws IOException {
        // For each entry, writes in order: the boundary line, the disposition header with field
        // and file name, an optional Content-Type, a blank line, the raw bytes, and a CRLF.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            ImageAttachment image = (ImageAttachment) entry.getValue();
            dataOutputStream.writeBytes(this.dashes + this.boundary + this.newline);
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"; filename=\"" + image.name + "\"" + this.newline);
            // The extension is written verbatim as the part's Content-Type value.
            String type = image.extension;
            // Content-Type is written only when the trimmed extension gives non-empty text.
            boolean mimeType = StringsKt.trim((CharSequence) type).toString().length() > 0;
            String contentType = type;
            if (mimeType) {
                dataOutputStream.writeBytes("Content-Type: " + contentType + this.newline);
            }
            dataOutputStream.writeBytes(this.newline);
            ByteArrayInputStream imageStream = new ByteArrayInputStream(image.data);
            // For a ByteArrayInputStream, available() is the count of unread bytes. The loop
            // therefore copies in chunks of at most 1 MB: a 2,500,000-byte image goes out as
            // 1,048,576 + 1,048,576 + 402,848 bytes.
            int bytesAvailable = imageStream.available();

            int maxBufferSize = 1048576;  //1MB
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // The buffer is sized once, from the first chunk, which is the largest, so later reads
            // always fit. For an empty image, read with length 0 returns 0 and the loop never
            // runs.
            byte[] buffer = new byte[bufferSize];
            int bytesRead = imageStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, bufferSize);
                bytesAvailable = imageStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = imageStream.read(buffer, 0, bufferSize);
            }
            dataOutputStream.writeBytes(this.newline);
        }
    }

    /**
     * Each entry becomes a part with only a disposition line, a blank line and the value.
     * writeBytes keeps the low eight bits of each char, so only characters up to U+00FF pass
     * unchanged. A null value is written as the text "null".
     */
    public final void addTextParts(DataOutputStream dataOutputStream, HashMap hashMap) throws IOException {
        try {
            for (Map.Entry dataValue : (Set<Map.Entry>) hashMap.entrySet()) {
                dataOutputStream.writeBytes(this.dashes + this.boundary + this.newline);
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) dataValue.getKey()) + "\"" + this.newline);
                dataOutputStream.writeBytes(this.newline);
                dataOutputStream.writeBytes((String) dataValue.getValue() + this.newline);
            }
        } catch (UnsupportedEncodingException exception) {
            throw new RuntimeException("Unsupported encoding not supported: UTF-8 with error: " + exception.getMessage(), exception);
        }
    }
}
