/*
 * Coroutine body that copies geosite.dat and geoip.dat from the app assets into a target
 * directory, skipping any file already present there. create makes a fresh instance for each
 * launch, and invokeSuspend does all the work without suspending. Asset names are filtered to
 * those two, then to those missing on disk, and each remaining file is streamed across in turn.
 * Any exception stops the remaining copies and is logged under the activity's log tag instead of
 * propagating.
 */
package homescreen;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import logging.ErrorLogger;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;

@DebugMetadata(c = "com.selrabex.jimbo2023.app.ui.home.MainActivity$copyAssets$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class CopyAssetsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String path;

    public CopyAssetsCoroutine(MainActivity mainActivity, String str, Continuation<? super CopyAssetsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainActivity;
        this.path = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a new instance through create and runs it at once, with Unit as the
        // resumed value.
        return ((CopyAssetsCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CopyAssetsCoroutine(this.activity, this.path, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any copying starts.
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        String targetDir = this.path;
        try {
            String[] geoFiles = {"geosite.dat", "geoip.dat"};
            // Only the root of the assets folder is listed, so geo files in subfolders are not
            // found; a null listing skips copying altogether.
            String[] list = mainActivity.getAssets().list("");
            if (list != null) {
                ArrayList geoAssets = new ArrayList();
                for (String asset : list) {
                    // Example: a root listing of fonts, geoip.dat and geosite.dat keeps geoip.dat
                    // and geosite.dat, in listing order.
                    if (ArraysKt.contains(geoFiles, asset)) {
                        geoAssets.add(asset);
                    }
                }
                // Only copy the files that are not in the target directory yet
                ArrayList missingAssets = new ArrayList();
                Iterator it = geoAssets.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (!new File(targetDir, (String) next).exists()) {
                        missingAssets.add(next);
                    }
                }
                for (Object missing : missingAssets) {
                    File file = new File(targetDir, (String) missing);
                    InputStream input = mainActivity.getAssets().open((String) missing);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            Intrinsics.checkNotNullExpressionValue(input, "input");
                            // Copies in 8192-byte chunks until read returns a negative count at
                            // the end of the stream.
                            byte[] buffer = new byte[8192];
                            for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                // The output stream is closed before the partial file is deleted,
                                // and then the error is rethrown to the outer handler.
                                CloseableKt.closeFinally(fileOutputStream, th);
                                // A part-written file would count as copied on the next start
                                file.delete();
                                throw th2;
                            }
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    } catch (Throwable th3) {
                        try {
                            throw th3;
                        } catch (Throwable th4) {
                            // The asset stream is closed with the failure attached, and the error
                            // then reaches the final catch, so assets later in the list are not
                            // copied.
                            CloseableKt.closeFinally(input, th3);
                            throw th4;
                        }
                    }
                    CloseableKt.closeFinally(input, null);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(mainActivity.logTag, "copyAssets", e, "lifecycleScope.launch");
        }
        return Unit.INSTANCE;
    }
}
