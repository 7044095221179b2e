package app.consent.nav;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Icon inside text, aligned to the line by the given ImageSpan alignment (2 = centred).
 */
public class AlignedImageSpan extends ImageSpan {

    public AlignedImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
