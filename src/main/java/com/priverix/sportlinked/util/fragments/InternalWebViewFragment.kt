/*
 * Shows a web page inside the app in a WebView, taking its URL and title from the arguments that
 * newInstance puts in the bundle. initUIAfterToolbar loads the page and installs the clients:
 * links on one fixed https host become in-app deep-link intents, other http and https links load
 * in the WebView, and any other scheme is handed to the system. A file input in the page starts
 * the image picker with request code 1337 and stores the WebView's callback, which
 * onActivityResult later answers and clears. Downloads go through openDownload, and the share menu
 * item sends the URL the fragment was opened with. The toolbar is set to its close state while the
 * view exists and back to the hamburger state in onDestroyView.
 */
package com.priverix.sportlinked.util.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.InternalWebviewFragmentBinding
import com.priverix.sportlinked.home.viewmodel.NavigationToolbarViewModel
import com.priverix.sportlinked.home.viewmodel.NavigationToolbarViewModel.ToolbarState
import com.priverix.sportlinked.util.AlertUtil
import com.priverix.sportlinked.util.ImagePicker
import com.priverix.sportlinked.util.ShareUtil

import de.keyboardsurfer.android.widget.crouton.Style

class InternalWebViewFragment : BaseToolbarFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so getBinding may only be called between
     * those two points.
     */
    private var binding: InternalWebviewFragmentBinding? = null

    private lateinit var webUrl: String
    private lateinit var webTitle: String

    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until
     * onActivityResult answers it, and is reset to null after each answer so a callback is used
     * only once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private lateinit var navigationToolbarViewModel: NavigationToolbarViewModel

    /**
     * The URL goes in EXTRA_TEXT and the title in both EXTRA_SUBJECT and EXTRA_TITLE of a
     * plain-text ACTION_SEND intent.
     */
    private fun shareText(url: String, title: String?) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        shareIntent.putExtra(Intent.EXTRA_TITLE, title)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(shareIntent)
    }

    override fun getDynamicTitle(): String {
        // Bundle.getString returns the default both when the key is missing and when it maps to
        // null, so newInstance(url, null) gives the app name here, upper-cased.
        val initialTitle = requireArguments().getString("ketExtrasInternalWebViewTitle", getString(R.string.app_name))
        return initialTitle.uppercase()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initUIAfterToolbar() {
        // Scoped to the activity, so whatever owns the toolbar sees the state changes made by this
        // fragment.
        navigationToolbarViewModel = ViewModelProvider(requireActivity())[NavigationToolbarViewModel::class.java]
        navigationToolbarViewModel.setToolbarState(ToolbarState.CLOSE)

        // Both lateinit fields are first assigned here, so the share menu item depends on this
        // method having run.
        webUrl = requireArguments().getString("ketExtrasInternalWebViewUrl", "")
        webTitle = requireArguments().getString("ketExtrasInternalWebViewTitle", getString(R.string.app_name))

        getBinding().webview.loadUrl(webUrl)
        getBinding().webview.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true tells the WebView the app handled the navigation itself;
                // returning false lets the WebView load the URL.
                val url = request?.url?.toString()
                return if (url != null && url.startsWith("https://apps.clubapp.example")) {
                    val intent = ShareUtil.inAppDeepLinkIntent(Uri.parse(url))
                    // For URLs containing this substring the intent is pinned to this app's own
                    // package; other links on the host may open in any app that matches the
                    // deep-link intent.
                    if (url.contains("kbhb"))
                        intent.setPackage(requireContext().packageName)
                    requireContext().startActivity(intent)
                    true
                } else if (url == null || url.startsWith("http://") || url.startsWith("https://")) false
                else {
                    // Otherwise allow the OS to handle it
                    try {
                        // A link such as mailto: or tel: goes to whichever app handles
                        // ACTION_VIEW; if starting it throws, an alert is shown, and the WebView
                        // still does not load the URL.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        requireContext().startActivity(intent)
                    } catch (e: Exception) {
                        AlertUtil.showText(activity, R.string.no_app, Style.ALERT)
                    }
                    true
                }
            }
        }

        getBinding().webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Qualified with the outer class because the parameter of the same name shadows
                // the field.
                this@InternalWebViewFragment.filePathCallback = filePathCallback
                // 1337 is the request code of the file chooser
                ImagePicker.startImagePicker(
                    this@InternalWebViewFragment,
                    1337,
                    true
                )
                // Returning true commits to invoking the callback later, which onActivityResult
                // does.
                return true
            }
        }
        getBinding().webview.settings.javaScriptEnabled = true
        getBinding().webview.settings.domStorageEnabled = true

        val fragment = this
        // Forwards to the companion's openDownload, passing this fragment because it is used to
        // start the activities.
        getBinding().webview.setDownloadListener { url: String,
                                                   userAgent: String?,
                                                   contentDisposition: String?,
                                                   mimetype: String,
                                                   contentLength: Long ->
            openDownload(fragment, url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1337 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val result = if (data == null || data.data == null) {
                        // No data returned, so use the camera image
                        ImagePicker.getTempFileUri(context)
                    } else data.data
                    // The chosen Uri is delivered as a one-element array, as the WebView callback
                    // expects.
                    filePathCallback?.onReceiveValue(arrayOf(result!!))
                    filePathCallback = null
                }
                else -> {
                    // Any non-OK result, such as a cancel, sends null so the WebView treats the
                    // chooser as closed without a file.
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        }
    }

    override fun onCreateOptionsMenuImpl(menu: Menu, inflater: MenuInflater?) {
        super.onCreateOptionsMenuImpl(menu, inflater)
        // MENU_SHARE is the id that onOptionsItemSelected checks to trigger shareText.
        val menuShare = menu.add(0, MENU_SHARE, 0, R.string.share)
        menuShare.setIcon(R.drawable.share_navigationbar_item)
        menuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InternalWebviewFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Undoes the CLOSE toolbar state set in initUIAfterToolbar before the view is torn down.
        navigationToolbarViewModel.setToolbarState(ToolbarState.HAMBURGER)
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == MENU_SHARE) {
            shareText(webUrl, webTitle)
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun getBinding(): InternalWebviewFragmentBinding {
        return binding!!
    }

    override fun getRootLayout(): Int {
        return R.layout.internal_webview_fragment
    }

    override fun getTitle(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String?) = InternalWebViewFragment().apply {
            arguments = bundleOf(
                "ketExtrasInternalWebViewUrl" to url,
                "ketExtrasInternalWebViewTitle" to title
            )
        }

        const val MENU_SHARE = 1

        /**
         * Tries three intents in order and returns at the first that starts: ACTION_QUICK_VIEW
         * with the URL and MIME type, then ACTION_VIEW with both, then ACTION_VIEW with the URL
         * alone.
         */
        private fun openDownload(
            fragment: InternalWebViewFragment,
            url: String,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String,
            contentLength: Long
        ) {
            // Quick View
            var intent = Intent(Intent.ACTION_QUICK_VIEW)
            intent.setDataAndType(Uri.parse(url), mimetype)
            try {
                fragment.startActivity(intent) // Open in Quick View
                return
            } catch (e: ActivityNotFoundException) {
                // Quick View not supported, continue below.
            }

            // View in any other app
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), mimetype)
            try {
                fragment.startActivity(intent)  // Open in any suitable app
                return
            } catch (e: ActivityNotFoundException) {
                // Can't view at all, continue below.
            }

            // Finally, open in Browser
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            fragment.startActivity(intent)
        }
    }
}
