package ui;

import fragment.SimpleFragment;

/**
 * Page of content without a presenter (a tutorial page); views bound by SimpleFragment.
 */
public class ContentFragment extends SimpleFragment {
}
