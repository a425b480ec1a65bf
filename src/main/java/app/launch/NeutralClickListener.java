/*
 * Shared, stateless listener for the rate dialog's neutral button. Clicking it runs no code.
 */
package app.launch;

import android.content.DialogInterface;

public final class NeutralClickListener implements DialogInterface.OnClickListener {

    public static final NeutralClickListener INSTANCE = new NeutralClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
