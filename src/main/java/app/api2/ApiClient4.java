package app.api2;

/**
 * Client of the event-report family, handed to the reporters and the card manager.
 */
public class ApiClient4 {

    private static final ApiClient4 instance = new ApiClient4();

    public static ApiClient4 getInstance() {
        return instance;
    }
}
