// Part of a stand-in for Emojicon (rockerhieu/emojicon), not the real library: reads the emoji
// size a layout gives (the app's emojiconSize attribute), else the text size.
package com.rockerhieu.emojicon;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

final class Emojicons {
    private Emojicons() {
    }

    static int readSize(TextView view, AttributeSet attrs) {
        int size = (int) view.getTextSize();
        if (attrs == null) return size;
        int attr = view.getResources().getIdentifier("emojiconSize", "attr", view.getContext().getPackageName());
        if (attr == 0) return size;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{attr});
        size = a.getDimensionPixelSize(0, size);
        a.recycle();
        return size;
    }
}
