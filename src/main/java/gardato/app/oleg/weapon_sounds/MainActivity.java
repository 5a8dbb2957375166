/*
 * Main menu that opens one of seven weapon category screens, with an interstitial ad shown in
 * between when one is ready. onCreate starts the ads SDK and requests the first interstitial.
 * OnNewActivity maps the tapped view's id to a screen. If an ad is loaded, it shows the ad and
 * opens the screen only when the ad is closed, then requests the next ad. If no ad is loaded, it
 * opens the screen at once.
 */
package gardato.app.oleg.weapon_sounds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity{

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ads SDK is initialised with the app id before the interstitial is created and its
        // unit id set.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Until a shown ad sets its own listener, a failed load is requested again here.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // First request; the listener above is already in place, so a failure is retried.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Receives the tapped category button; its view id decides which screen opens.
     */
    public void OnNewActivity(final View view){

        // With an ad ready, navigation waits until the ad is closed; otherwise it happens at once.
        if(mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

            // Set right after show; it replaces the onCreate listener and stays in place for all
            // later loads.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }
                @Override
                public void onAdClosed() {
                    // Uses the view captured from the tap, which is why the parameter is final.
                    // MainActivity.this is needed because, inside the listener, this refers to the
                    // listener.
                    switch (view.getId()) {
                        case R.id.buttonAssault_rifles:
                            startActivity(new Intent(MainActivity.this, Assault_riflesActivity.class));
                            break;

                        case R.id.buttonSubmachine_guns:
                            startActivity(new Intent(MainActivity.this, Submachine_gunsActivity.class));
                            break;

                        case R.id.buttonMachine_guns:
                            startActivity(new Intent(MainActivity.this, Machine_gunsActivity.class));
                            break;

                        case R.id.buttonSniper_rifles:
                            startActivity(new Intent(MainActivity.this, Sniper_riflesActivity.class));
                            break;

                        case R.id.buttonShotguns:
                            startActivity(new Intent(MainActivity.this, ShotgunsActivity.class));
                            break;

                        case R.id.buttonPistols:
                            startActivity(new Intent(MainActivity.this, PistolsActivity.class));
                            break;

                        case R.id.buttonGrenade_launchers:
                            startActivity(new Intent(MainActivity.this, Grenade_launchersActivity.class));
                            break;

                        default:
                            break;
                    }
                    // A new ad is requested after each close so a later tap can show a fresh one.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });

        }else {

            // Same mapping as in onAdClosed; an id not listed here opens nothing.
            switch (view.getId()) {
                case R.id.buttonAssault_rifles:
                    startActivity(new Intent(this, Assault_riflesActivity.class));
                    break;

                case R.id.buttonSubmachine_guns:
                    startActivity(new Intent(this, Submachine_gunsActivity.class));
                    break;

                case R.id.buttonMachine_guns:
                    startActivity(new Intent(this, Machine_gunsActivity.class));
                    break;

                case R.id.buttonSniper_rifles:
                    startActivity(new Intent(this, Sniper_riflesActivity.class));
                    break;

                case R.id.buttonShotguns:
                    startActivity(new Intent(this, ShotgunsActivity.class));
                    break;

                case R.id.buttonPistols:
                    startActivity(new Intent(this, PistolsActivity.class));
                    break;

                case R.id.buttonGrenade_launchers:
                    startActivity(new Intent(this, Grenade_launchersActivity.class));
                    break;

                default:
                    break;
            }

        }
    }
}
