/*
 * NullPointerException subtype, carrying a message, thrown when a null provider is registered.
 */
package app.ui.listener4.adapter.util;

/**
 * 错误信息处理.
 */
public class NullProviderException extends NullPointerException {
    public NullProviderException(String message) {
        super(message);
    }
}
