package in.zeta.android.zetletstore;

import b.b.d.g_2;

import com.google.common.base.Charsets;

import java.nio.charset.Charset;

/**
 * Turns stored bytes into a String, always as UTF-8 and never with the platform charset.
 */
final class BytesDecoder<T,R> implements g_2 {
  public static final BytesDecoder INSTANCE = new BytesDecoder();

  public Object a(Object value) {
    return decodeUtf8((byte[]) value);
  }

  public final String decodeUtf8(byte[] value) {
    Charset charset = Charsets.UTF_8;
    return new String(value, charset);
  }
}
