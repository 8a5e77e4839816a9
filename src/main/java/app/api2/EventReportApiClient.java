package app.api2;

/**
 * Client of the event-report family, handed to the reporters and the card manager.
 */
public class EventReportApiClient {

    /**
     * Created once when the class loads; every caller shares this instance.
     */
    private static final EventReportApiClient instance = new EventReportApiClient();

    public static EventReportApiClient getInstance() {
        return instance;
    }
}
