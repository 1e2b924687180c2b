/*
 * Builds one spannable string in which each non-empty tag name becomes a padded label styled by
 * three spans, with the title after the labels. The other helper turns on strike-through without
 * clearing the paint's other flags.
 */
package com.valvitor.guoko.shared.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.valvitor.guoko.shared.bean.Tag;

import java.util.List;

/**
 * TextView text helpers.
 */
public class TextViewUtil {

    /**
     * Shows each tag's name as a small white-on-red label, then the title.
     */
    public static void setTagTitle(TextView textView, String title, List<Tag> tags) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (tags != null) {
            for (Tag tag : tags) {
                if (TextUtils.isEmpty(tag.name)) continue;
                // start and end cover the name plus its padding spaces; the tag "new" on an empty
                // builder spans 0 to 5.
                int start = text.length();
                text.append(" ").append(tag.name).append(" ");
                int end = text.length();
                // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the separator and the
                // title, out of the label's style.
                text.setSpan(new BackgroundColorSpan(Color.parseColor("#F38AB9")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This space lies outside the spans, so it separates labels unstyled.
                text.append(" ");
            }
        }
        // A null title leaves only the labels.
        if (title != null) text.append(title);
        textView.setText(text);
    }

    public static void addThroughLine(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
