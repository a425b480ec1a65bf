/*
 * Shared, stateless dismiss listener for the rate dialog. Dismissal triggers no further action.
 */
package app.launch;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {

    public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
