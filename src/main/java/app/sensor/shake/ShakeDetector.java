/*
 * Reports a shake when a single three-axis reading exceeds 2.3 g. Each axis is divided by Earth
 * gravity before the combined magnitude is compared.
 */
package app.sensor.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class ShakeDetector implements SensorEventListener {

    private ShakeListener listener;

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Reads the listener once, so the null check and the call use the same reference.
        final ShakeListener l = listener;
        if (l != null) {
            float ax = event.values[0];
            float ay = event.values[1];
            float az = event.values[2];

            float aux = SensorManager.GRAVITY_EARTH;
            double gx = ax / aux;
            double gy = ay / aux;
            double gz = az / aux;
            // Example: (20, 10, 9.8) gives about 2.49 g and fires, while (0, 0, 9.8) gives about 1
            // g and does not.
            double normOfG = Math.sqrt(gx * gx + gy * gy + gz * gz);
            if (normOfG > 2.3f) {
                l.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
