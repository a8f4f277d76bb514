package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mm.michat.R;

/**
 * The anchor challenge page (a web page of the room's treasure-chest challenge), shown over the room.
 * Reads "web_url" from its arguments.
 */
public class AnchorChallengeDialog extends BaseDialogFragment {

    private WebView web_view;
    private ProgressBar progress_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_anchor_challenge;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        web_view = (WebView) view.findViewById(R.id.web_view);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        String url = getArguments() != null ? getArguments().getString("web_url") : null;
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String loadedUrl) {
                super.onPageFinished(v, loadedUrl);
                if (progress_bar != null) {
                    progress_bar.setVisibility(View.GONE);
                }
            }
        });
        if (url != null) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public void onDestroyView() {
        if (web_view != null) {
            web_view.destroy();
            web_view = null;
        }
        super.onDestroyView();
    }
}
