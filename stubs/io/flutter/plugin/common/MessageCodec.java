/* Stand-in for the Flutter host (not served): plain, in-process; see README. */
package io.flutter.plugin.common;

/**
 * Flutter's version declares encodeMessage and decodeMessage.
 */
public interface MessageCodec<T> {
}
