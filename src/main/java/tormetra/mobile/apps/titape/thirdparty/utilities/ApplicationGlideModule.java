/*
 * Empty AppGlideModule marked @GlideModule, so Glide's annotation processor generates the app's
 * Glide API with default settings.
 */
package tormetra.mobile.apps.titape.thirdparty.utilities;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class ApplicationGlideModule extends AppGlideModule {
}
