/*
 * Hosts the app's screens as fragments that are swapped in the single R.id.layout container, and
 * answers every button callback the fragments send through OnSelectedButtonListener. Navigation
 * goes through mNextFragment: showADS or showGoogleADS store the target name, then either show an
 * interstitial whose onAdClosed calls fragmentTransaction, or call fragmentTransaction at once.
 * countADS counts navigations and some button actions, so an interstitial appears only once more
 * than one has passed since the last ad. SharedPreferences keep a launch counter that gates the
 * rating dialog, and the unlock flag for the second stick; that flag is shared by reference with
 * SelectedFragment. A SoundPool built in onCreate plays the click and magnet sounds and is
 * released in onDestroy.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.appache.appacheads.AdsDialog;
import com.appache.appacheads.AppAcheAdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements OnSelectedButtonListener {

    private FirebaseAnalytics mFirebaseAnalytics;
    private String page;
    /**
     * Created at field initialisation. onCreate and onSelectedFragment use this instance, while
     * the other methods fetch the manager again.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    boolean isPermission = false;
    final int MY_PERMISSIONS_REQUEST_CAMERA = 10;
    private InterstitialAd mInterstitialAd;
    /**
     * Odd values make showADS try the Appache dialog and even values try the AdMob interstitial.
     * It grows by one on each ad attempt, starting with an Appache turn.
     */
    int ads = 1;
    AdsDialog appacheADS;
    private boolean isGoogleAds = true;
    public SoundPool soundPool;
    /**
     * Maps HIT_SOUND_ID and MAGNET_SOUND_ID to the ids that SoundPool.load returned.
     */
    public Map<Integer, Integer> soundMap;
    public static final int HIT_SOUND_ID = 1;
    public static final int MAGNET_SOUND_ID = 2;
    /**
     * Music stream volume, read once in initializeSoundEffects and passed as both channel volumes
     * on each play.
     */
    public int volume;
    private SharedPreferences mSettings;
    public static final String APP_PREFERENCES = "mysettings";
    /**
     * Launch counter stored under "mCountShowRaiting". The rating dialog is offered once it
     * exceeds 3; showing the dialog resets it to 0, and answering the dialog sets it to -1.
     */
    private int mCountShowRaiting;
    /**
     * Index 1 is true while the second stick is locked. It is loaded from "mLockStick1" and
     * cleared after a rewarded video in onDialogSelected. Index 0 is never changed here.
     */
    private boolean[] mLockStick = {false, true};
    /**
     * Name of the screen that fragmentTransaction switches to. It must be set before an ad close
     * callback or a direct call runs that method.
     */
    private String mNextFragment;
    /**
     * Mode sent with the last onSelectedFragment call. onDialogSelected unlocks the stick only
     * when it is 0.
     */
    private int mMode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the activity's window uses it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


/**
         * Initialize Unity Ads
         */
        UnityAds.initialize(this, getString(R.string.Unity_ID), null);
        /**
         * Initialize SharedPreferences
         */
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        /**
         * Get Settings data
         */
        mCountShowRaiting = mSettings.getInt("mCountShowRaiting", 0) + 1;
        // Writes the incremented count back, so each creation of this activity adds one. For
        // example, a stored 3 becomes 4 here, which is above the rating threshold of 3.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("mCountShowRaiting", mCountShowRaiting);
        editor.apply();
        /**
         * Get Settings data
         */
        mLockStick[1] = mSettings.getBoolean("mLockStick1", true);


        /**
         * Initialize Google Mobile Ads
         */
        MobileAds.initialize(getApplicationContext(), getString(R.string.AdMob_banner_bottom));

        AdView mAdView = findViewById(R.id.adView);
        // Listed devices, the emulator included, get test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))
                .addTestDevice(getString(R.string.ID_DEVICE1))
                .addTestDevice(getString(R.string.ID_DEVICE2))
                .addTestDevice(getString(R.string.ID_DEVICE3))
                .addTestDevice(getString(R.string.ID_DEVICE4))
                .addTestDevice(getString(R.string.ID_DEVICE5))
                .addTestDevice(getString(R.string.ID_DEVICE6))
                .build();


        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));

        // Closing the interstitial preloads the next one, then performs the navigation that
        // showADS or showGoogleADS deferred.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                fragmentTransaction();
            }
        });

        // Starts loading the first interstitial now, so isLoaded can already be true by the first
        // navigation.
        requestNewInterstitial();



        /**
         * Initialize Appache interstitial
         */
        appacheADS = new AdsDialog();
        // onFailed and onAdLoaded do nothing, so a failed load only leaves isLoaded false and
        // showADS then navigates directly.
        appacheADS.setListener(new AppAcheAdsListener() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                requestNewAppacheADS();
                fragmentTransaction();
            }
        });

        requestNewAppacheADS();

        initializeSoundEffects(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());


        // The start screen is added rather than replaced, because the container is empty on
        // creation; later switches use replace in fragmentTransaction.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        StartFragment startFragment = new StartFragment();

        fragmentTransaction.add(R.id.layout, startFragment, "start_fragment");

        fragmentTransaction.commit();
    }

    private void requestNewAppacheADS() {

        appacheADS.LoadAd("YOUR_APPACHE_AD_ID", getApplicationContext());
    }



    int countADS = 1;

    /**
     * Navigates to the named screen, putting an interstitial in between once countADS exceeds 1.
     * Example: countADS 1 navigates directly and becomes 2; the next call sees 2, tries an ad and
     * resets the count to 0, so two direct navigations follow before the next try.
     */
    public void showADS(String fragment) {

        mNextFragment = fragment;

        if (countADS > 1 ) {

            // On even turns, AdMob is used when isGoogleAds is true and an ad is loaded. Odd turns
            // try the Appache dialog.
            if (ads % 2 == 0) {
                if (isGoogleAds && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    fragmentTransaction();
                }
            } else {
                if (appacheADS.isLoaded()) {
                    appacheADS.show(getSupportFragmentManager(), "tag");
                } else {
                    fragmentTransaction();
                }
                // Setting false before the flip below leaves isGoogleAds true after every Appache
                // turn, so the next even turn can use AdMob.
                isGoogleAds = false;
            }

            // When an ad shows, the switch to mNextFragment is left to its onAdClosed; when none is
            // loaded, navigation happens at once.
            countADS = 0;
            isGoogleAds = !isGoogleAds;
            ads++;

        } else {

            countADS++;
            fragmentTransaction();
        }


     }

    /**
     * Same as showADS but uses only the AdMob interstitial. If the threshold is met but no ad is
     * loaded, countADS keeps growing, so the ad shows at the first later call that finds one
     * loaded.
     */
    public void showGoogleADS(String fragment) {

        mNextFragment =fragment;

        if (mInterstitialAd.isLoaded() && countADS > 1 ) {

            mInterstitialAd.show();
            countADS =0;
        } else {
           countADS++;
            fragmentTransaction();
        }
    }

    /**
     * Replaces the container content with a new instance of the screen named by mNextFragment; a
     * name with no matching case commits an empty transaction. commitAllowingStateLoss lets the
     * switch run from ad close callbacks even after the activity state has been saved.
     */
    private void fragmentTransaction(){

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (mNextFragment){

            case "startFragment":
                StartFragment startFragment = new StartFragment();
                fragmentTransaction.replace(R.id.layout, startFragment, mNextFragment);
                break;

            case "selectedFragment":
                SelectedFragment selectedFragment = new SelectedFragment();
                // Hands over the shared lock array so the new screen shows the current lock state.
                selectedFragment.setLock(mLockStick);
                // This tag is the one onBackPressed and onDialogSelected use to find the selection
                // screen, so both must stay in step with it.
                fragmentTransaction.replace(R.id.layout, selectedFragment, "selected_fragment");

                break;

            case "gameFragment":
                GameFragment gameFragment = new GameFragment();
                fragmentTransaction.replace(R.id.layout, gameFragment, "game_Fragment");

                break;

            case "gameFragment2":
                GameFragment2 gameFragment2 = new GameFragment2();
                fragmentTransaction.replace(R.id.layout, gameFragment2, "game_Fragment2");

                break;



        }

        fragmentTransaction.commitAllowingStateLoss();

    }


    /**
     * Logs an exit_app event carrying the last screen name reported through onAnalytics. The value
     * is null if no screen has reported one yet.
     */
    @Override
    protected void onStop(){

        super.onStop();

        Bundle params = new Bundle();

        params.putString("screen_name", page);

        mFirebaseAnalytics.logEvent("exit_app", params);

    }

    /**
     * Builds a fresh request each time. It runs at start-up and after each close, so an
     * interstitial is loading for the next showADS or showGoogleADS.
     */
    private void requestNewInterstitial() {
        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))
                .addTestDevice(getString(R.string.ID_DEVICE1))
                .addTestDevice(getString(R.string.ID_DEVICE2))
                .addTestDevice(getString(R.string.ID_DEVICE3))
                .addTestDevice(getString(R.string.ID_DEVICE4))
                .addTestDevice(getString(R.string.ID_DEVICE5))
                .addTestDevice(getString(R.string.ID_DEVICE6))
                .build();

        mInterstitialAd.loadAd(adRequestI);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound samples loaded into the pool in initializeSoundEffects.
        soundPool.release();
    }

    /**
     * Creates a pool of up to five simultaneous streams on the music stream and starts loading
     * both samples. SoundPool loads them asynchronously.
     */
    private void initializeSoundEffects(Context context) {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundMap = new HashMap<>();
        soundMap.put(HIT_SOUND_ID, soundPool.load(context, R.raw.hit, 1));
        soundMap.put(MAGNET_SOUND_ID, soundPool.load(context, R.raw.magnet, 1));
    }

    /**
     * Plays once (loop 0) at normal rate 1.0 with the stored volume on both channels, skipping
     * silently if the pool is missing.
     */
    private void playSound() {
        // Play the sound effect.
        if (soundPool != null)
            soundPool.play(HIT_SOUND_ID, volume, volume, 1, 0, 1.0f);
    }

    /**
     * Start-screen buttons: 1 opens stick selection, with a possible AdMob interstitial first. 2
     * opens the link from R.string.appelsin and 3 opens this app's store page by package name;
     * both of these count toward the next ad.
     */
    @Override
    public void onStartFragmentSelected(int select) {

        playSound();

        switch (select) {
            case 1:

                showGoogleADS("selectedFragment");

                break;
            case 2:
                countADS++;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.appelsin)));
                startActivity(intent);
                break;

            case 3:
                countADS++;
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent1);
                break;


        }


    }

    /**
     * Selection-screen buttons: 0 goes back, 1 offers the rewarded-video dialog for the locked
     * stick, and 2 and 3 open the first and second game screens.
     */
    @Override
    public void onSelectedFragment(int select, int mode) {

        playSound();
        mMode = mode;

        // One transaction serves the dialog adds below. It is committed only in branches that add
        // a dialog.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (select) {
            case 1:
                countADS++;
                DialogFragment dialogFragment = new DialogFragment();

                dialogFragment.setText(getString(R.string.AD_video));

                fragmentTransaction.add(R.id.dialogLayout, dialogFragment, "dialog_fragment");

                fragmentTransaction.commit();

                break;


            // Once the launch count exceeds 3, the rating dialog is laid over R.id.dialogLayout
            // and the counter restarts at 0, so four more launches bring it back to 4.
            case 3:

                if (mCountShowRaiting > 3) {
                    mCountShowRaiting = 0;
                    SharedPreferences.Editor e = mSettings.edit();
                    e.putInt("mCountShowRaiting", mCountShowRaiting);
                    e.apply();

                    DialogRaitingFragment dialogRaitingFragment = new DialogRaitingFragment();
                    fragmentTransaction.add(R.id.dialogLayout, dialogRaitingFragment, "dialog_RaitingFragment");
                    fragmentTransaction.commit();
                }
                // Raising countADS first makes an ad more likely on entering a game: a count of 1
                // becomes 2, which already passes the check in showGoogleADS.
                countADS++;
                showGoogleADS("gameFragment2");
                break;
            case 2:
                if (mCountShowRaiting > 3) {
                    mCountShowRaiting = 0;
                    SharedPreferences.Editor e = mSettings.edit();
                    e.putInt("mCountShowRaiting", mCountShowRaiting);
                    e.apply();

                    DialogRaitingFragment dialogRaitingFragment = new DialogRaitingFragment();
                    fragmentTransaction.add(R.id.dialogLayout, dialogRaitingFragment, "dialog_RaitingFragment");
                    fragmentTransaction.commit();
                }
                countADS++;
                showGoogleADS("gameFragment");


                break;
            // Reuses the back logic, which picks the previous screen from whichever fragment is
            // visible.
            case 0:
                onBackPressed();
                break;

        }


    }

    /**
     * Game-screen events: 0 clicks and goes back, 1 plays the magnet sample, 2 pauses every active
     * stream of the pool, and any other value just clicks.
     */
    @Override
    public void onGameFragment(int select) {

        switch (select) {
            case 0:
                playSound();
                onBackPressed();
                break;

            case 1:

                if (soundPool != null) {
                    soundPool.play(MAGNET_SOUND_ID, volume, volume, 1, 0, 1.0f);
                }
                break;

            case 2:

                if (soundPool != null) {
                    soundPool.autoPause();
                }
                break;


            default:

                playSound();

                break;

        }
    }

    /**
     * Answers the rewarded-video dialog: 1 closes it. 2 shows a Unity video if one is ready;
     * otherwise it shows a wait toast and leaves the dialog open.
     */
    @Override
    public void onDialogSelected(int select) {

        playSound();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (select) {
            case 1:
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_fragment"));
                fragmentTransaction.commit();

                break;

            case 2:
                if (UnityAds.isInitialized() & UnityAds.isReady()) {

                    UnityAds.show(this);

                    // The unlock follows the show call directly, with no completion callback
                    // involved. It is also written to preferences so later launches start
                    // unlocked.
                    if (mMode == 0) {
                        mLockStick[1] = false;
                        SharedPreferences.Editor e = mSettings.edit();
                        e.putBoolean("mLockStick1", false);
                        e.apply();
                    }
                    // setLock only stores the array; the lock icon is redrawn in
                    // SelectedFragment.onResume.
                    SelectedFragment selectedFragment = (SelectedFragment) fragmentManager.findFragmentByTag("selected_fragment");
                    selectedFragment.setLock(mLockStick);
                    fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_fragment"));
                    fragmentTransaction.commit();

                } else
                    Toast.makeText(this, getString(R.string.wait), Toast.LENGTH_SHORT).show();

                break;


        }
    }

    /**
     * Both answers set the counter to -1 and save it, so five launches pass before it exceeds 3
     * again; answer 2 also opens the store page. Every value closes the rating dialog.
     */
    @Override
    public void onDialogRatingSelected(int select) {

        playSound();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (select) {
            case 1:
                mCountShowRaiting = -1;
                SharedPreferences.Editor e = mSettings.edit();
                e.putInt("mCountShowRaiting", mCountShowRaiting);
                e.apply();
                break;

            case 2:

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);

                mCountShowRaiting = -1;
                SharedPreferences.Editor e1 = mSettings.edit();
                e1.putInt("mCountShowRaiting", mCountShowRaiting);
                e1.apply();

                break;


        }

        fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_RaitingFragment"));
        fragmentTransaction.commit();

    }

    /**
     * Remembers the screen name for the exit_app event logged in onStop.
     */
    @Override
    public void onAnalytics(String page) {
        this.page = page;
    }

    /**
     * Back first closes the rewarded-video dialog if it is visible, then maps the visible screen
     * to its parent through showADS: selection goes to start, and either game goes to selection.
     * Any other screen, including start, gets the default back handling.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("dialog_fragment");
        // Closing the dialog does not end the method; the screen below it is still handled in the
        // same press.
        if (dialogFragment != null && dialogFragment.isVisible()) {
            fragmentTransaction.remove(dialogFragment);
            fragmentTransaction.commit();
        }

        SelectedFragment selectedFragment = (SelectedFragment) fragmentManager.findFragmentByTag("selected_fragment");
        if (selectedFragment != null && selectedFragment.isVisible()) {
            showADS("startFragment");

        } else {

            GameFragment gameFragment = (GameFragment) fragmentManager.findFragmentByTag("game_Fragment");
            if (gameFragment != null && gameFragment.isVisible()) {

                showADS("selectedFragment");

            } else {

                GameFragment2 gameFragment2 = (GameFragment2) fragmentManager.findFragmentByTag("game_Fragment2");
                if (gameFragment2 != null && gameFragment2.isVisible()) {

                    showADS("selectedFragment");

                } else {

                    super.onBackPressed();
                }

            }

        }

    }


}
