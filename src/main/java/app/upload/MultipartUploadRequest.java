package app.upload;

import app.reporting.ErrorSink;

import app.vehicles.ImageAttachment;

import b1.b_2;
import b1.i_2;
import b1.j_2;
import b1.l_2;
import b1.p_2;
import b1.q_2;
import b1.r_2;
import b1.s_2;

import h5.g_2;

import q3.a_2;

import k4.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Multipart POST carrying one image under field "pic" and one text field "envaz" holding
 * authToken.
 */
public final class MultipartUploadRequest extends l_2 {

    public final String boundary;
    public final String newline;
    public final String dashes;

    public final String authToken;
    public final String fileName;
    public final byte[] imageBytes;
    public q_2 listener;

    public MultipartUploadRequest(String authToken, String fileName, byte[] imageBytes, PhotoMarkListener listener, ErrorSink errorListener) {
        super("https://uploads.example/inicio/demo/fupload2.php?apicall=uploadpic", errorListener);
        this.authToken = authToken;
        this.fileName = fileName;
        this.imageBytes = imageBytes;
        this.listener = listener;
        this.dashes = "--";
        this.newline = "\r\n";
        // The boundary includes the current millisecond time, so each request gets its own. It
        // must match the one declared in g().
        this.boundary = "imageRequest" + System.currentTimeMillis();
    }

    @Override
    public final void b(s_2 error) {
        p_2 errorListener;
        Intrinsics.checkNotNullParameter(error, "error");
        // The error listener o is read while holding lock n. The callback itself runs outside the
        // lock.
        synchronized (n) {
            errorListener = this.o;
        }
        if (errorListener != null) {
            errorListener.b(error);
        }
    }

    @Override
    public final void c(Object o) {
        j_2 response = (j_2) o;
        Intrinsics.checkNotNullParameter(response, "response");
        // If listener is null, the reply is dropped.
        q_2 listener = this.listener;
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    public final byte[] f() {
        byte[] body;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            j();
            // j() builds a fresh map on every call.
            Map paramsEncoding = j();
            HashMap dt = (HashMap) paramsEncoding;
            if (!dt.isEmpty()) {
                addTextParts(dataOutputStream, (HashMap) j());
            }
            HashMap hashMap = new HashMap();
            hashMap.put("pic", new ImageAttachment(this.fileName, this.imageBytes));
            HashMap authToken2 = hashMap;
            if (!authToken2.isEmpty()) {
                addFileParts(dataOutputStream, authToken2);
            }
            // The closing "--boundary--\r\n" must be written after every part, or the body is
            // incomplete.
            dataOutputStream.writeBytes(this.dashes + this.boundary + this.dashes + this.newline);
            body = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(body, "byteArrayOutputStream.toByteArray()");
        } catch (IOException ioException) {
            ioException.printStackTrace();
            Map params = j();
            // j() always holds "envaz", so this branch always encodes params and body is not null.
            if (((HashMap) params).size() > 0) {
                body = l_2.d(params);
            } else {
                body = null;
            }
            Intrinsics.checkNotNullExpressionValue(body, "super.getBody()");
        }
        return body;
    }

    @Override
    public final String g() {
        return "multipart/form-data;boundary=" + this.boundary;
    }

    @Override
    public final Map i() {
        Map headers = Collections.emptyMap();
        Intrinsics.checkNotNullExpressionValue(headers, "super.getHeaders()");
        return headers;
    }

    @Override
    public final Map j() {
        // A null authToken is concatenated in addTextParts and sent as the text "null".
        HashMap params = new HashMap();
        params.put("envaz", this.authToken);
        return params;
    }

    @Override
    public final r_2 n(j_2 response) {
        r_2 parsedResponse;
        try {
            b_2 parseCacheHeaders = a_2.D(response);
            parsedResponse = new r_2(response, parseCacheHeaders);
        } catch (Exception e) {
            i_2 parseError = new i_2(e);
            parsedResponse = new r_2(parseError);
        }
        return parsedResponse;
    }

    /**
     * Each part is written as: boundary line, disposition, optional Content-Type, a blank line,
     * the data, then CRLF.
     */
    public final void addFileParts(DataOutputStream dataOutputStream, HashMap hashMap) throws IOException {
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            ImageAttachment image = (ImageAttachment) entry.getValue();
            dataOutputStream.writeBytes(this.dashes + this.boundary + this.newline);
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"; filename=\"" + image.name + "\"" + this.newline);
            String type = image.extension;
            // Content-Type is written only when g_2.G(extension) gives non-empty text.
            boolean mimeType = g_2.G(type).toString().length() > 0;
            String contentType = type;
            if (mimeType) {
                dataOutputStream.writeBytes("Content-Type: " + contentType + this.newline);
            }
            dataOutputStream.writeBytes(this.newline);
            ByteArrayInputStream imageStream = new ByteArrayInputStream(image.data);
            int bytesAvailable = imageStream.available();

            // The image is copied in chunks of up to 1048576 bytes (1024*1024). A 2,500,000-byte
            // image takes three writes: 1048576, 1048576 and 402848. An empty image gives a read
            // of 0, so the part is left with no data. ByteArrayInputStream fills each requested
            // chunk completely, so writing bufferSize matches the bytes read.
            int maxBufferSize = 1048576;  //1MB
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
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
     * writeBytes keeps only the low 8 bits of each char, so text values are sent correctly only
     * when every char fits in 8 bits.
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
