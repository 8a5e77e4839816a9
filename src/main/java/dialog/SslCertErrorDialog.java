/*
 * Presents an SSL certificate error as an InvalidationDialog under this subclass's type.
 */
package dialog;

import app.dialog.InvalidationDialog;

/** SSL certificate error dialog of {@code SslCertErrorActivity}: the present {@link InvalidationDialog}. */
public class SslCertErrorDialog extends InvalidationDialog {

    public static SslCertErrorDialog newInstance(int errorType) {
        final SslCertErrorDialog fragment = new SslCertErrorDialog();
        // Copies the arguments of an InvalidationDialog built for the error type, so this fragment
        // carries the same arguments.
        fragment.setArguments(InvalidationDialog.newInstance(errorType).getArguments());
        return fragment;
    }

    public void setDisplayed(boolean displayed) {
        setDismissed(displayed);
    }

    public int getErrorType() {
        return getDialogType();
    }
}
