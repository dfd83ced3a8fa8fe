/*
 * Wraps a SpannableStringBuilder with a cursor on the last appended piece, so colours can be
 * applied in a fluent chain.
 */
package tai.mengzhu.circle.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a styled text piece by piece; setColor colours the text appended last.
 */
public class SpannableTextBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart;

    public SpannableTextBuilder append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpannableTextBuilder newLine() {
        // Leaves lastStart unchanged, so setColor right after newLine also colours the line break.
        builder.append('\n');
        return this;
    }

    public SpannableTextBuilder setColor(int color) {
        // Exclusive ends keep later appends outside the span: after append("冲:") at length 10, the
        // span covers 10 to 12.
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
