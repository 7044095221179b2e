package attr;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Resolves theme attributes to their TypedValue, on Material's MaterialAttributes.
 */
public final class AttrResolver {

    private AttrResolver() {
    }

    /** Null when the theme doesn't set the attribute. */
    public static TypedValue resolveAttr(Context context, int attr) {
        return MaterialAttributes.resolve(context, attr);
    }

    /** Throws when the theme doesn't set the attribute; name tells who asked for it. */
    public static TypedValue resolveNamedAttr(Context context, int attr, String name) {
        TypedValue value = resolveAttr(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(name + " needs the theme attribute "
                    + context.getResources().getResourceName(attr));
        }
        return value;
    }

    public static TypedValue resolveViewAttr(View view, int attr) {
        return resolveNamedAttr(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
