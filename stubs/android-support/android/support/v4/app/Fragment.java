/*
 * Stand-in for the old Android support library's android.support.v4.app.Fragment (not served
 * here; the app itself uses AndroidX only). Glide 3.7.0 has a Glide.with(...) overload and its
 * SupportRequestManagerFragment that name this class, so javac (overload resolution) and Glide at
 * run time (linking/verification) need it to exist. Nothing in the app creates one, so Glide never
 * takes its support-fragment path.
 */
package android.support.v4.app;

public class Fragment {
}
