/*
 * Coil decoder factories that decode images through Android's BitmapFactory, building a new
 * decoder on each create call. The five shared instances differ only by kind, and every branch
 * does the same thing: it checks the arguments for null, then wraps the fetched source with the
 * request options, a semaphore, and the RESPECT_PERFORMANCE EXIF policy. MainActivityConsumer
 * passes FACTORY_D when it loads a country flag.
 */
package homescreen;

import coil.decode.Decoder;
import coil.decode.BitmapFactoryDecoder;
import coil.decode.ExifOrientationPolicy;
import kotlinx.coroutines.sync.SemaphoreKt;
import coil.fetch.SourceResult;
import coil.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import coil.request.Options;

public final class DecoderFactoryOption implements Decoder.Factory {
    /**
     * Instances hold no state beyond kind and build a new decoder on each call, so one instance
     * can serve many requests.
     */
    public static final DecoderFactoryOption FACTORY_A = new DecoderFactoryOption(0);
    public static final DecoderFactoryOption FACTORY_B = new DecoderFactoryOption(1);
    public static final DecoderFactoryOption FACTORY_C = new DecoderFactoryOption(2);
    public static final DecoderFactoryOption FACTORY_D = new DecoderFactoryOption(3);
    public static final DecoderFactoryOption FACTORY_E = new DecoderFactoryOption(4);
    
    /**
     * Picks the branch in create; values 0 to 3 match a case, and any other value falls to
     * default, with the same result in every case.
     */
    public final int kind;

    public DecoderFactoryOption(int kind) {
        this.kind = kind;
    }

    @Override
    public final Decoder create(SourceResult result, Options options, ImageLoader imageLoader) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(options, "options");
                Intrinsics.checkNotNullParameter(imageLoader, "<anonymous parameter 2>");
                // A new semaphore with Integer.MAX_VALUE permits is made on every call, so
                // decoders share no permit count and parallel decodes have no practical cap.
                // RESPECT_PERFORMANCE applies EXIF orientation only where Coil can do so without
                // extra decoding cost.
                return new BitmapFactoryDecoder(result.getSource(), options, SemaphoreKt.Semaphore(Integer.MAX_VALUE, 0), ExifOrientationPolicy.RESPECT_PERFORMANCE);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(options, "options");
                Intrinsics.checkNotNullParameter(imageLoader, "<anonymous parameter 2>");
                return new BitmapFactoryDecoder(result.getSource(), options, SemaphoreKt.Semaphore(Integer.MAX_VALUE, 0), ExifOrientationPolicy.RESPECT_PERFORMANCE);
            }
            case 2: {
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(options, "options");
                Intrinsics.checkNotNullParameter(imageLoader, "<anonymous parameter 2>");
                return new BitmapFactoryDecoder(result.getSource(), options, SemaphoreKt.Semaphore(Integer.MAX_VALUE, 0), ExifOrientationPolicy.RESPECT_PERFORMANCE);
            }
            case 3: {
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(options, "options");
                Intrinsics.checkNotNullParameter(imageLoader, "<anonymous parameter 2>");
                return new BitmapFactoryDecoder(result.getSource(), options, SemaphoreKt.Semaphore(Integer.MAX_VALUE, 0), ExifOrientationPolicy.RESPECT_PERFORMANCE);
            }
            default: {
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(options, "options");
                Intrinsics.checkNotNullParameter(imageLoader, "<anonymous parameter 2>");
                return new BitmapFactoryDecoder(result.getSource(), options, SemaphoreKt.Semaphore(Integer.MAX_VALUE, 0), ExifOrientationPolicy.RESPECT_PERFORMANCE);
            }
        }
    }
}
