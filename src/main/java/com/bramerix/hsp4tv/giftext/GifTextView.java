/*
 * Shows a message in a TextView and draws an inline icon, sized to the font, in place of its last
 * "[音频]". setGifText finds the tag, scales the icon to the text size and lays an ImageSpan over
 * the tag's characters, so the underlying string stays unchanged.
 */
package com.bramerix.hsp4tv.giftext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.bramerix.hsp4tv.R;

/**
 * Text view that shows a trailing "[音频]" tag as an audio icon.
 */
public class GifTextView extends AppCompatTextView {

    private static final String AUDIO_TAG = "[音频]";

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text with its last "[音频]" replaced by the icon, sized to the text; text
     * without the tag is shown as it is.
     */
    public void setGifText(String text) {
        // lastIndexOf means only the final tag becomes the icon: in "a[音频]b[音频]" start is 6 and
        // the first tag stays plain text. text must not be null.
        int start = text.lastIndexOf(AUDIO_TAG);
        if (start < 0) {
            setText(text);
            return;
        }
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_audio_playing);
        // getTextSize is in pixels and the cast truncates, so 24.5 gives a 24 by 24 icon; an
        // ImageSpan needs these bounds to draw.
        int size = (int) getTextSize();
        icon.setBounds(0, 0, size, size);
        SpannableString spannable = new SpannableString(text);
        // The span covers the tag's 4 characters; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside the image.
        spannable.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), start,
                start + AUDIO_TAG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
