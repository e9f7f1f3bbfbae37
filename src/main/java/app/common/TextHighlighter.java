/*
 * Builds styled text in which the first occurrence of a substring gets an absolute text size and a
 * foreground color, and in the second overload also a typeface style. If the substring is absent,
 * the text comes back with no new spans added.
 */
package app.common;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class TextHighlighter {
    /**
     * @param baseText    基本文本
     * @param highlightText 高亮文本
     * @return 高亮显示文本
     */
    public static CharSequence highlightText(String baseText,
                                             String highlightText,
                                             float textSize, int colorId,
                                             int flag) {
        // An empty base text is returned as the plain String, with no span builder made.
        if (baseText.length()>0) {
            int size = (int) textSize;
            // Only the first match is styled. For "Free 2G now" and "2G", the start is 5 and the
            // spans cover 5 to 7.
            int startFlag = baseText.indexOf(highlightText);
            Spannable spannable =  new SpannableStringBuilder(baseText);
            if (startFlag != -1) {
                // The one-argument AbsoluteSizeSpan takes pixels, and the int cast drops any
                // fraction of textSize.
                spannable.setSpan(new AbsoluteSizeSpan(size), startFlag,
                        startFlag + highlightText.length(), flag);
                // ForegroundColorSpan takes an ARGB color int, so colorId must already be a
                // resolved color, not a resource id.
                spannable.setSpan(new ForegroundColorSpan(colorId), startFlag,
                        startFlag + highlightText.length(), flag);
            }
            return spannable;
        }else {
            return baseText;
        }
    }

    /**
     * Like highlightText, on text that may already carry spans (they are kept), and with a
     * Typeface style (e.g. Typeface.ITALIC) for the highlight; a negative style adds none.
     */
    public static CharSequence highlightText(CharSequence baseText, String highlightText,
                                             float textSize, int color, int style, int flag) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(baseText);
        // The search runs on the plain string form, whose character positions match those in the
        // builder.
        int start = baseText.toString().indexOf(highlightText);
        if (start != -1) {
            int end = start + highlightText.length();
            spannable.setSpan(new AbsoluteSizeSpan((int) textSize), start, end, flag);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, flag);
            if (style >= 0) {
                spannable.setSpan(new StyleSpan(style), start, end, flag);
            }
        }
        return spannable;
    }
}
