package tutorial;

/**
 * the steps of the tutorial views
 */
public enum TutorialStep {
    /**
     * titleRes is a string resource id; several steps share the same title.
     */
    FIRST_START(2131952561),
    BASE(2131952561),
    REGISTRATION(2131952518),
    SPONSORING(2131952510),
    OFFERS(2131952518),
    CUSTOMER_SERVICE(2131952534);

    public final int titleRes;

    TutorialStep(int titleRes) {
        this.titleRes = titleRes;
    }
}
