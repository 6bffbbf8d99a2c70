/*
 * Dismisses one Dialog when the view it is set on is clicked.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener
    implements View.OnClickListener
{

    /**
     * Any int is accepted; values other than 0 to 4 reach the default branch, which behaves the
     * same.
     */
    public final int kind;
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog1, int i)
    {
        kind = i;
        dialog = dialog1;
    }

    // Every kind belongs to a different screen; each one only closes the dialog.
    @Override
    public final void onClick(View view)
    {
        switch(kind) {
            case 0:
                // Throws when the constructor received a null dialog, so a null is caught on the
                // first click rather than at construction; the same check repeats in every branch.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 3:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 4:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;

            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
        }
    }
}
