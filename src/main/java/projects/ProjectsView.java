package projects;

/**
 * The sponsoring projects screen: the code to vote for the projects with.
 */
public interface ProjectsView {

    void showCode(String code);

    void showLoadError();

    void showNetworkError();

    void showRetry();
}
