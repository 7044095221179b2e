/*
 * About screen showing a fixed HTML text and the version name, which the presenter supplies
 * through showVersion. A click on the licenses view is passed back to the presenter. The views
 * come from the matching binding class.
 */
package de.miritra.picapica.staticcontent.about;

import about.AboutPresenter;
import about.AboutView;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.miritra.picapica.R;

import base.BaseFragment;

public class AboutFragment extends BaseFragment<AboutPresenter> implements AboutView {

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.content)
    TextView content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate through requireActivity, which throws if the fragment is
        // not attached.
        requireActivity().setTitle(R.string.drawer_menu_about);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text is set in onViewCreated, after the view exists. The string resource is parsed
        // as HTML, so its markup is shown as styled text rather than as literal tags.
        content.setText(Html.fromHtml(getString(R.string.about_content)));
    }

    @Override
    public void showVersion(String versionName) {
        // versionName is passed as the format argument of the about_version string, so the
        // resource's placeholder decides where the name appears.
        version.setText(getString(R.string.about_version, versionName));
    }

    @OnClick
    public void onLicensesClick() {
        getPresenter().showLicenses();
    }
}
