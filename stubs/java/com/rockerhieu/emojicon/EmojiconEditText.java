// A stand-in for Emojicon's EmojiconEditText (rockerhieu/emojicon), not the real library: an
// EditText that shows the emoji typed or inserted at the emoji size.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    private int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiconSize = Emojicons.readSize(this, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        emojiconSize = Emojicons.readSize(this, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (emojiconSize != 0 && getText() != null) {
            EmojiconHandler.addEmojis(getText(), emojiconSize, 0, -1);
        }
    }
}
