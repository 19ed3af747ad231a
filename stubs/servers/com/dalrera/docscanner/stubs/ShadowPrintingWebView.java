/*
 * Stand-in for the host's WebView rendering and printing, which Robolectric lacks (its WebView only
 * records loadDataWithBaseURL and has no print adapter). Registered in robolectric.properties.
 * A loaded page is reported finished to the WebViewClient, and createPrintDocumentAdapter writes
 * the page as a PDF: one page for each <img> data URI in the HTML, holding that image.
 */
package com.dalrera.docscanner.stubs;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {
    private static final Pattern IMAGE = Pattern.compile("<img src=\"data:image/[a-z]+;base64,([^\"]*)\"");

    @RealObject
    private WebView webView;
    private String html = "";

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        html = data;
        // Unlike a real WebView, which calls onPageStarted before onPageFinished, this stub calls
        // only onPageFinished, posted to the main looper once the data is stored, and passes
        // baseUrl as the URL.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getWebViewClient() != null) {
                getWebViewClient().onPageFinished(webView, baseUrl);
            }
        });
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        final String page = html;
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                    CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                    CancellationSignal cancellationSignal, WriteResultCallback callback) {
                // The requested page ranges and the cancellation signal are ignored here: the
                // whole document is always written and reported as ALL_PAGES, whereas WebView's
                // adapter writes only the pages asked for.
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    out.write(pdf(page));
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        };
    }

    /** A PDF of A4 pages, one for each image of the HTML, the image filling the page's width. */
    static byte[] pdf(String html) throws IOException {
        List<BufferedImage> images = new ArrayList<>();
        // Only base64 data-URI <img> tags that match this exact pattern are drawn, so text,
        // styling and other elements are left out, unlike WebView, which prints the rendered page.
        // HTML with none of these images still gives one page, holding a 1x1 black image stretched
        // to a 575-point square.
        Matcher m = IMAGE.matcher(html);
        while (m.find()) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(m.group(1))));
            if (image != null) {
                images.add(image);
            }
        }
        List<byte[]> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        int pageCount = Math.max(1, images.size());
        for (int i = 0; i < pageCount; i++) {
            int pageObject = 3 + i * 3;
            kids.append(pageObject).append(" 0 R ");
        }
        objects.add(ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.add(ascii("<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>"));
        for (int i = 0; i < pageCount; i++) {
            int pageObject = 3 + i * 3;
            BufferedImage image = i < images.size() ? images.get(i) : new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            double height = 575.0 * image.getHeight() / image.getWidth();
            byte[] content = ascii(String.format(java.util.Locale.ROOT, "q 575 0 0 %.2f 10 %.2f cm /Im0 Do Q", height, 832 - height));
            objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /XObject << /Im0 "
                    + (pageObject + 2) + " 0 R >> >> /Contents " + (pageObject + 1) + " 0 R >>"));
            objects.add(stream("<< /Length " + content.length + " >>", content));
            byte[] pixels = deflate(rgb(image));
            objects.add(stream("<< /Type /XObject /Subtype /Image /Width " + image.getWidth() + " /Height " + image.getHeight()
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + pixels.length + " >>", pixels));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ascii("%PDF-1.4\n"));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            out.write(ascii((i + 1) + " 0 obj\n"));
            out.write(objects.get(i));
            out.write(ascii("\nendobj\n"));
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.write(ascii(table.toString()));
        return out.toByteArray();
    }

    private static byte[] rgb(BufferedImage image) {
        byte[] data = new byte[image.getWidth() * image.getHeight() * 3];
        int i = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                int alpha = argb >>> 24;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int channel = (argb >> shift) & 0xff;
                    data[i++] = (byte) ((channel * alpha + 255 * (255 - alpha)) / 255);
                }
            }
        }
        return data;
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] stream(String dictionary, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ascii(dictionary + "\nstream\n"));
        out.write(content);
        out.write(ascii("\nendstream"));
        return out.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
