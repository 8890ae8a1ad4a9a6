/*
 * Shows one intro page as a fragment. It inflates the shared fragment_intro_general layout and
 * puts the intro_screen_four drawable into its intro_imageView. The other intro fragments run the
 * same steps with a different drawable.
 */
package com.fennevex.mpartnerdesk.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.R;

public class IntroScreenFourFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_intro_general, container, false);

        ImageView introImageView = v.findViewById(R.id.intro_imageView);

        introImageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.intro_screen_four));

        return v;
    }
}
