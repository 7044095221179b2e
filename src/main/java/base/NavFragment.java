package base;

import fragment.SimpleFragment;

/**
 * Empty fragment the main screen places before the navigator shows the first screen.
 */
public class NavFragment extends SimpleFragment {
}
