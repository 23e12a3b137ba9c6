/*
 * Declares a callback that receives one String of text.
 */
package in.apollo.android;

public interface TextListener {
    void handleText(String text);
}
