/*
 * Hosts a WebView that signs the user into the web panel by posting a stored login token, then
 * steers the panel's navigations. onViewCreated takes the address from the fragment arguments,
 * sets up the WebView, clears cookies when the stored user id changes, and installs a client. That
 * client turns some links into a token re-post, a dialer, a mail composer or an in-app broadcast.
 * It also shows and hides a loading bar around each page and replaces a failed page load with a
 * built-in offline page.
 */
package io.callback24.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.callback24.CommonClass;
import io.callback24.R;
import io.callback24.Services.WSApiClientService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.Set;

public class WebViewFragment extends Fragment {

    private SwipeRefreshLayout pullToRefresh;
    private WebView webView;
    private ProgressBar webViewLoading;
    WSApiClientService wsApiClientService;
    /**
     * Static, so every instance shares it; each onViewCreated overwrites it, and all clients post
     * the value written last.
     */
    private static String postData = "";

    Uri uri = null;

    /**
     * The system calls this constructor when it recreates the fragment; onViewCreated then
     * replaces this default with the address saved in the arguments, if any.
     */
    public WebViewFragment(){
        uri = Uri.parse( "https://panel.service.example");
    }

    // The address also goes into the arguments, which the system keeps when it recreates the fragment.
    public WebViewFragment(Uri uri){
        this.uri = uri;
        Bundle arguments = new Bundle();
        arguments.putString("uri", uri.toString());
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the inflater builds no layout params for the root, so the root's
        // layout_ attributes are ignored.
        return inflater.inflate(R.layout.fragment_webview, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
            uri = Uri.parse(getArguments().getString("uri"));

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        SharedPreferences settings = getContext().getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // 0 is the default when no user was recorded yet, so the first stored user id other than 0
        // clears cookies below.
        int lastLoggedInUser = settings.getInt("lastLoggedInUser", 0);
        webView = view.findViewById(R.id.webView);
        webViewLoading = view.findViewById(R.id.webview_loading);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkLoads(false); // turn on network
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        try {
            final String user_id = sharedPreferences.getString("user_id", null);

            // a different user logged in since the last session, drop the old session cookies
            if(user_id != null && lastLoggedInUser != Integer.parseInt(user_id)){
                // Example: lastLoggedInUser 5 and user_id "7" arrive here, clear cookies and store
                // 7, so the next start with "7" skips this. parseInt needs a decimal integer
                // string and throws NumberFormatException otherwise, which the catch below does
                // not handle.
                cleanCookies();
                settings.edit().putInt("lastLoggedInUser", Integer.parseInt(user_id)).apply();
            }

            final String login_token = sharedPreferences.getString("login_token", null);
            // A missing token is sent as the text undefined. URL-encoding keeps the body ASCII, so
            // getBytes with the platform charset leaves it unchanged; the catch at the end handles
            // encode's checked exception.
            postData = "login_token=" + URLEncoder.encode(login_token != null ? login_token : "undefined", "UTF-8");

            webView.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Matching URLs are not followed; the token form is posted to the app login
                    // endpoint instead, so a login redirect becomes a token login.
                    if (url.contains("redirect") || url.contains("service.example/login") || url.contains("https://panel.service.example/login")) {
                        view.postUrl("https://panel.service.example/users/applogin/", postData.getBytes());
                    }
                    else{

                        Uri uri = Uri.parse(url);
                        // The three checks are independent, so one URL can trigger several, and
                        // the URL is still loaded afterwards.
                        Set<String> parameter_names = uri.getQueryParameterNames();

                        if (parameter_names.contains("phone_number")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + uri.getQueryParameter("phone_number")));
                            startActivity(intent);
                        }
                        if (parameter_names.contains("email_adress")) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:" + uri.getQueryParameter("email_adress")));
                            startActivity(intent);
                        }

                        if(parameter_names.contains("webview_call_to_id")){
                            // A numeric id goes as a JSON number, anything else as a JSON string.
                            String callId = uri.getQueryParameter("webview_call_to_id");
                            try {
                                // setPackage limits delivery to this app's receivers. Example:
                                // webview_call_to_id=42 sends call_id as the number 42, while ab1
                                // sends the string "ab1"; BigInteger parses a digit string of any
                                // length without overflow.
                                requireContext().sendBroadcast(new Intent("runMethod")
                                        .setPackage(requireContext().getPackageName())
                                        .putExtra("method", "msg")
                                        .putExtra("msg", new JSONObject().put("type", "ANSWEAR_OLD_PHONECALL")
                                                .put("call_id", callId.matches("\\d+") ? new BigInteger(callId) : callId).toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning true stops the WebView from navigating by itself, so this
                        // loadUrl is what follows the link.
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    webViewLoading.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Restores full opacity when a load ends, including loads of the error page.
                    webView.setAlpha(1f);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    //Show loader on url load
                    super.onPageStarted(view, url, favicon);
                    webViewLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // A failed image or script leaves the page as it is; only the page itself gets the error page.
                    if (!request.isForMainFrame())
                        return;

                    // Self-contained page with a Polish message asking the user to check the
                    // internet connection; the icon is inline SVG, so the page needs no network.
                    String custom_html = "<html lang=\"en\">\n" +
                        "<meta charset=\"UTF-8\">\n" +
                        "<title>Page Title</title>\n" +
                        "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n" +
                        "\n" +
                        "<body style=\"background:white\">\n" +
                        "\n" +
                        "\n" +
                        "<div style=\"padding:20px;\">\n" +
                        " <span style=\"font-size: 52px; font-weight: 900;\">Nie<br> udało się połączyć z <b style=\"color:#eb2d90; font-size:55px\">PhoneDesk</b></span>\n" +
                        " <p>Sprawdź połączenie z internetem i spróbój ponownie</p>\n" +
                        "<span class=\"svg-icon svg-icon-primary svg-icon-2x\">\n" +
                        "<div style=\"display:flex; justify-content:center; margin-top:20px\">\n" +
                        "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"200px\" height=\"200px\" viewBox=\"0 0 24 24\" version=\"1.1\">\n" +
                        "    <g stroke=\"none\" stroke-width=\"1\" fill=\"none\" fill-rule=\"evenodd\">\n" +
                        "        <rect x=\"0\" y=\"0\" width=\"24\" height=\"24\" />\n" +
                        "        <path d=\"M19.366142,13.9305937 L17.2619853,15.6656848 C15.9733542,14.1029531 14.0626842,13.1818182 11.9984835,13.1818182 C9.94104045,13.1818182 8.03600715,14.0968752 6.74725784,15.6508398 L4.64798148,13.9098472 C6.44949126,11.7375997 9.12064835,10.4545455 11.9984835,10.4545455 C14.8857906,10.4545455 17.5648042,11.7460992 19.366142,13.9305937 Z M23.5459782,10.4257575 L21.4473503,12.1675316 C19.1284914,9.37358605 15.6994058,7.72727273 11.9984835,7.72727273 C8.30267753,7.72727273 4.87785708,9.36900008 2.55893241,12.1563207 L0.462362714,10.4120696 C3.29407133,7.00838857 7.48378666,5 11.9984835,5 C16.519438,5 20.7143528,7.01399004 23.5459782,10.4257575 Z\" fill=\"#eb2d90\" fill-rule=\"nonzero\" opacity=\"0.3\"/>\n" +
                        "        <path d=\"M15.1189503,17.3544974 L13.0392442,19.1188213 L11.9619232,20 L10.9331836,19.1485815 L8.80489611,17.4431757 C9.57552634,16.4814558 10.741377,15.9090909 11.9984835,15.9090909 C13.215079,15.9090909 14.347452,16.4450896 15.1189503,17.3544974 Z\" fill=\"#eb2d90\"/>\n" +
                        "    </g>\n" +
                        "</svg></span>\n" +
                        "</div>\n" +
                        "</div>\n" +
                        "\n" +
                        "</body>\n" +
                        "</html>";
                    // about:blank is loaded first, then the HTML with a null base URL, so the
                    // error page takes the failed page's place.
                    view.loadUrl("about:blank");
                    view.loadDataWithBaseURL(null, custom_html, "text/html", "UTF-8",null);
                    view.invalidate();
                    super.onReceivedError(view, request, error);
                }
            });

            // The first load posts the token form to the address, and only when a network is
            // reported available.
            if (CommonClass.isNetworkAvailable(getContext())) {
                if(webView != null)
                    webView.postUrl(uri.toString(), postData.getBytes());
            }

            // With a stored user id the same address is then requested again with a plain GET.
            if(user_id != null){
                if(webView != null)
                    webView.loadUrl(uri.toString());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(() -> {
            refreshWebView();
            // The spinner is dismissed at once because loadUrl returns before the page loads; the
            // loading bar tracks the real load.
            pullToRefresh.setRefreshing(false);
        });
    }

    /**
     * Removal runs asynchronously and the empty callback ignores its result, so the caller goes on
     * without waiting.
     */
    private void cleanCookies() {
        try {
            CookieManager.getInstance()
                    .removeAllCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean aBoolean) {
                        }
                    });
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Reloads the stored address with a GET and posts no token; does nothing until onViewCreated
     * has found the WebView.
     */
    public void refreshWebView(){

        if(webView != null){
            if (!CommonClass.isNetworkAvailable(getContext()))
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            else
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.loadUrl(uri.toString());
        }

    }
}
