// A stand-in for Emojicon's EmojiconHandler (rockerhieu/emojicon), not the real library: finds the
// emoji in a text and draws each at the emoji size (the real library swaps in its own images;
// this one keeps the system's emoji glyphs).
package com.rockerhieu.emojicon;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public final class EmojiconHandler {

    private EmojiconHandler() {
    }

    /** Emoji: pictographs, symbols and dingbats, flags, enclosed ideographs, with their modifiers. */
    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x3297 || codePoint == 0x3299
                || codePoint == 0xFE0F || codePoint == 0x20E3;
    }

    /** Sizes the emoji of text[start, start+length) (length -1: to the end) at size px. */
    public static void addEmojis(Spannable text, int size, int start, int length) {
        int end = length < 0 || start + length > text.length() ? text.length() : start + length;
        for (AbsoluteSizeSpan old : text.getSpans(0, text.length(), EmojiSizeSpan.class)) {
            text.removeSpan(old);
        }
        int i = Math.max(0, start);
        while (i < end) {
            int cp = Character.codePointAt(text, i);
            int n = Character.charCount(cp);
            if (isEmoji(cp)) {
                text.setSpan(new EmojiSizeSpan(size), i, i + n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += n;
        }
    }

    static final class EmojiSizeSpan extends AbsoluteSizeSpan {
        EmojiSizeSpan(int size) {
            super(size);
        }
    }
}
