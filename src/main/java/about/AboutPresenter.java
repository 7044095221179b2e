/*
 * Reads the app's version name once, when the presenter is created, and passes it to the view.
 * showLicenses() asks the navigator to start the licences activity.
 */
package about;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import de.miritra.picapica.staticcontent.licenses.LicensesActivity;
import navigation.NavigationCommands;
import navigation.Navigator;
import presenter.BasePresenter;

/**
 * Shows the app's version name and opens the licences.
 */
public class AboutPresenter extends BasePresenter<AboutView> {

    private final Context context;
    private final Navigator navigator;

    public AboutPresenter(Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        String versionName;
        try {
            // Flags 0 request only the basic PackageInfo, looked up under this app's own package
            // name.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the view still gets a call, with an empty string.
            versionName = "";
        }
        // versionName is assigned on two paths, so it is not effectively final; the lambda can
        // capture only this copy.
        String version = versionName;
        runOnView(view -> view.showVersion(version));
    }

    public void showLicenses() {
        navigator.navigate(new NavigationCommands.StartActivity(LicensesActivity.class));
    }
}
