package cancellation;

/**
 * The cancel-card screen, driven by CancelCardPresenter.
 */
public interface CancelCardView {
    void showProgress(boolean show);

    void showCanceled();
}
