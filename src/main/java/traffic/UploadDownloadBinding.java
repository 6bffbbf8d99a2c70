/*
 * Holds the views of one traffic row: the root layout, the download speed and title, and the
 * upload speed. The constructor stores these together with an int variant exactly as given. None
 * of the views may be null, as their @NonNull annotations require.
 */
package traffic;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selrabex.jimbo2023.app.ui.cv.TextViewBold;
import com.selrabex.jimbo2023.app.ui.cv.TextViewRegular;

public final class UploadDownloadBinding {
  public final int variant;

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextViewBold downloadSpeed;

  @NonNull
  public final TextViewRegular downloadTitle;

  @NonNull
  public final TextViewBold uploadSpeed;

  public UploadDownloadBinding(@NonNull LinearLayoutCompat root, @NonNull TextViewBold downloadSpeed,
      @NonNull TextViewRegular downloadTitle, @NonNull TextViewBold uploadSpeed, int variant) {
    this.root = root;
    this.downloadSpeed = downloadSpeed;
    this.downloadTitle = downloadTitle;
    this.uploadSpeed = uploadSpeed;
    this.variant = variant;
  }
}
