package help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.miritra.picapica.R;
import fragment.SimpleFragment;

/**
 * The help page (drawer item "settings", the projects' help menu): plain text.
 */
public class HelpFragment extends SimpleFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_help, container, false);
  }
}
