/*
 * Robolectric tests for small helpers: an IconCompat parcelizer round trip, map-to-XML encoding,
 * bitmap decoding and shrinking, MD5 hex digests, and a result object's export into a string map.
 * Each test checks output values; only the icon test reaches into library internals, through
 * reflection on the stream parcel.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.support.v4.graphics.drawable.IconCompat;

import androidx.versionedparcelable.VersionedParcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void iconRoundTripsThroughVersionedParcel() throws Exception {
        IconCompat icon = IconCompat.createWithContentUri("content://unnamed/icon.png").setTintMode(PorterDuff.Mode.MULTIPLY);
        // the support library's own stream parcel, which is package-private
        Class<?> streamClass = Class.forName("androidx.versionedparcelable.VersionedParcelStream");
        Constructor<?> stream = streamClass.getConstructor(InputStream.class, OutputStream.class);
        stream.setAccessible(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A null input makes this parcel write-only; the read side below passes a null output
        // instead.
        VersionedParcel out = (VersionedParcel) stream.newInstance(null, bytes);
        IconCompatParcelizer.write(icon, out);
        Method closeField = streamClass.getDeclaredMethod("closeField");
        closeField.setAccessible(true);
        // closeField is called by hand so the field still held by the parcel is written into bytes
        // before they are read back.
        closeField.invoke(out);

        IconCompat read = IconCompatParcelizer.read((VersionedParcel) stream.newInstance(new ByteArrayInputStream(bytes.toByteArray()), null));
        // Compares the text form and the URI of both icons.
        assertEquals(icon.toString(), read.toString());
        assertEquals(icon.getUri(), read.getUri());
    }

    @Test
    public void xmlRoundTrip() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "wx123");
        params.put("nonce_str", "5K8264ILTKCH16CQ");
        // One entry encodes as a single element inside the xml root. The two-entry map must decode
        // back to an equal map, and mismatched tags give null rather than an exception.
        assertEquals("<xml><appid>wx123</appid></xml>", XmlBitmapUtils.toXml(java.util.Collections.singletonMap("appid", "wx123")));
        assertEquals(params, XmlBitmapUtils.decodeXml(XmlBitmapUtils.toXml(params)));
        assertNull(XmlBitmapUtils.decodeXml("<xml><a>1</b>"));
    }

    @Test
    public void bitmapsDecodeAndCompressToAtMost32K() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertNotNull(XmlBitmapUtils.decodeResource(resources, android.R.drawable.ic_delete));
        // Resource id 0 resolves to no image, so decodeResource returns null.
        assertNull(XmlBitmapUtils.decodeResource(resources, 0));

        // OR-ing 0xff000000 makes every random pixel opaque; noise like this compresses poorly, so
        // the full-size bytes exceed 32768.
        Bitmap noise = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                noise.setPixel(x, y, random.nextInt() | 0xff000000);
            }
        }
        // With false the bitmap is left usable, which the next line relies on.
        assertTrue(XmlBitmapUtils.bmpToByteArray(noise, false).length > 32768);
        Bitmap small = XmlBitmapUtils.bmpCompress(noise);
        assertTrue(small.getWidth() < 200);
        byte[] png = XmlBitmapUtils.bmpToByteArray(small, true);
        // The shrunk bitmap must encode within 32768 bytes. Its first bytes 0x89 and 'P' are the
        // PNG signature, and passing true recycles the bitmap.
        assertTrue(png.length <= 32768);
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
        assertTrue(small.isRecycled());
    }

    @Test
    public void md5InGivenOrDefaultCharset() {
        // The first is the standard MD5 of "abc" with a null charset; the second hashes the
        // UTF-16LE bytes of the same text and so differs.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.MD5Encode("abc", null));
        assertEquals("ce1473cf80c6b3fda8e3dfc006adc315", Md5Utils.MD5Encode("abc", "UTF-16LE"));
    }

    @Test
    public void resultFieldsAsMap() {
        LoginResult result = new LoginResult();
        result.setRetCode(1);
        result.setReason("ok");
        result.setLoginType(2);
        HashMap<String, String> map = new HashMap<String, String>();
        // getHashMap fills the given map with each field as a string, so the int 1 appears as "1".
        result.getHashMap(map);
        assertEquals("1", map.get("retCode"));
        assertEquals("ok", map.get("reason"));
        assertEquals("2", map.get("loginType"));
    }
}
