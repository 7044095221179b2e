package app.style;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.miritra.picapica.R;

/**
 * The text colour of a drawer row (a colour resource), applied to its name after binding.
 */
public class ViewStyle {
    private final int colorRes;

    private ViewStyle(int colorRes) {
        this.colorRes = colorRes;
    }

    public static ViewStyle fromValue(int colorRes) {
        return new ViewStyle(colorRes);
    }

    public void apply(View view) {
        TextView name = view.findViewById(R.id.material_drawer_name);
        if (name != null) {
            name.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }
}
