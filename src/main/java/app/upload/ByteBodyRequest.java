/*
 * Builds a Volley POST whose body is the given text encoded with the platform's default charset,
 * instead of the form-encoded parameters a StringRequest sends by default. Only getBody is
 * overridden, so the reply still reaches the listener as a string.
 */
package app.upload;

import com.android.volley.Response.ErrorListener;

import com.android.volley.Response.Listener;

import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public final class ByteBodyRequest extends StringRequest {
    /**
     * Chooses a branch in getBody. Every value, including any outside 0 to 3, yields the same
     * bytes.
     */
    public final int kind;

    /**
     * Encoded again on each getBody call. If it is null, getBody throws NullPointerException at
     * getBytes.
     */
    public final String text;

    /**
     * The request goes to url, and getBody() encodes text as the body.
     */
    public ByteBodyRequest(String url, String text, Listener callback, ErrorListener errorListener, int kind) {
        // The method is always POST, because Volley only asks for a body on POST, PUT and PATCH
        // requests.
        super(Method.POST, url, callback, errorListener);
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final byte[] getBody() {
        // Each case and the default encode text with Charset.defaultCharset(), so the bytes depend
        // on the device setting: "é" is 2 bytes under UTF-8 and 1 byte under ISO-8859-1.
        switch (kind) {
            case 0: {
                String str = this.text;
                Charset charset = Charset.defaultCharset();
                // These Kotlin intrinsic checks throw NullPointerException if the charset or the
                // byte array came back null.
                Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
                byte[] bytes = str.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
            case 1: {
                String str = this.text;
                Charset charset = Charset.defaultCharset();
                Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
                byte[] bytes = str.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
            case 2: {
                String str = this.text;
                Charset charset = Charset.defaultCharset();
                Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
                byte[] bytes = str.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
            case 3: {
                String str = this.text;
                Charset charset = Charset.defaultCharset();
                Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
                byte[] bytes = str.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
            default: {
                String str = this.text;
                Charset charset = Charset.defaultCharset();
                Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
                byte[] bytes = str.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
        }
    }
}
