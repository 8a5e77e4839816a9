package app.dashboard;

/**
 * Content shown in a web view fragment that is paused and resumed when the fragment above it closes.
 */
public interface WebViewContent {

    /**
     * closeWebFragment calls this and then resumeContent, back to back.
     */
    void pauseContent();

    void resumeContent();
}
