package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.michat.app.MiChatApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * webview 配置和事件处理工具
 */
public class WebViewConfigurator {

    public WebView webView = null;
    public WebSettings settings = null;
    public WebViewClient client;

    public WebViewConfigurator(WebView webView) {
        this.webView = webView;
        this.settings = webView.getSettings();
    }

    /** Whether the url is on the app's own server (HOST or a host of its list), the one host that gets the login headers. */
    public static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(MiChatApplication.HOST) || MiChatApplication.hostList.contains(host));
    }

    /**
     * configure sets the cache mode back to LOAD_DEFAULT, so call this after configure for the
     * mode to stick.
     */
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void configure() {
        //设置基本选项
        settings.setUserAgentString(BaseApi.getUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug("onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.debug("onPageFinished", url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView this code has handled the url itself; false
                // lets the WebView load it as usual.
                boolean b;

                if (!StringUtils4.isEmpty(url) &&
                        (url.startsWith("http://"))) {
                    b = true;
                    Map<String, String> header = new HashMap<>();
                    // Credentials are added only for the app's own hosts; other http pages load
                    // with an empty header map.
                    if (isAppHost(url)) {
                        header.put("X-API-PASSWORD", UserSession.getPassword());
                        header.put("X-API-USERID", UserSession.getUserid());
                    }
                    view.loadUrl(url, header);
                } else if (!StringUtils4.isEmpty(url) &&
                        (url.startsWith("goto://"))) {
                    b = true;
                } else if (!StringUtils4.isEmpty(url) &&
                        (url.startsWith("in://"))) {
                    // Uses the WebView held by this configurator for the context, which is the
                    // same view when configure installed the client.
                    SchemeRouter.handleScheme(url, webView.getContext());
                    b = true;
                } else {
                    b = super.shouldOverrideUrlLoading(view, url);
                }
                return b;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.debug("onReceivedError", errorCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.debug("onReceivedSslError", error.toString());
                // Cancelling stops a page whose certificate fails instead of going on to load it.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.debug("shouldInterceptRequest", url);
                // Returning null lets the WebView fetch the resource itself; this overload only
                // logs the url.
                return null;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

        };
        //设置客户端
        webView.setWebViewClient(client);
    }
}
