/*
 * Text appearance style resource ids for list titles and subtitles.
 */
package app.list;

import de.miritra.picapica.R;

public abstract class ListStyles {
    public static final int titleStyle = R.style.TextAppearance_Base_Title_Main;
    public static final int subtitleStyle = R.style.TextAppearance_Base_Subtitle;
}
