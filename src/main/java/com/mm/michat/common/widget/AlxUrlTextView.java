package com.mm.michat.common.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.mm.michat.common.activity.WebActivity;

/**
 * A text view for text with HTML links (an agreement line such as 同意<a href="...">《使用协议》</a>):
 * setText renders the HTML, draws each link in the span colour without underline, and a tap on a
 * link opens it in WebActivity titled with the link's text.
 */
public class AlxUrlTextView extends AppCompatTextView {
    private int spanColor = Color.parseColor("#0066ff");

    public AlxUrlTextView(Context context) {
        super(context);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpanColor(String color) {
        try {
            spanColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // An unreadable colour keeps the one there was.
        }
    }

    public void setSpanColor(int color) {
        spanColor = color;
    }

    public void setText(String html) {
        if (html == null) {
            super.setText("");
            return;
        }
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan span : urls) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new LinkSpan(span.getURL(), builder.subSequence(start, end).toString()), start, end, flags);
        }
        super.setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private class LinkSpan extends ClickableSpan {
        private final String url;
        private final String title;

        LinkSpan(String url, String title) {
            this.url = url;
            this.title = title.replace("《", "").replace("》", "");
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(widget.getContext(), WebActivity.class);
            intent.putExtra("URI", url);
            intent.putExtra("title", title);
            if (!(widget.getContext() instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            widget.getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(spanColor);
            ds.setUnderlineText(false);
        }
    }
}
