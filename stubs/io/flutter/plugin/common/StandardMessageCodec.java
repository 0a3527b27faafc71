/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.plugin.common;

/** In-process calls pass their objects as they are, so nothing is encoded. */
public class StandardMessageCodec implements MessageCodec<Object> {
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
