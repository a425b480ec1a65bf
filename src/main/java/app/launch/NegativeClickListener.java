/*
 * Shared, stateless listener for the rate dialog's negative button. Its click runs no code.
 */
package app.launch;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {

    public static final NegativeClickListener INSTANCE = new NegativeClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
