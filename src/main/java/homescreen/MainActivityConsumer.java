/*
 * RxJava consumer that reacts to events for MainActivity, with kind choosing the reaction. Kind 0
 * takes a CountryEvent. It resets the UI to disconnected, shows the country name and flag, and
 * shows the chosen server's name. It then posts a DelayedUpdate to the main thread 500 ms later.
 * Any other kind ignores the event value and only resets the UI to disconnected.
 */
package homescreen;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.binding.ActivityMainBinding;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import events.CountryEvent;
import coil.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import coil.request.ImageRequest;
import runnables.DelayedUpdate;
import io.reactivex.rxjava3.functions.Consumer;
import coil.Coil;

public final class MainActivityConsumer implements Consumer {
    public final int kind;
    public final MainActivity activity;

    public MainActivityConsumer(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                // A kind 0 consumer that receives anything other than a CountryEvent fails here
                // with ClassCastException.
                CountryEvent countryEvent = (CountryEvent) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.changeUiStateToDisConnected();
                ActivityMainBinding activityMainBinding = activity.binding;
                Intrinsics.checkNotNull(activityMainBinding);
                activityMainBinding.countryName.setText(countryEvent.country.getName());
                ActivityMainBinding activityMainBinding2 = activity.binding;
                Intrinsics.checkNotNull(activityMainBinding2);
                ImageView imageView = activityMainBinding2.countryFlag;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivCountryFlag");
                String flagUrl = countryEvent.country.getFlagUrl();
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
                builder.data(flagUrl);
                builder.target(imageView);
                // The flag loads asynchronously through the Coil image loader of the view's
                // context and is decoded by the BitmapFactory-based FACTORY_D.
                builder.decoderFactory(DecoderFactoryOption.FACTORY_D);
                imageLoader.enqueue(builder.build());
                ActivityMainBinding activityMainBinding3 = activity.binding;
                Intrinsics.checkNotNull(activityMainBinding3);
                activityMainBinding3.serverIp.setVisibility(View.VISIBLE);
                ActivityMainBinding activityMainBinding4 = activity.binding;
                Intrinsics.checkNotNull(activityMainBinding4);
                // serverIndex must lie within the country's server list; for example, index 2 on a
                // two-server list makes get throw.
                activityMainBinding4.serverIp.setText(countryEvent.country.getServers().get(countryEvent.serverIndex).getName());
                // Posting to the main looper runs the update on the UI thread half a second later,
                // whatever thread delivered the event.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedUpdate(activity, countryEvent, 21), 500L);
                return;
            }
            default: {
                MainActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.changeUiStateToDisConnected();
                return;
            }
        }
    }
}
