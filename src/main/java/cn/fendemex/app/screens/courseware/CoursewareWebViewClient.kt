/*
 * Configures a courseware WebView whose behaviour is chosen by an integer mode fixed at
 * construction. In mode 0, every finished page load injects two scripts: one forces a background
 * colour, and the other rewrites one label and watches the DOM so the label stays rewritten. Also
 * in mode 0, requests to listed API paths under the configured courseware host are sent again by
 * the app to base_url with JSON headers and the TokenManager bearer token, and the result is
 * returned to the page. In mode 1, every navigation is cancelled. Any other mode uses the default
 * WebViewClient behaviour.
 */
package cn.fendemex.app.screens.courseware

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.fendemex.app.AppSettings
import cn.fendemex.app.network.core.TokenManager
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Only 0 and 1 get special handling, and each override checks the mode separately, so a mode such
 * as 2 behaves like a plain WebViewClient everywhere.
 */
internal class CoursewareWebViewClient(
    private val mode: Int, // 0 = Normal, 1 = Disabler
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                super.onPageFinished(view, url)
                // Simple CSS injection to make the page background match app's teal
                view?.evaluateJavascript(
                    """
                        (function() {
                            var styleId = 'fendemex-courseware-theme';
                            if (!document.getElementById(styleId)) {
                                var style = document.createElement('style');
                                style.id = styleId;
                                style.textContent = 'html,body,#app,.container,[style*="#3e3177"],[style*="rgb(62, 49, 119)"]{background-color:#0F766E!important;}';
                                document.head.appendChild(style);
                            }
                            document.body && (document.body.style.backgroundColor = '#0F766E');
                        })();
                        """.trimIndent(),
                    null,
                )
                // The script rewrites text nodes whose trimmed text exactly equals the old label,
                // then installs one MutationObserver per document. An attribute on documentElement
                // marks that the observer exists, so later onPageFinished calls on the same
                // document do not stack observers. Changing nodeValue inside the callback fires
                // another characterData mutation, but the new text no longer matches, so the loop
                // stops after one pass.
                view?.evaluateJavascript(
                    """
                        (function() {
                          var marker = 'data-fendemex-word-study-label-observer';
                          var replaceRestartLabel = function(root) {
                            if (!root) return;
                            if (root.nodeType === Node.TEXT_NODE) {
                              if ((root.nodeValue || '').trim() === '重新开始') {
                                root.nodeValue = (root.nodeValue || '').replace('重新开始', '再背一组');
                              }
                              return;
                            }
                            var walker = document.createTreeWalker(root, NodeFilter.SHOW_TEXT);
                            var textNode;
                            while ((textNode = walker.nextNode())) {
                              if ((textNode.nodeValue || '').trim() === '重新开始') {
                                textNode.nodeValue = (textNode.nodeValue || '').replace('重新开始', '再背一组');
                              }
                            }
                          };

                          replaceRestartLabel(document.body);
                          var documentRoot = document.documentElement;
                          if (!documentRoot || documentRoot.getAttribute(marker) === '1') return;
                          documentRoot.setAttribute(marker, '1');

                          var observer = new MutationObserver(function(mutations) {
                            mutations.forEach(function(mutation) {
                              if (mutation.type === 'characterData') {
                                replaceRestartLabel(mutation.target);
                              }
                              mutation.addedNodes && mutation.addedNodes.forEach(function(node) {
                                replaceRestartLabel(node);
                              });
                            });
                          });
                          observer.observe(document.body || documentRoot, {
                            childList: true,
                            subtree: true,
                            characterData: true
                          });
                        })();
                        """.trimIndent(),
                    null,
                )
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean =
        when (mode) {
            // Returning true cancels each URL navigation the page starts, so the WebView stays on
            // the page it already shows.
            1 -> true
            else -> super.shouldOverrideUrlLoading(view, request)
        }

    /**
     * WebView calls this off the main thread, so the blocking HttpURLConnection work below does
     * not stall the UI.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): android.webkit.WebResourceResponse? =
        when (mode) {
            0 -> {
                when {
                    request != null -> {
                        val requestUrl = request.url.toString()
                        val method = request.method
                        val token = TokenManager.token
                        // The plan is null unless the URL starts with courseware_host and its
                        // path, without query or fragment, is in apiPaths. For example, with host
                        // H and URL H + "/a/b?x=1#f", the check uses "/a/b", and the target
                        // becomes base_url + "/a/b?x=1#f", keeping the query unchanged. A null or
                        // blank method becomes GET, and " post " becomes POST.
                        val proxyPlan =
                            requestUrl
                                .takeIf { it.startsWith(AppSettings.get("courseware_host")) }
                                ?.substringAfter(AppSettings.get("courseware_host"))
                                ?.let { path ->
                                    val apiPath = path.substringBefore('?').substringBefore('#')
                                    if (apiPath in apiPaths) AppSettings.get("base_url") + path else null
                                }?.let { path ->
                                    val normalizedMethod =
                                        method
                                            ?.trim()
                                            ?.uppercase()
                                            ?.takeIf { it.isNotEmpty() }
                                            ?: "GET"
                                    CoursewareApiProxyRequestPlan(
                                        url = path,
                                        method = normalizedMethod,
                                        headers =
                                            buildMap {
                                                // Only these headers are sent, and the page's own
                                                // request headers are not copied. Authorization is
                                                // added only when the token is non-null and not
                                                // blank.
                                                put("Accept", "application/json")
                                                put("Content-Type", "application/json")
                                                token?.takeIf { it.isNotBlank() }?.let {
                                                    put("Authorization", "Bearer $it")
                                                }
                                            },
                                        body =
                                            when (normalizedMethod) {
                                                "PUT", "POST", "PATCH" -> "{}"
                                                else -> null
                                            },
                                        isPreflight = normalizedMethod == "OPTIONS",
                                    )
                                }

                        when {
                            // Requests with no plan, such as other hosts, unlisted paths or static
                            // assets, fall through to the default handling, so WebView loads them
                            // itself.
                            proxyPlan != null ->
                                try {
                                    when {
                                        // A CORS preflight is answered locally with 204 and the
                                        // CORS headers, without touching the network.
                                        proxyPlan.isPreflight ->
                                            android.webkit.WebResourceResponse(
                                                "application/json",
                                                "UTF-8",
                                                204,
                                                "No Content",
                                                corsHeaders(),
                                                ByteArrayInputStream(ByteArray(0)),
                                            )
                                        else -> {
                                            // The connection allows 10 seconds to connect and 15
                                            // seconds to read. Any timeout lands in the catch
                                            // below.
                                            val connection = URL(proxyPlan.url).openConnection() as HttpURLConnection
                                            connection.apply {
                                                requestMethod = proxyPlan.method
                                                connectTimeout = 10000
                                                readTimeout = 15000
                                                doInput = true
                                                proxyPlan.headers.forEach { (name, value) ->
                                                    setRequestProperty(name, value)
                                                }
                                                // doOutput is set only when a body exists, because
                                                // setting it on a GET makes HttpURLConnection switch
                                                // the method to POST. It must be set before
                                                // outputStream is used. Since WebResourceRequest
                                                // exposes no body, PUT, POST and PATCH always send
                                                // "{}".
                                                proxyPlan.body?.let {
                                                    doOutput = true
                                                    outputStream.use { os -> os.write(it.toByteArray(Charsets.UTF_8)) }
                                                }
                                            }

                                            // Reading responseCode sends the request. For non-2xx
                                            // codes, inputStream would throw, so errorStream is
                                            // used instead. It can be null, which gives an empty
                                            // body.
                                            val status = connection.responseCode
                                            val bodyStream =
                                                when {
                                                    status in 200..299 -> connection.inputStream
                                                    else -> connection.errorStream ?: ByteArrayInputStream(ByteArray(0))
                                                }

                                            // Parameters are stripped from the content type, so
                                            // "application/json; charset=utf-8" becomes
                                            // "application/json". The status code passes through
                                            // unchanged, and the CORS headers let the page's
                                            // cross-origin fetch accept the response.
                                            android.webkit.WebResourceResponse(
                                                connection.contentType?.substringBefore(";") ?: "application/json",
                                                connection.contentEncoding ?: "UTF-8",
                                                status,
                                                connection.responseMessage ?: "OK",
                                                corsHeaders(),
                                                bodyStream,
                                            )
                                        }
                                    }
                                } catch (e: Throwable) {
                                    // Any failure, including timeouts or a malformed base_url, is
                                    // logged, and WebView then loads the original request itself.
                                    println("CoursewareWebView: API proxy failed: ${e.message}")
                                    super.shouldInterceptRequest(view, request)
                                }
                            else -> super.shouldInterceptRequest(view, request)
                        }
                    }
                    else -> super.shouldInterceptRequest(view, request as WebResourceRequest?)
                }
            }
            else -> super.shouldInterceptRequest(view, request)
        }
}
