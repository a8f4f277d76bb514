package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.SchemeRouter;
import unnamed.UserSession;
import unnamed.WebViewConfigurator;

/**
 * A home tab whose key is "web": the web page at the tab's url, loaded with the user's id and
 * password headers like the other in-app pages. http(s) links stay in the page; the app's own
 * in:// links are handed to SchemeRouter.
 */
public class PartyFragment extends MichatBaseFragment {
    private static final String KEY_BEAN = "nearlist_bean";

    private SysParamBean.NearlistBean bean;
    private WebView webView;
    private ProgressBar progressBar;
    private final Map<String, String> headers = new HashMap<>();

    public static PartyFragment newInstance(SysParamBean.NearlistBean bean) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_BEAN, bean);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PartyFragment() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_party;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            bean = getArguments().getParcelable(KEY_BEAN);
        }
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url, WebViewConfigurator.isAppHost(url) ? headers : new HashMap<String, String>());
                    return true;
                }
                SchemeRouter.handleScheme(url, getContext());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
        if (bean == null || TextUtils.isEmpty(bean.url) || webView == null) {
            return;
        }
        headers.put("X-API-USERID", UserSession.getUserid());
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(bean.url, headers);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
