package com.dalrera.docscanner.utils.pdfUtils;

import android.content.Context;
import android.print.PDFPrint;
import android.print.PrintAttributes;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

/**
 * Turns HTML into a PDF file: a WebView lays the page out, then Android's printing writes it.
 * Call it on the main thread; the listener hears the result.
 */
public class PDFUtil {
    public static void generatePDFFromHTML(Context context, final File file, String html,
            final PrintAttributes.MediaSize mediaSize, final PDFPrint.OnPDFPrintListener listener) {
        final WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PDFPrint.generatePDFFromWebView(file, view, mediaSize, listener);
            }
        });
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
    }
}
