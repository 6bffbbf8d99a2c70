package tasks;

import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

/** Posted after CONNECT_DELAY seconds: if the connecting screen is still waiting, show its ready state. */
public final class DelayedStartTask implements Runnable {
    public final int kind;
    public final ConnectingActivity activity;

    public DelayedStartTask(ConnectingActivity connectingActivity, int kind) {
        this.kind = kind;
        this.activity = connectingActivity;
    }

    @Override
    public final void run() {
        ConnectingActivity activity = this.activity;
        if (!activity.isFinishing() && activity.getBinding() != null
                && !activity.getConnectionChecked() && !activity.getCannotConnect()) {
            activity.showConnectedState();
        }
    }
}
