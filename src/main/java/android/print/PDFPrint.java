/*
 * Turns the page loaded in a WebView into a PDF file by calling the WebView's print adapter
 * directly, with no print dialog. The adapter first lays the page out for the chosen media size.
 * Only when layout finishes is the file opened and the adapter asked to write all pages into it.
 * That is why the write step sits inside the layout callback. Each outcome is reported through
 * OnPDFPrintListener.
 */
package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;

import java.io.File;

/**
 * Prints a WebView's page into a PDF file. It lives in android.print because the callbacks of
 * PrintDocumentAdapter can only be subclassed from there.
 */
public class PDFPrint {
    public interface OnPDFPrintListener {
        void onSuccess(File file);

        void onError(Exception exception);
    }

    public static void generatePDFFromWebView(final File file, WebView webView,
            PrintAttributes.MediaSize mediaSize, final OnPDFPrintListener listener) {
        // The file's name is passed as the document name. The PDF bytes go to the descriptor
        // opened below.
        final PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(file.getName());
        // Sets 600 by 600 dpi and zero minimum margins, so no margin is reserved around the chosen
        // media size.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(mediaSize)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor descriptor;
                try {
                    // CREATE makes the file if it is missing. TRUNCATE empties an existing file
                    // first, so no tail of a longer earlier PDF is left behind.
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                            | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                } catch (Exception e) {
                    listener.onError(e);
                    return;
                }
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // If close throws, onSuccess is skipped and onError gets the
                                // exception. An exception thrown from onSuccess also ends up in
                                // onError.
                                try {
                                    descriptor.close();
                                    listener.onSuccess(file);
                                } catch (Exception e) {
                                    listener.onError(e);
                                }
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                listener.onError(new Exception(String.valueOf(error)));
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                listener.onError(new Exception(String.valueOf(error)));
            }
        }, null);
    }
}
