package app.pick;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of an input as "*", like a password field. Only the display changes:
 * getText() still returns what was typed.
 */
public class MaskTransformation extends PasswordTransformationMethod {

    /** Character drawn in place of each typed one. */
    public static final char MASK = '*';

    /**
     * Returns a view of source in which every character reads as {@link #MASK}.
     */
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    /**
     * Text of the same length as the source, made only of mask characters.
     */
    public static class MaskedText implements CharSequence {

        public final CharSequence source;

        public MaskedText(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return MASK;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedText(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                builder.append(MASK);
            }
            return builder.toString();
        }
    }
}
