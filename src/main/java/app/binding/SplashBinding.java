/*
 * Serves several unrelated roles through the same five untyped slots, with viewType recording
 * which constructor filled them. As a splash-screen binding, inflate finds four required views and
 * stores them beside the root. As a consent store obtained through getInstance, the slots hold a
 * Context and ConsentValue entries that the save, accept and decline methods persist through
 * ConsentPreferences. As a resolver context, they hold ResolverComponents, a
 * TypeParameterResolver, a lazy qualifier value and a TypeResolver. Every accessor casts its slot
 * to the type its role expects, so calling a method meant for another role throws
 * ClassCastException.
 */
package app.binding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import consent.ConsentPreferences;
import consent.ConsentValue;

import com.alexvpn.soran.R;
import com.selrabex.jimbo2023.app.ui.cv.TextViewExtraBold;
import com.selrabex.jimbo2023.app.ui.cv.TextViewRegular;

import qualifiers.TypeQualifiers;

import resolver.ResolverComponents;
import resolver.TypeParameterResolver;

import kotlin.jvm.internal.Intrinsics;

import storage.StorageManager;

import androidx.viewbinding.ViewBindings;

import descriptors.ModuleDescriptor;

import lazy.LazyValue;

import types.TypeResolver;

public final class SplashBinding {
  /**
   * Single shared instance, created lazily by getInstance with viewType 5.
   */
  public static SplashBinding instance;

  /**
   * Set by the constructors: 0 and 2 for the two layout forms, 5 for the consent store, 6 for the
   * resolver form, or any value passed to the general constructor.
   */
  public final int viewType;

  // The following slots are shared; what each one holds depends on viewType.
  public Object holder;

  public Object cgdprConsent;

  public Object ageConsent;

  public Object usPrivacy;

  public Object context;

  /**
   * Stores each argument in the next slot in order; the caller chooses viewType.
   */
  public SplashBinding(ViewGroup root, Object secondSlot, View thirdSlot, View fourthSlot,
      View fifthSlot, int viewType) {
    this.viewType = viewType;
    this.holder = root;
    this.cgdprConsent = secondSlot;
    this.ageConsent = thirdSlot;
    this.usPrivacy = fourthSlot;
    this.context = fifthSlot;
  }

  /**
   * Leaves every slot null, including context, so the consent save methods write nothing until
   * context is assigned a Context.
   */
  public SplashBinding() {
    this.viewType = 5;
    this.holder = null;
    this.cgdprConsent = null;
    this.ageConsent = null;
    this.usPrivacy = null;
  }

  /**
   * Creates the instance on the first call and returns that same one afterwards.
   */
  public static SplashBinding getInstance() {
    if (instance == null) {
      instance = new SplashBinding();
    }
    return instance;
  }

  /**
   * Form with viewType 0: the image goes into context and the three text views go into
   * cgdprConsent, ageConsent and usPrivacy.
   */
  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView serverWaitTimes,
      @NonNull ImageView splashImage, @NonNull TextView serverLatestVersion,
      @NonNull TextView showInformation) {
    this.viewType = 0;
    this.holder = rootView;
    this.cgdprConsent = serverWaitTimes;
    this.context = splashImage;
    this.ageConsent = serverLatestVersion;
    this.usPrivacy = showInformation;
  }

    /**
     * Needs a Context in context and a ConsentValue in ageConsent; if either is null, nothing is
     * written. UNKNOWN deletes the below_consent_age key instead of storing a value.
     */
    public final void saveBelowConsentAge() {
        Context context = (Context) this.context;
        ConsentValue consentValue;
        if (context != null && (consentValue = (ConsentValue) this.ageConsent) != null) {
            if (consentValue == ConsentValue.UNKNOWN) {
                new ConsentPreferences(context).remove("below_consent_age");
            } else {
                new ConsentPreferences(context).save("below_consent_age", ((ConsentValue) this.ageConsent).getValue());
            }
        }
    }

    public final void saveGdpr() {
        Context context = (Context) this.context;
        ConsentValue consentValue;
        // Reads the GDPR choice from holder, which is where acceptGdpr puts it, rather than from a
        // slot of its own.
        if (context != null && (consentValue = (ConsentValue) this.holder) != null) {
            if (consentValue == ConsentValue.UNKNOWN) {
                new ConsentPreferences(context).remove("gdpr");
            } else {
                new ConsentPreferences(context).save("gdpr", ((ConsentValue) this.holder).getValue());
            }
        }
    }

    /**
     * Valid only in the resolver form, where holder is ResolverComponents.
     */
    public final ModuleDescriptor getModule() {
        return ((ResolverComponents) this.holder).module;
    }

    /**
     * Both branches cast holder, so any form whose holder is not a ConstraintLayout throws here.
     */
    public final ConstraintLayout getRootView() {
        switch (this.viewType) {
            case 0:
                return (ConstraintLayout) this.holder;
            default:
                return (ConstraintLayout) this.holder;
        }
    }

    public final StorageManager getStorageManager() {
        return ((ResolverComponents) this.holder).storageManager;
    }

    /**
     * Builds the viewType 2 form: imgLogo goes into context, progress into cgdprConsent, the
     * loading text into ageConsent and the version text into usPrivacy.
     */
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_splash, null, false);
        
        int id;
        // id always holds the id searched last, so each break leaves with the id of the first
        // missing view for the exception below.
        missingId:
        {
            int ID_imgLogo = R.id.imgLogo;
            id = ID_imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(root, id);
            if (imgLogo != null) {
                int ID_progress = R.id.progress;
                id = ID_progress;
                ProgressBar progress = ViewBindings.findChildViewById(root, id);
                if (progress != null) {
                    int ID_text_loading_progress = R.id.text_loading_progress;
                    id = ID_text_loading_progress;
                    TextViewExtraBold textLoadingProgress = ViewBindings.findChildViewById(root, id);
                    if (textLoadingProgress != null) {
                        int ID_tv_app_version = R.id.tv_app_version;
                        id = ID_tv_app_version;
                        TextViewRegular tvAppVersion = ViewBindings.findChildViewById(root, id);
                        if (tvAppVersion != null) {
                            return new SplashBinding((ConstraintLayout)root, imgLogo, progress, textLoadingProgress, tvAppVersion);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        String missingId2 = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    public final TypeQualifiers getLazyValue() {
        // Valid in the resolver form, where usPrivacy holds the lazy delegate; returns the
        // delegate's value cast to TypeQualifiers.
        return (TypeQualifiers) ((LazyValue) this.usPrivacy).getValue();
    }

    public final void saveCgdpr() {
        Context context = (Context) this.context;
        ConsentValue consentValue;
        if (context != null && (consentValue = (ConsentValue) this.cgdprConsent) != null) {
            if (consentValue == ConsentValue.UNKNOWN) {
                new ConsentPreferences(context).remove("cgdpr");
            } else {
                new ConsentPreferences(context).save("cgdpr", ((ConsentValue) this.cgdprConsent).getValue());
            }
        }
    }

    /**
     * Records TRUE in holder before saving. Without a context, only the in-memory slot changes.
     */
    public final void acceptGdpr() {
        this.holder = ConsentValue.TRUE;
        saveGdpr();
    }

    public final void saveUsPrivacy() {
        // The slot is overwritten with the fixed string before the context check, so the value
        // stays in memory even when nothing is persisted.
        this.usPrivacy = "1YYY";
        Context context = (Context) this.context;
        if (null != context) {
            new ConsentPreferences(context).save("us_privacy", (String) this.usPrivacy);
        }
    }

    public final void declineCgdpr() {
        if (TextUtils.isEmpty("0")) {
            return;
        }
        // Stores FALSE in cgdprConsent and persists it under the cgdpr key through saveCgdpr.
        this.cgdprConsent = ConsentValue.FALSE;
        saveCgdpr();
    }

  public SplashBinding(ResolverComponents components, TypeParameterResolver typeParameterResolver, LazyValue delegateForDefaultTypeQualifiers) {
    this.viewType = 6;
    // Each check throws, using the given parameter name, when its argument is null, before any
    // slot is assigned.
    Intrinsics.checkNotNull(components, "components");
    Intrinsics.checkNotNull(typeParameterResolver, "typeParameterResolver");
    Intrinsics.checkNotNull(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
    this.holder = components;
    this.cgdprConsent = typeParameterResolver;
    this.ageConsent = delegateForDefaultTypeQualifiers;
    // The same lazy delegate goes into both ageConsent and usPrivacy; getLazyValue reads it from
    // usPrivacy.
    this.usPrivacy = delegateForDefaultTypeQualifiers;
    // Created last, after the other slots are set, and handed this instance together with the type
    // parameter resolver.
    this.context = new TypeResolver(this, typeParameterResolver);
}

  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageLogo,
      @NonNull ProgressBar progress, @NonNull TextViewExtraBold textLoadingProgress,
      @NonNull TextViewRegular tvAppVersion) {
    // viewType 2 marks the layout form built by inflate.
    this.viewType = 2;
    this.holder = rootView;
    this.context = imageLogo;
    this.cgdprConsent = progress;
    this.ageConsent = textLoadingProgress;
    this.usPrivacy = tvAppVersion;
  }

}
