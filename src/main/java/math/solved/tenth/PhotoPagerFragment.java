/*
 * Pages through a list of photos starting at a given index and shows a Facebook interstitial ad
 * now and then. onCreateView reads the list and start position from the arguments and sets up the
 * ViewPager. It also creates the ad and starts loading it. Page selections increment a shared
 * counter, and every fifth one calls showInterstitialAd, which shows the ad only if it is loaded
 * and not invalidated. The ad reloads itself after each dismissal and is destroyed in
 * onDestroyView.
 */
package math.solved.tenth;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerFragment extends Fragment {

    ImagePagerAdapter adapter;
    ViewPager viewPager;

    /**
     * Each onCreateView appends the received list, so it grows by one entry whenever the view is
     * recreated on the same fragment instance.
     */
    List<List<Photo>> photoSets = new ArrayList<>();
    private InterstitialAd interstitialAd;
    /**
     * Not reset in onCreateView, so the count carries across view recreations.
     */
    private int pageChangeCount = 0;
    private final String tag = PhotoPagerFragment.class.getSimpleName();

    private void loadInterstitialAd() {
        // Needs the fragment to be attached, since getActivity and getResources are used; the
        // placement id comes from a string resource.
        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_interstitial));
        // Set the adListener
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");
                // Starts loading the next ad as soon as this one closes, so a later fifth
                // selection can show it.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(tag, "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);

        // Expects the arguments PhotoPagerFragment receives from PhotoGridAdapter; if no arguments
        // were set, getArguments returns null and this throws.
        int position = getArguments().getInt("position");

        // Unchecked cast; the value must be the list stored under "photos".
        List<Photo> photos = (List<Photo>) getArguments()
                .getSerializable("photos");

        photoSets.add(photos);

        loadInterstitialAd(); // Load an interstitial ad

        viewPager = view.findViewById(R.id.viewPager);
        adapter = new ImagePagerAdapter(getActivity(), photos);

        viewPager.setAdapter(adapter);
        // Set after the adapter so the index refers to an existing page.
        viewPager.setCurrentItem(position);

        // Added after setCurrentItem, so the initial jump to the start position is not counted.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                pageChangeCount++;
                // Selections 1 to 4 do nothing, the 5th and 10th call showInterstitialAd, and so
                // on.
                if (pageChangeCount % 5 == 0) { // Show interstitial ad every 5 page changes
                    showInterstitialAd();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the ad created in onCreateView; releases it when the view goes away.
        interstitialAd.destroy();
        super.onDestroyView();
    }

    public void showInterstitialAd() {
        // Skips showing while the ad is still loading or after a failed load.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                // An invalidated ad cannot be shown
                return;
            }
            interstitialAd.show();
        }
    }
}
