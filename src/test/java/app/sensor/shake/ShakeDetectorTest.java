/*
 * Feeds two accelerometer readings straight into ShakeDetector.onSensorChanged and counts the
 * listener calls, checking that the weaker reading is ignored and the stronger one triggers
 * exactly once.
 */
package app.sensor.shake;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class ShakeDetectorTest {

    @Test
    public void firesOnlyAboveThreshold() {
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector();
        detector.setListener(() -> shakes[0]++);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        detector.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{0f, 9.81f, 15f}).build()); // ~1.8 g
        assertEquals(0, shakes[0]);
        // The magnitude is sqrt(15² + 9.81² + 15²) ≈ 23.4 m/s², against about 17.9 for the first
        // reading, so the threshold lies between the two.
        detector.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{15f, 9.81f, 15f}).build()); // ~2.4 g
        assertEquals(1, shakes[0]);
    }
}
