/*
 * Checks what LoadingView draws each frame, using a Canvas subclass that records each circle and
 * arc with the paint colour at that moment. Two frames of a 100 by 100 view show the order: a
 * light grey inner disc, a ring in the first colour, then an arc from the top in the second colour
 * whose sweep grows between frames.
 */
package io.dcloud.feature.internal.splash;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {
    /** Writes down each circle and arc as it is drawn, with the paint's colour at that moment. */
    static class RecordingCanvas extends Canvas {
        final List<String> drawn = new ArrayList<>();

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            drawn.add(String.format("circle %.0f,%.0f r%.0f #%08x", cx, cy, radius, paint.getColor()));
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Half the oval's width is the arc's radius; a start angle of 270 is the top of the
            // circle, since Canvas angles run clockwise from the right.
            drawn.add(String.format("arc r%.0f from %.0f sweep %.0f #%08x", oval.width() / 2, startAngle, sweepAngle, paint.getColor()));
        }
    }

    @Test
    public void drawsDiscRingAndGrowingArc() {
        LoadingView view = new LoadingView(RuntimeEnvironment.getApplication(), false);
        // For a 100 by 100 size the records show centre 50,50, a disc of radius 42 and a ring of
        // radius 48.
        view.setParams(null, 100, 100, 2, 0xff00ff00, 0xffff0000);
        RecordingCanvas canvas = new RecordingCanvas();
        // onDraw is called directly with no layout, so each call is one frame; the sweep goes from
        // 0 to 2 between them.
        view.onDraw(canvas);
        view.onDraw(canvas);

        assertEquals(List.of(
                "circle 50,50 r42 #ffeeeeee", "circle 50,50 r48 #ff00ff00", "arc r48 from 270 sweep 0 #ffff0000",
                "circle 50,50 r42 #ffeeeeee", "circle 50,50 r48 #ff00ff00", "arc r48 from 270 sweep 2 #ffff0000"),
                canvas.drawn);
    }
}
