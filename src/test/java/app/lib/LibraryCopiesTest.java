/*
 * Checks several library-level helpers one at a time, under Robolectric with a plain Application.
 * The Data Matrix and Aztec writers are checked by reading their matrices back with ZXing's own
 * detector and decoders. The drop and transform sequences are checked by collecting what they
 * yield. The other tests check what a sized image target passes to its size callback, how press
 * timing drives the long-press detector, and which code and flags reach the remote side of a
 * binder proxy. Each test builds its own objects and shares no state with the others.
 */
package app.lib;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.datamatrix.DataMatrixWriter;
import app.image.target.AbstractSizedTarget;
import app.ipc.RemoteInterfaceProxy;
import barcode.aztec.AztecWriter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import sequences.DropSequence;
import sequences.TransformingSequence;
import ui.gesture.LongPressDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class LibraryCopiesTest {

    @Test
    public void dataMatrixAndAztecDecodeBack() throws Exception {
        // Width and height are given as 0; the test only checks that ZXing's Data Matrix decoder
        // reads the same text back from the matrix.
        BitMatrix dm = new DataMatrixWriter().encode("PICAPICA 2026", BarcodeFormat.DATA_MATRIX, 0, 0);
        assertEquals("PICAPICA 2026", new com.google.zxing.datamatrix.decoder.Decoder().decode(dm).getText());

        // The Aztec matrix is requested at 100 by 100, and the next line checks that it comes back
        // 100 wide.
        BitMatrix az = new AztecWriter().encode("Karte 4711", BarcodeFormat.AZTEC, 100, 100);
        assertEquals(100, az.getWidth());
        // The detector first locates the symbol in the matrix (false: not mirrored), and its
        // result is what the Aztec decoder reads.
        com.google.zxing.aztec.AztecDetectorResult found = new com.google.zxing.aztec.detector.Detector(az).detect(false);
        assertEquals("Karte 4711", new com.google.zxing.aztec.decoder.Decoder().decode(found).getText());
    }

    @Test
    public void dropAndTransformSequence() {
        Sequence source = CollectionsKt.asSequence(Arrays.asList(1, 2, 3, 4));
        // The sequences are used without type parameters, so the mapping works on Object and casts
        // each element to Integer.
        Function1<Object, Object> times10 = x -> (Integer) x * 10;
        // Trace: 1,2,3,4 maps to 10,20,30,40; the DropSequence skips one element to give 20,30,40,
        // and drop(1) skips one more, leaving 30,40.
        Sequence dropped = new DropSequence(new TransformingSequence(source, times10), 1).drop(1);
        assertEquals(Arrays.asList(30, 40), toList(dropped));
        // Same chain with take(1) after dropping one: from 10,20,30,40 only 20 remains.
        assertEquals(Arrays.asList(20), toList(new DropSequence(new TransformingSequence(source, times10), 1).take(1)));
    }

    /**
     * Drains the sequence's iterator into a list so that assertEquals can compare it; each call
     * starts a new iteration.
     */
    private static List<Object> toList(Sequence sequence) {
        List<Object> out = new ArrayList<>();
        sequence.iterator().forEachRemaining(out::add);
        return out;
    }

    @Test
    public void sizedTargetReportsItsSizeOnGetSizeOnly() {
        // The resource callbacks are left empty, since only the size reporting of this 120 by 80
        // target is checked.
        AbstractSizedTarget target = new AbstractSizedTarget(120, 80) {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
            }
        };
        List<Integer> sizes = new ArrayList<>();
        // Removing a callback that was never added must not record anything; if it did, -1 would
        // show up in sizes and the assertion would fail.
        target.removeSizeCallback((w, h) -> sizes.add(-1));
        // The size must arrive before getSize returns, width first, because the assertion follows
        // directly with no looper run.
        target.getSize((w, h) -> { sizes.add(w); sizes.add(h); });
        assertEquals(Arrays.asList(120, 80), sizes);
    }

    @Test
    public void longPressFiresAndClickDoesNot() {
        LongPressDetector detector = LongPressDetector.create(RuntimeEnvironment.getApplication());
        int[] presses = {0};
        // The listener counts each long press, and it returns true because the count is at least 1
        // after the increment.
        detector.setListener(() -> ++presses[0] > 0);
        long down = SystemClock.uptimeMillis();
        detector.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The release comes 50 ms after the down, which is shorter than the long-press timeout, so
        // nothing may be counted.
        detector.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(0, presses[0]);
        detector.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The second release comes 100 ms after the platform's long-press timeout has passed since
        // the down, so exactly one long press must be reported.
        long late = down + ViewConfiguration.getLongPressTimeout() + 100;
        detector.onTouchEvent(MotionEvent.obtain(down, late, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, presses[0]);
    }

    @Test
    public void onewayProxyWritesGivenCodeAndFlag() {
        // seen[0] receives the transaction code and seen[1] the flags, both written by onTransact.
        int[] seen = new int[2];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                seen[0] = code;
                seen[1] = flags;
                // enforceInterface throws unless the request parcel begins with the "test.IRemote"
                // token, so the call also checks the header that the proxy's newRequestParcel
                // wrote.
                data.enforceInterface("test.IRemote");
                return true;
            }
        };
        // A local subclass gives the test access to transactOneway and newRequestParcel for code
        // 7.
        class Proxy extends RemoteInterfaceProxy {
            Proxy(IBinder b) {
                super(b, "test.IRemote");
            }

            void send(int code) {
                transactOneway(code, newRequestParcel());
            }
        }
        // The binder is local, and the assertions read seen right after send returns, so
        // onTransact must already have run by then.
        new Proxy(remote).send(7);
        assertEquals(7, seen[0]);
        // The flags must equal FLAG_ONEWAY exactly, with no other bit set.
        assertEquals(IBinder.FLAG_ONEWAY, seen[1]);
    }
}
