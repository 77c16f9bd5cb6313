package app.upload;

import app.network.ErrorListener;

import b1.q_2;

import c1.i_2;

import java.nio.charset.Charset;

import k4.Intrinsics;

/**
 * A request whose body is a stored string encoded to bytes.
 */
public final class ByteBodyRequest extends i_2 {
    public final int kind;

    public final String text;

    /**
     * The first argument goes to the superclass. The field named text stores the second argument,
     * str, and that is what f() encodes as the body.
     */
    public ByteBodyRequest(String text, String str, q_2 callback, ErrorListener errorListener, int kind) {
        super(text, callback, errorListener);
        this.kind = kind;
        this.text = str;
    }

    /**
     * Every kind produces the same bytes, so kind does not change the body. The platform default
     * charset is used, which is UTF-8 on Android; for example "ñ" becomes 2 bytes. A null text
     * throws NullPointerException here.
     */
    @Override
    public final byte[] f() {
        switch (kind) {
            case 0: {
                String str = this.text;
                Charset charset = Charset.defaultCharset();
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
