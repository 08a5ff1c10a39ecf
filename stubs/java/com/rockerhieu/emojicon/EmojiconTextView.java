// A stand-in for Emojicon's EmojiconTextView (rockerhieu/emojicon), not the real library: a
// TextView that shows the emoji of its text at the emoji size.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        emojiconSize = Emojicons.readSize(this, attrs);
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        EmojiconHandler.addEmojis(builder, emojiconSize == 0 ? (int) getTextSize() : emojiconSize, 0, -1);
        super.setText(builder, type);
    }

    /** The emoji size in px. */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        setText(getText());
    }
}
