/*
 * Static UI helpers for icon spans in text, a grayscale color filter, hashing, image URLs, sound
 * playback, the soft keyboard and null-or-empty checks. Two static fields act as lazy caches: the
 * grayscale filter and the image path prefix read from resources are built on first use and then
 * reused. The icon helpers change the given Spannable in place and return that same object.
 */
package app.consent.nav;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import de.miritra.picapica.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UiUtils {
    private static ColorMatrixColorFilter grayscaleFilter = null;

    /**
     * Filled from the appPrefix string on the first buildImageUrl call; an empty result is read
     * again on the next call.
     */
    private static String imagesPath = null;

    public static int pendingIntentFlags() {
        // FLAG_IMMUTABLE is added from API 23 on, where it is defined.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }

    // Image spans lying inside a placeholder match are replaced by the icon; a match overlapped by a wider span is left alone.
    private static Spannable replaceIconPlaceholders(Context context, Spannable spannable, int height, int iconRes) {
        // The placeholder string is used as a regular expression, so any regex symbols in it act
        // as such.
        Matcher matcher = Pattern.compile("(" + context.getString(R.string.icon_placeholder) + ")").matcher(spannable);
        Drawable drawable = null;
        while (matcher.find()) {
            ImageSpan[] spans = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
            int length = spans.length;
            boolean replace = true;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                ImageSpan imageSpan = spans[index];
                // Spans checked before the first one that reaches outside the match have already
                // been removed when the loop stops.
                if (spannable.getSpanStart(imageSpan) < matcher.start() || spannable.getSpanEnd(imageSpan) > matcher.end()) {
                    replace = false;
                    break;
                } else {
                    spannable.removeSpan(imageSpan);
                    index++;
                }
            }
            if (drawable == null) {
                Drawable icon = ContextCompat.getDrawable(context, iconRes);
                // The width keeps the icon's aspect ratio: height 24 on a 48-high, 96-wide icon
                // gives width 48. The icon is loaded once, at the first match, and shared by all
                // later ones.
                icon.setBounds(0, 0, (int) (((float) height / icon.getIntrinsicHeight()) * icon.getIntrinsicWidth()), height);
                drawable = icon;
            }
            if (replace) {
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays outside
                // the icon span.
                spannable.setSpan(new AlignedImageSpan(drawable, 2), matcher.start(), matcher.end(), 33);
            }
        }
        return spannable;
    }

    public static Spannable applyIconSmall(Context context, Spannable spannable, int height) {
        return replaceIconPlaceholders(context, spannable, height, R.drawable.icon_placeholder_small);
    }

    public static Spannable applyIconLarge(Context context, Spannable spannable, int height) {
        return replaceIconPlaceholders(context, spannable, height, R.drawable.icon_placeholder_large);
    }

    private static SoundPool buildSoundPool() {
        // Usage 14 is USAGE_GAME and content type 4 is CONTENT_TYPE_SONIFICATION.
        return new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(14).setContentType(4).build()).build();
    }

    public static ColorFilter getGrayscaleFilter() {
        if (grayscaleFilter == null) {
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 removes all color. One filter instance is shared by every caller.
            colorMatrix.setSaturation(0.0f);
            grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
        }
        return grayscaleFilter;
    }

    public static String sha256Base64(String input) {
        try {
            // Flag 2 is NO_WRAP, so the 32-byte digest becomes one 44-character string with no
            // line break. The input must not be null.
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8)), 2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String buildImageUrl(String fileName, Context context) {
        if (isNullOrEmpty(imagesPath)) {
            imagesPath = context.getResources().getString(R.string.appPrefix);
        }
        // The base comes from the backend.images.url system property or the built-in default, and
        // no slash is added after it. A prefix "abc" and file "x.jpg" give the base followed by
        // "uploads/images/abc/x.jpg".
        return System.getProperty("backend.images.url", "https://api1.backend.example/") + "uploads/images/" + imagesPath + "/" + fileName;
    }

    public static SoundPool newSoundPool() {
        return buildSoundPool();
    }

    /**
     * Uses the focused view's window token, or null when nothing has focus; flag 2 is
     * HIDE_NOT_ALWAYS.
     */
    public static void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken(), 2);
    }

    public static boolean isNullOrEmpty(String value) {
        // Only null and "" count as empty; " " returns false.
        if (value != null && !"".equals(value)) {
            return false;
        }
        return true;
    }

    public static boolean isEmptyList(List list) {
        if (list != null && !list.isEmpty()) {
            return false;
        }
        return true;
    }

    public static CharSequence trimTrailingNewlines(CharSequence charSequence) {
        // Removes only trailing '\n' characters: "a\n\n" becomes "a", "a\r\n" becomes "a\r", and
        // "" is returned unchanged.
        while (charSequence.length() > 0 && charSequence.charAt(charSequence.length() - 1) == '\n') {
            charSequence = charSequence.subSequence(0, charSequence.length() - 1);
        }
        return charSequence;
    }
}
