/*
 * Turns the byte array emitted by an RxJava map step into a String, decoding it as UTF-8.
 */
package in.zeta.android.zetletstore;

import io.reactivex.functions.Function;

import com.google.common.base.Charsets;

import java.nio.charset.Charset;

final class BytesDecoder<T,R> implements Function {
  public static final BytesDecoder INSTANCE = new BytesDecoder();

  public Object apply(Object value) {
    return decodeUtf8((byte[]) value);
  }

  public final String decodeUtf8(byte[] value) {
    Charset charset = Charsets.UTF_8;
    // Malformed UTF-8 bytes become replacement characters rather than an error.
    return new String(value, charset);
  }
}
