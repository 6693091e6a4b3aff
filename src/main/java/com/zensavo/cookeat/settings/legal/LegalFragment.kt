/*
 * Shows one legal document in a WebView, loaded from a URL or from inline HTML, or shows a "no
 * content" text instead, with a progress bar during loading. The presenter drives every change on
 * screen through the LegalContract.View methods. The presenter must be set before onStart. The
 * lifecycle then calls start with the fragment arguments, displayContent on resume and stop on
 * stop. The newInstance factories fill in the argument keys that the presenter reads.
 */
package com.zensavo.cookeat.settings.legal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zensavo.cookeat.R
import com.zensavo.mod_android_legal.objects.EnumContentType

class LegalFragment : Fragment(), LegalContract.View {

    /**
     * Assigned by LegalPresenter's init block through setPresenter; if that has not happened
     * before onStart, this lateinit access throws.
     */
    private lateinit var presenter: LegalContract.Presenter

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvNoContent: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        val view = inflater.inflate(R.layout.fragment_legal, container, false)
        progressBar = view.findViewById(R.id.progress_bar)
        webView = view.findViewById(R.id.wv_legal_item)
        tvNoContent = view.findViewById(R.id.tv_legal_no_content)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs before onResume, so the presenter has parsed its mode from the arguments by the
        // time displayContent is called.
        presenter.start(arguments)
    }

    override fun onResume() {
        super.onResume()
        presenter.displayContent()
    }

    override fun onStop() {
        // The presenter is stopped before the superclass call, while the fragment is still fully
        // started.
        this.presenter.stop()
        super.onStop()
    }

    override fun setPresenter(presenter: LegalContract.Presenter) {
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        // Uses isAdded, so the presenter skips view updates for async results that arrive after
        // the fragment has been detached.
        return isAdded
    }

    override fun showUrlContent(url: String) {
        webView.settings.javaScriptEnabled = true
        webView.visibility = View.VISIBLE
        tvNoContent.visibility = View.GONE
        webView.loadUrl(url)
    }

    override fun showDataContent(data: String) {
        webView.visibility = View.VISIBLE
        tvNoContent.visibility = View.GONE
        // loadDataWithBaseURL() takes the text as is (loadData() would read '#' and '%' as URL
        // encoding), with UTF-8 so that non-ASCII legal text renders correctly.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
    }

    override fun showNoContent() {
        webView.visibility = View.GONE
        tvNoContent.visibility = View.VISIBLE
    }

    override fun showProgressDialog() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressDialog() {
        progressBar.visibility = View.GONE
    }

    companion object {
        /**
         * A null data string is stored as is, and the presenter then shows the no-content text.
         */
        fun newInstance(data: String?): LegalFragment {
            val fragment = LegalFragment()
            val args = Bundle()
            args.putString(LegalPresenter.EXTRA_DATA, data)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(contentType: EnumContentType): LegalFragment {
            val fragment = LegalFragment()
            val args = Bundle()
            // Stores the enum ordinal, which the presenter turns back into a constant by indexing
            // EnumContentType.values().
            args.putInt(LegalPresenter.EXTRA_LEGAL_TYPE, contentType.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
