/*
 * Renders the raffle eligibility text, an HTML string resource, into a TextView once the view
 * exists, and routes link taps through a movement method to a local callback. On newer platforms
 * the list tags are renamed first; both branches pass the HtmlImageGetter object in the tag
 * handler position and null as the image getter.
 */
package de.miritra.picapica.raffle;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import base.BaseFragment;
import de.miritra.picapica.R;
import app.consent.nav.HtmlImageGetter;
import app.consent.nav.LinkHandler;

public class EligibilityRequirementsFragment extends BaseFragment {

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.accept_data_storage)
    CheckBox acceptDataStorage;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.button_container)
    View buttonContainer;

    private static void onLinkClicked(String link) {

    }


    private String getEligibilityText() {
        return getString(R.string.raffle_eligibility_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the hosting activity's title again from the same resource.
        requireActivity().setTitle(R.string.raffle_eligibility_menu_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container.
        return inflater.inflate(R.layout.fragment_raffle_eligibility_requirements, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String htmlText = getEligibilityText();

        SpannableString spannableText;
        // At API 24 and above the flags overload is used with 0, the legacy mode; older versions
        // use the three-argument form with the text unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // list tags are renamed so that the custom tag handler renders them
            String htmlTextFixed = htmlText.replaceAll("<li>", "<check>").replaceAll("</li","</check").replaceAll("<ul>","<parent>").replaceAll("</ul>","</parent>");
            spannableText = new SpannableString(Html.fromHtml(
                htmlTextFixed , 0, null, new HtmlImageGetter(getContext())
            ));
        }
        else {
            spannableText = new SpannableString(Html.fromHtml(
                htmlText, null, new HtmlImageGetter(getContext())
            ));
        }

        content.setText(spannableText);

        // Each tapped link reaches onLinkClicked as a string.
        content.setMovementMethod(new LinkHandler(u -> onLinkClicked(u)));



    }


}
