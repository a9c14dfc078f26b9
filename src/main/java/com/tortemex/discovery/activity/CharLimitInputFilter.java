/*
 * Caps a text field at the activity's maxLength in weighted units, where a char below 0x80 counts
 * 1 and any other char counts 2. On each edit it rejects, trims or accepts the inserted text so
 * the total stays within the cap.
 */
package com.tortemex.discovery.activity;

import android.text.InputFilter;
import android.text.Spanned;

class CharLimitInputFilter implements InputFilter {

    final TextEditActivity activity;

    CharLimitInputFilter(TextEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Weights each UTF-16 char one by one, so "ab中" gives 1 + 1 + 2 = 4.
     */
    private int countBytes(String str) {
        int ret = 0;
        for (int i = 0, len = str.length(); i < len; i++) {
            if (str.charAt(i) < 0x80) {
                ret++;
            } else {
                ret += 2;
            }
        }
        return ret;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int srcByteLen = countBytes(source.toString());
        // Units the field keeps after the edit: all of dest minus the span dstart..dend that this
        // input replaces.
        int dstByteLen = countBytes(dest.toString())
                - countBytes(dest.subSequence(dstart, dend).toString());
        // Once the field has reached the limit, all new input is rejected; the part of dest being
        // replaced is not counted.
        if (dstByteLen >= activity.maxLength) {
            return "";
        } else if (srcByteLen + dstByteLen > activity.maxLength) {
            // Input would overflow, so the longest prefix of source that fits is kept; with
            // maxLength 5 and 3 units kept, "x中y" gives "x", because 'x' makes 4 and 中 would make
            // 6.
            StringBuilder builder = new StringBuilder();
            char[] sourceChars = source.toString().toCharArray();
            int totalLen = dstByteLen;
            for (int i = 0; i < sourceChars.length; i++) {
                char c = sourceChars[i];
                int byteLen = c < 0x80 ? 1 : 2;
                if (totalLen + byteLen > activity.maxLength) {
                    return builder.toString();
                } else {
                    totalLen += byteLen;
                    builder.append(c);
                }
            }
        }

        // Everything fits, so source is accepted as given.
        return source;
    }
}
