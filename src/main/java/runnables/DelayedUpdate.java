/*
 * Applies a CountryEvent on the main screen. It sets the activity's selected location and server
 * index, saves both to AppSettings with the location as Gson JSON, imports the chosen server's
 * address, and switches the UI to connecting.
 */
package runnables;

import com.google.gson.Gson;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import events.CountryEvent;
import settings.AppSettings;
import util.ConfigManager;
import util.VpnUtils;

// Makes the picked server the selection, imports its link and starts connecting.
public final class DelayedUpdate implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final CountryEvent event;

    public DelayedUpdate(MainActivity activity, CountryEvent event, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        activity.setSelectedLocation(event.country);
        activity.setSelectedServerIndex(event.serverIndex);
        AppSettings.AdConfigKeys.SELECTED_LOCATION.setString(new Gson().toJson(event.country));
        AppSettings.AdConfigKeys.SELECTED_LOCATION_SERVER_INDEX.setInt(event.serverIndex);
        String address = event.country.getServers().get(event.serverIndex).getAddress();
        // If importing the address as given yields a count of zero or less, it is imported again
        // after VpnUtils.decode. The second result is not checked before connecting starts.
        if (ConfigManager.INSTANCE.importBatchConfig(address, "", true) <= 0) {
            ConfigManager.INSTANCE.importBatchConfig(VpnUtils.INSTANCE.decode(address), "", true);
        }
        activity.changeUiStateToConnecting();
    }
}
