/*
 * Helpers for two tasks: converting between a flat string map and simple XML, and loading,
 * shrinking and PNG-encoding bitmaps. toXml writes each entry as an element under an xml root, and
 * decodeXml reads such a document back into a map. bmpCompress and bmpToByteArray both encode as
 * PNG at quality 100.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlBitmapUtils {
    private final static String TAG = "Social.Util";
    private final static int MAX_IMAGE_BYTES = 2764800; // 1280 * 720 * 3

    /**
     * Stores the text that directly follows each start tag under that tag's name, and skips the
     * xml root. For example, "<xml><a>1</a><b>2</b></xml>" gives a=1 and b=2. A repeated name
     * keeps the last text. Any exception, including from a null xml, is logged and returns null.
     */
    public static Map<String, String> decodeXml(String xml) {
        try {
            Map<String, String> result = new HashMap<String, String>();
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("xml".equals(name)) {
                            break;
                        }
                        // Advances one extra event to look for the element's text. For
                        // "<a><b>x</b></a>", a has no direct text and is skipped, while b maps to
                        // x.
                        event = parser.next();
                        if (event == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text != null) {
                                result.put(name, text);
                            }
                        }
                        // continue skips the next() at the bottom, so the event just read, whether
                        // text or a nested start tag, goes through the switch on the next pass.
                        continue;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
            return result;
        } catch (Exception e) {
            Log.e("orion", e.toString());
        }
        return null;
    }

    public static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or value are left out. Keys are written as tag names
            // unchanged while values are HTML-encoded, so key a with value 1<2 becomes
            // <a>1&lt;2</a>. Element order follows the map's iteration order.
            if (key != null && value != null) {
                sb.append("<" + key + ">");
                sb.append(TextUtils.htmlEncode(value));
                sb.append("</" + key + ">");
            }
        }
        sb.append("</xml>");

        Log.e("orion", sb.toString());
        return sb.toString();
    }

    /**
     * Returns null if the resource cannot be opened or decoded; the stream is closed either way.
     */
    public static Bitmap decodeResource(Resources resources, int id) {
        Bitmap bitmap = null;
        TypedValue value = new TypedValue();
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(id, value);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            /*
             *  Do nothing.
			 *	If the exception happened on open, bitmap will be null.
			 */
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns image itself if its PNG encoding is at most 32768 bytes. Otherwise it redraws the
     * original at scales 1.0, 0.9, 0.8 and so on, re-encoding each time. It returns the first
     * result within the limit, or the last one tried if the scale runs out.
     */
    public static Bitmap bmpCompress(Bitmap image) {
        @SuppressWarnings("resource")
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int oldw = image.getWidth();
        int oldh = image.getHeight();

        baos.reset();
        // PNG is lossless, so quality 100 does not affect the size; only scaling reduces it.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        Log.d("WXIAP", "Bitmap: width = " + image.getWidth() + " height = " + image.getWidth()
                + " length = " + baos.toByteArray().length);

        Bitmap bitmap = image;
        for (float ratio = 1f; baos.toByteArray().length > 32768 && ratio > 0.0;
             ratio -= 0.1) {
            Matrix matrix = new Matrix();

            matrix.postScale(ratio, ratio);
            // Each step scales the original image, not the previous result. At ratio 0.5, for
            // example, a 400x200 image becomes 200x100 before its size is checked again.
            bitmap = Bitmap.createBitmap(image, 0, 0, oldw, oldh, matrix, true);

            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            Log.d("WXIAP", "Bitmap compress: width = " + bitmap.getWidth() + " height = "
                    + bitmap.getWidth() + " length = " + baos.toByteArray().length);
        }

        return bitmap;
    }

    /**
     * With needRecycle true, the bitmap is recycled only after encoding, so the caller must not
     * use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied into
            // result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
