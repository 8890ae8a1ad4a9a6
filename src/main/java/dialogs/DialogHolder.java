package dialogs;

import android.webkit.WebChromeClient;

/**
 * Base of the web chrome clients that answer page alerts with a native dialog; the dialog's
 * button listener keeps the client that raised it.
 */
public class DialogHolder extends WebChromeClient {
}
