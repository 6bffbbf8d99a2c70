package util;

import android.view.View;
import android.view.ViewGroup;

// The view-binding lookup helper: finds a view by id below one of the root's children.
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
