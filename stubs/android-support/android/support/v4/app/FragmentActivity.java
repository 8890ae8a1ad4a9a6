/*
 * Stand-in for the old Android support library's android.support.v4.app.FragmentActivity (not
 * served here; the app itself uses AndroidX only). Glide 3.7.0 has Glide.with(...) overloads and
 * instanceof checks in its RequestManagerRetriever that name this class, so javac (overload
 * resolution) and Glide at run time (linking/verification) need it to exist. Nothing in the app
 * extends it, so Glide.with(Context) and Glide.with(Activity) take their plain Activity/Context
 * path. It extends android.app.Activity because Glide passes it where an Activity is expected.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
