package app.ads;

import android.app.Dialog;
import android.view.View;

import checks.NullChecks;

public final class DismissDialogClickListener
    implements View.OnClickListener
{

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
                NullChecks.checkParam(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 1:
                NullChecks.checkParam(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 2:
                NullChecks.checkParam(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 3:
                NullChecks.checkParam(dialog, "$dialog");
                dialog.dismiss();
                break;

            case 4:
                NullChecks.checkParam(dialog, "$dialog");
                dialog.dismiss();
                break;

            default:
                NullChecks.checkParam(dialog, "$dialog");
                dialog.dismiss();
                break;
        }
    }
}
