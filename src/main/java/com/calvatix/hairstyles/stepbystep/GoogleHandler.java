package com.calvatix.hairstyles.stepbystep;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Wraps one activity's banner and interstitial ads. Each load replaces the single AdView or
 * InterstitialAd reference. Every listener lives in one field, so a later setter or load call
 * overwrites the earlier one.
 */
public class GoogleHandler {

    private AppCompatActivity mActivity;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private final String TEST_DEVICE_HASH = "E29C5D73B7BF13411704FC17D6FD4F38";
    public final String ADMOB_BANNER_TEST_ID = "ca-app-pub-3940256099942544/6300978111";
    private ProgressDialog progressDialog;
    /**
     * When true, onAdLoaded shows the interstitial at once and clears the flag. A failed load also
     * clears it, so it covers one load only.
     */
    private boolean isAutoDisplay;
    private LoadInterstitialListener loadInterstitialListener;
    private DisplayInterstitialListener displayInterstitialListener;
    private BannerListener mBannerListener;
    private Intent dataIntent;
    private boolean testAds = false;
    private InterstitialActionListener interstitialActionListener;


    public GoogleHandler(AppCompatActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void init() {
        MobileAds.initialize(mActivity);
    }

    /**
     * Initializes the Mobile Ads SDK with the given app id.
     *
     * @param appId
     */
    public void init(String appId) {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(mActivity, appId);
    }

    /**
     * Initializes the Mobile Ads SDK without a handler instance.
     *
     * @param context
     * @param appId
     */
    public static void init(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }

    /**
     * Set to true, before {@link #loadInterstitial(String)} in order to enable test ads.
     *
     * @param enable
     */
    public void setTestAds(boolean enable) {
        testAds = enable;
    }

    /**
     * destroy, pause and resume reach only the most recent AdView; banners from earlier showBanner
     * calls are no longer referenced here.
     */
    public void destroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Loads and displays an banner ad on {@link ViewGroup}.
     *
     * @param adContainer
     * @param adUnitId
     */
    public void showBanner(ViewGroup adContainer, String adUnitId) {
        loadAdView(adContainer, adUnitId, AdSize.SMART_BANNER);
    }


    /**
     * Loads and displays a smart banner ad on {@link ViewGroup}.
     *
     * @param adContainer
     * @param adUnitId
     */
    public void showLargeBanner(ViewGroup adContainer, String adUnitId) {
        loadAdView(adContainer, adUnitId, AdSize.SMART_BANNER);
    }


    /**
     * Loads and displays an Reactangle ad on {@link ViewGroup}.
     *
     * @param adContainer
     * @param adUnitId
     */
    public void showRectangle(ViewGroup adContainer, String adUnitId) {
        loadAdView(adContainer, adUnitId, AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * Builds a new AdView on every call and adds it without removing the container's existing
     * children.
     */
    private void loadAdView(ViewGroup adContainer, String adUnitId, AdSize adSize) {

        mAdView = new AdView(mActivity);
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(adUnitId);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (mBannerListener != null) {
                    mBannerListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mBannerListener != null) {
                    mBannerListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (mBannerListener != null) {
                    mBannerListener.onError();
                }
            }
        });

        adContainer.addView(mAdView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // testAds is read when the request is built, so setTestAds must be called before the load
        // it should affect.
        if (testAds) {
            adRequest.addTestDevice(TEST_DEVICE_HASH);
        }
        mAdView.loadAd(adRequest.build());
    }


    /**
     * This method loads interstitial ad from Google server.
     *
     * @param adUnitId
     */
    public void loadInterstitial(String adUnitId) {

        // Returns early when an ad is already loaded. The loaded ad is kept and no load callback
        // fires for this call.
        if (isInterstitialLoaded()) {
            return;
        }

        // The dialog must exist before any callback runs, since onAdLoaded and onAdFailedToLoad
        // dismiss it. Each load gets a fresh dialog.
        initProgressDialog();

        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (displayInterstitialListener != null) {
                    displayInterstitialListener.onAdClosed();
                }
                // Runs the queued action only after the user closes the ad, e.g. the activity
                // start queued by showInterstitialAndStartActivity.
                initActionListener();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                progressDialog.dismiss();

                if (loadInterstitialListener != null) {
                    loadInterstitialListener.onError();
                    // Clearing makes onError fire once per load. The queued action still runs,
                    // so a failed ad does not block navigation.
                    loadInterstitialListener = null;
                }
                initActionListener();
                // Reset so a later plain load does not show itself automatically.
                isAutoDisplay = false;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (displayInterstitialListener != null) {
                    displayInterstitialListener.onAdClicked();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (displayInterstitialListener != null) {
                    displayInterstitialListener.onAdDisplayed();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                progressDialog.dismiss();

                if (loadInterstitialListener != null) {
                    loadInterstitialListener.onAdLoaded();
                    loadInterstitialListener = null;
                }

                // The queued action runs as soon as the ad loads, before it is shown or closed.
                initActionListener();

                if (isAutoDisplay) {
                    // Cleared before show, so a repeated onAdLoaded cannot show the ad twice.
                    isAutoDisplay = false;
                    mInterstitialAd.show();
                }
            }

        });

        // isLoadable() comes first, so it flips the stored toggle on every call, even with no
        // network. A request is made on at most every other call.
        if (isLoadable() && isNetworkAvailable()) {
            requestNewInterstitialAd();
        } else {
            // This path leaves loadInterstitialListener set. The queued action runs now, as no
            // callback will come.
            if (loadInterstitialListener != null) {
                loadInterstitialListener.onError();
            }
            initActionListener();
        }
    }

    /**
     * Cancel (back key or touch outside) reports an error and runs the queued action, but the ad
     * request keeps going. If the ad loads later, onAdLoaded finds the listener already null.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("loading...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadInterstitialListener != null) {
                    loadInterstitialListener.onError();
                    loadInterstitialListener = null;
                }
                initActionListener();
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    private void showToastMessage(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    private void showLogMessage(String text) {
        Log.e("GoogleHandler", text);
    }


    /**
     * This method works same as {@link #loadInterstitial(String)}, in addition for triggers on
     * Ad loaded/error events
     *
     * @param adUnitId
     * @param loadInterstitialListener
     */

    public void loadInterstitial(String adUnitId, LoadInterstitialListener loadInterstitialListener) {
        // Set before loading, because the ad callbacks read this field rather than a parameter.
        this.loadInterstitialListener = loadInterstitialListener;
        loadInterstitial(adUnitId);
    }

    /**
     * Loads an interstitial and, if isAutoDisplay is set, shows it as soon as it is loaded.
     *
     * @param adUnitId
     * @param isAutoDisplay
     */
    public void loadInterstitial(String adUnitId, boolean isAutoDisplay) {
        // Stored before loading; requestNewInterstitialAd reads it to decide whether to show the
        // dialog.
        this.isAutoDisplay = isAutoDisplay;
        loadInterstitial(adUnitId);
    }


    private void requestNewInterstitialAd() {

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        if (testAds) {
            adRequestBuilder.addTestDevice(TEST_DEVICE_HASH);
        }

        if (mInterstitialAd != null) {
            // Auto-display loads run without a visible progress dialog.
            if (!isAutoDisplay) {
                progressDialog.show();
            }
            mInterstitialAd.loadAd(adRequestBuilder.build());
        }
    }

    /**
     * This method displays the interstitial ad on activity screen, if it is loaded.
     */
    public void showInterstitial() {
        if (isInterstitialLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Replaces any earlier display listener, even when no ad is loaded and nothing is shown.
     */
    void showInterstitial(final DisplayInterstitialListener displayInterstitialListener) {
        this.displayInterstitialListener = displayInterstitialListener;
        showInterstitial();
    }


    /**
     * This method returns boolean if interstitial is loaded/ready to show
     *
     * @return
     */
    private boolean isInterstitialLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }


    /**
     * Show interstitial ad, and finish this activity.
     */
    public void showInterstitialAndFinishActivity(AppCompatActivity activity) {

        // Later ad objects and finishActivity use this activity. An InterstitialAd already created
        // stays bound to the activity it was built with.
        this.mActivity = activity;

        if (isInterstitialLoaded()) {
            // The activity finishes in onAdClosed, so the ad is seen first. This listener replaces
            // any display listener set before.
            showInterstitial(new DisplayInterstitialListener() {
                @Override
                public void onAdClosed() {
                    finishActivity();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdDisplayed() {
                }
            });
        } else {
            finishActivity();
        }
    }


    private void finishActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }


    public void showInterstitialAndStartActivity(Intent intent) {
        // The intent is kept in a field; a second call before the action runs replaces it.
        dataIntent = intent;
        processInterstitialWithAction(new InterstitialActionListener() {
            @Override
            public void performAction() {
                startActivity();
            }
        });
    }


    public void showInterstitialAndStartActivityForResult(Intent intent, final int requestCode) {
        dataIntent = intent;
        processInterstitialWithAction(new InterstitialActionListener() {
            @Override
            public void performAction() {
                startActivityForResult(requestCode);
            }
        });
    }


    /**
     * This method processes interstitialAction. If the interstitial is loaded it is shown,
     * otherwise the action is performed right away.
     *
     * @param interstitialActionListener
     */
    public void processInterstitialWithAction(InterstitialActionListener interstitialActionListener) {
        // Only one action can be pending, and a new call replaces one not yet run. With a loaded
        // ad the action waits for onAdClosed; otherwise it runs now.
        this.interstitialActionListener = interstitialActionListener;

        if (isInterstitialLoaded()) {
            showInterstitial();
        } else {
            initActionListener();
        }
    }

    /**
     * This method processes interstitialAction. Before processing triggers action, it loads ad.
     *
     * @param adUnitId
     * @param interstitialActionListener
     */
    public void processInterstitialWithAction(String adUnitId, InterstitialActionListener interstitialActionListener) {
        this.interstitialActionListener = interstitialActionListener;
        if (isInterstitialLoaded()) {
            showInterstitial();
        } else {
            // The action then runs from onAdLoaded, onAdFailedToLoad or dialog cancel, or at once
            // if the request is skipped (toggle or no network).
            loadInterstitial(adUnitId);
        }
    }

    /**
     * Shows the interstitial, if loaded, when returning from another activity.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameters are not used; any loaded interstitial is shown on return.
        showInterstitial();
    }


    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as available. Any exception here is
            // treated as offline.
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Use this method, in order to load interstitial only every few calls,
     * using a counter stored in preferences,
     * to reduce frequency or ads.
     *
     * @param adProbability
     * @return
     */
    private boolean isLoadable(int adProbability) {

        // Counter cycles -1, 0, …, adProbability and returns true only on reaching adProbability.
        // With 2 from the default -1: 0, 1, 2 (true), -1, so one call in four.
        // get shared preference
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(mActivity);

        // restore
        int count = sharedPreferences.getInt("interstitial_ad_counter", -1);

        // get preference editor
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // next counter value, reset after reaching adProbability
        int nextCount = (count == adProbability) ? -1 : count + 1;

        // edit in preference
        editor.putInt("interstitial_ad_counter", nextCount);

        // persist
        editor.apply();
        editor.commit();

        return nextCount == adProbability;
    }

    /**
     * Call-only once in a screen to show-load ad every two clicks
     *
     * @return
     */
    private boolean isLoadable() {

        // Returns the stored value, then stores its opposite. From false the calls return false,
        // true, false, … The value lives in default preferences, so the alternation is shared by
        // every screen and persists across restarts.
        // get shared preference
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(mActivity);

        // restore
        boolean toggleValue = sharedPreferences.getBoolean("interstitial_ad_toggle",
                false);

        // get preference editor
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // edit in preference
        editor.putBoolean("interstitial_ad_toggle", !toggleValue);

        // persist
        editor.apply();
        editor.commit();

        // return toggle value
        return toggleValue;
    }


    private void startActivity() {
        mActivity.startActivity(dataIntent);
    }

    private void startActivityForResult(int requestCode) {
        mActivity.startActivityForResult(dataIntent, requestCode);
    }


    /*==========LISTENER METHODS AND INTERFACE START=========*/

    public void setBannerListener(BannerListener mBannerListener) {
        this.mBannerListener = mBannerListener;
    }

    public void setDisplayInterstitialListener(DisplayInterstitialListener displayInterstitialListener) {
        this.displayInterstitialListener = displayInterstitialListener;
    }

    public void setLoadInterstitialListener(LoadInterstitialListener loadInterstitialListener) {
        this.loadInterstitialListener = loadInterstitialListener;
    }

    public void setInterstitialActionListener(InterstitialActionListener interstitialActionListener) {
        this.interstitialActionListener = interstitialActionListener;
    }

    /**
     * Cleared after the call, so each action runs at most once though load, fail, cancel and close
     * all call this. An action set from inside performAction is discarded.
     */
    private void initActionListener() {
        if (interstitialActionListener != null) {
            interstitialActionListener.performAction();
            interstitialActionListener = null;
        }
    }


    /**
     * Callbacks for a shown interstitial; kept across loads until replaced.
     */
    public interface DisplayInterstitialListener {
        void onAdClosed();

        void onAdClicked();

        void onAdDisplayed();
    }

    /**
     * Callbacks for one load; onAdLoaded and onError clear it after firing.
     */
    public interface LoadInterstitialListener {
        void onAdLoaded();

        void onError();
    }

    public interface BannerListener {
        void onAdLoaded();

        void onAdClicked();

        void onError();
    }

    public interface InterstitialActionListener {
        void performAction();
    }
    /*==========LISTENER METHODS AND INTERFACE END=========*/

}
