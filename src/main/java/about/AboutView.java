package about;

/**
 * The about screen, driven by AboutPresenter.
 */
public interface AboutView {
    void showVersion(String versionName);
}
