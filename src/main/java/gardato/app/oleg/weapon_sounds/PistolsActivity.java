/*
 * Shows one pistol at a time and plays its shot sound from a SoundPool. Tapping a slider sets the
 * picture and short name, and that name text is the only record of the selected gun: the fire
 * button and the info button each search it for a substring to pick a sound or a description. Each
 * onResume starts a LoadTask that builds a fresh pool and loads every asset on a worker thread,
 * with the fire button disabled until it finishes. onPause waits for that task and then releases
 * the pool, so the pool exists only between those two calls.
 */
package gardato.app.oleg.weapon_sounds;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class PistolsActivity extends AppCompatActivity {

    // ! object for SoundPool !
    private SoundPool mSoundPool;
    /**
     * Assigned on the worker thread in doInBackground before any loadSound call, because loadSound
     * opens assets through it.
     */
    private AssetManager mAssetManager;

    Button buttonSingle;

    /**
     * Sound IDs from loadSound. Each is 0 until the first load and -1 when its asset could not be
     * opened. playSound skips any value that is not above 0.
     */
    private int mAPS_single, mAPS_auto,
            mBeretta92,
            mEagle,
            mFiveSeven,
            mG17,
            mM1911,
            mP99,
            mPM,
            mTT;

    /**
     * Stream ID from the most recent play call. A skipped play, where the sound ID is not above 0,
     * leaves the previous value here.
     */
    private int mStreamID;
    private ImageView imageAction;
    TextView gunNameShort, gunNameLong, gunDescription;

    LoadTask loadTask;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pistols);

        imageAction = (ImageView) findViewById(R.id.imageAction);
        gunNameShort = (TextView) findViewById(R.id.gunNameShort);
        gunNameLong = (TextView) findViewById(R.id.gunNameLong);
        gunDescription = (TextView) findViewById(R.id.gunDescription);
        buttonSingle = (Button) findViewById(R.id.buttonSingle);
        // Clicks have an effect only after LoadTask.onPostExecute enables the button, because
        // onPreExecute disables it before the pool exists.
        buttonSingle.setOnClickListener(onClickListener);

        // Advertisement
        mAdView = (AdView) findViewById(R.id.adView);
        // Both listener callbacks below reuse this one request, which is why it is final.
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Reload the ad when loading fails or the user leaves the app.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onAdLeftApplication() {
                mAdView.loadAd(adRequest);
            }
        });
    }

    /**
     * Fires the selected pistol's single shot. The checks are independent ifs rather than
     * else-ifs, so every substring found in the short name calls playSound and the last match sets
     * mStreamID. A name that matches none plays nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (gunNameShort.getText().toString().contains("APS")) {
                mStreamID = playSound(mAPS_single);
            }

            if (gunNameShort.getText().toString().contains("Beretta92")) {
                mStreamID = playSound(mBeretta92);
            }

            if (gunNameShort.getText().toString().contains("Desert Eagle")) {
                mStreamID = playSound(mEagle);
            }

            if (gunNameShort.getText().toString().contains("Five-Seven")) {
                mStreamID = playSound(mFiveSeven);
            }

            if (gunNameShort.getText().toString().contains("G17")) {
                mStreamID = playSound(mG17);
            }

            if (gunNameShort.getText().toString().contains("M1911")) {
                mStreamID = playSound(mM1911);
            }

            if (gunNameShort.getText().toString().contains("P99")) {
                mStreamID = playSound(mP99);
            }

            if (gunNameShort.getText().toString().contains("PM")) {
                mStreamID = playSound(mPM);
            }

            if (gunNameShort.getText().toString().contains("TT-30")) {
                mStreamID = playSound(mTT);
            }
        }
    };

    /**
     * Selects a gun by the id of the tapped view and sets its picture and short name. It clears
     * the old description, which must then be requested again through OnInfoClick. An id not
     * listed changes nothing but the cleared description.
     */
    public void OnSliderClick(View view) {

        gunDescription.setText("");

        switch (view.getId()) {
            case R.id.sliderAPS:
                imageAction.setImageResource(R.drawable.aps);
                gunNameShort.setText(R.string.name_short_APS);
                break;

            case R.id.sliderBeretta92:
                imageAction.setImageResource(R.drawable.beretta92);
                gunNameShort.setText(R.string.name_short_Beretta92);
                break;

            case R.id.sliderEagle:
                imageAction.setImageResource(R.drawable.eagle);
                gunNameShort.setText(R.string.name_short_DesertEagle);
                break;

            case R.id.sliderFiveSeven:
                imageAction.setImageResource(R.drawable.fiveseven);
                gunNameShort.setText(R.string.name_short_FiveSeven);
                break;

            case R.id.sliderG17:
                imageAction.setImageResource(R.drawable.g17);
                gunNameShort.setText(R.string.name_short_G17);
                break;

            case R.id.sliderM1911:
                imageAction.setImageResource(R.drawable.m1911);
                gunNameShort.setText(R.string.name_short_M1911);
                break;

            case R.id.sliderP99Walther:
                imageAction.setImageResource(R.drawable.p99walther);
                gunNameShort.setText(R.string.name_short_P99);
                break;

            case R.id.sliderPM:
                imageAction.setImageResource(R.drawable.pm);
                gunNameShort.setText(R.string.name_short_PM);
                break;

            case R.id.sliderTT:
                imageAction.setImageResource(R.drawable.tt);
                gunNameShort.setText(R.string.name_short_TT);
                break;
        }
    }

    /**
     * Fills the description from the current short name using the same substring checks as the
     * fire button. When several checks match, the text of the last one stays. When none match, the
     * description keeps its previous text.
     */
    public void OnInfoClick(View view) {

        if (gunNameShort.getText().toString().contains("APS")) {
            gunDescription.setText(R.string.description_APS);
        }

        if (gunNameShort.getText().toString().contains("Beretta92")) {
            gunDescription.setText(R.string.description_Beretta92);
        }

        if (gunNameShort.getText().toString().contains("Desert Eagle")) {
            gunDescription.setText(R.string.description_DesertEagle);
        }

        if (gunNameShort.getText().toString().contains("Five-Seven")) {
            gunDescription.setText(R.string.description_FiveSeven);
        }

        if (gunNameShort.getText().toString().contains("G17")) {
            gunDescription.setText(R.string.description_G17);
        }

        if (gunNameShort.getText().toString().contains("M1911")) {
            gunDescription.setText(R.string.description_M1911);
        }

        if (gunNameShort.getText().toString().contains("P99")) {
            gunDescription.setText(R.string.description_P99);
        }

        if (gunNameShort.getText().toString().contains("PM")) {
            gunDescription.setText(R.string.description_PM);
        }

        if (gunNameShort.getText().toString().contains("TT-30")) {
            gunDescription.setText(R.string.description_TT);
        }
    }

    // ! Sound !

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool() {
        // Reached only on API 21 and later, as checked in doInBackground. The attributes mark the
        // pool's output as game sound effects.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    private void createOldSoundPool() {
        // Pre-Lollipop constructor: at most one stream plays at a time, on the music stream, and 0
        // is the default sample quality.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    // played sound
    // volumeLeft — the left volume (from 0.0 to 1.0)
    // volumeRight — the right volume (from 0.0 to 1.0)
    // priority — priority (priority 0 is low)
    // loop — loop (0 — no loop, -1 — infinite loop)
    // rate — playback rate (1.0 — normal playback, range 0.5 — 2.0)
    private int playSound(int sound) {
        // Failed loads return -1 and untouched fields are 0, so both are skipped and the previous
        // stream ID is returned. For example, with mPM = -1 the call plays nothing and returns
        // whatever mStreamID already held.
        if (sound > 0) {
            mStreamID = mSoundPool.play(sound, 1, 1, 1, 0, 1);
        }
        return mStreamID;
    }

    // load audio
    private int loadSound(String name) {
        AssetFileDescriptor afd;
        try {
            // read file "name" from the folder "assets"
            afd = mAssetManager.openFd(name);
        } catch (IOException e) {
            e.printStackTrace();
            // The message names the asset that failed. The -1 returned below makes playSound skip
            // this sound later.
            String errorText = "Не могу загрузить файл " + name;
            // loadSound runs on the load task's worker thread, which cannot show a Toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
                }
            });
            return -1;
        }

        // load from afd
        // The pool keeps its own copy of the descriptor, so this one is closed.
        int soundID = mSoundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is the pool's sound ID that playSound compares against 0.
        return soundID;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new task is created on each resume because an AsyncTask instance can execute only
        // once. It also rebuilds the pool that onPause released.
        loadTask = new LoadTask();
        loadTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The load task builds and fills the pool on a worker thread, so it must finish before
        // the pool is released.
        try {
            // get() blocks the UI thread until doInBackground returns. A failure is only logged,
            // and the release below still runs.
            loadTask.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        //  Release the sound pool from memory.
        mSoundPool.release();
        // Nulled so the released pool is not reused. The next onResume's task assigns a new one.
        mSoundPool = null;
    }

    /**
     * Builds the pool and loads all pistol sounds off the UI thread. onPreExecute and
     * onPostExecute run on the UI thread and bracket the load by disabling and then re-enabling
     * the fire button.
     */
    class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            buttonSingle.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // load sound
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                createOldSoundPool();
            } else {
                createNewSoundPool();
            }

            // Must be set before the loadSound calls below.
            mAssetManager = getAssets();

            // load sounds in memory
            mAPS_single = loadSound("aps_single.mp3");
            mAPS_auto = loadSound("aps_auto.mp3");

            mBeretta92 = loadSound("beretta92.mp3");
            mEagle = loadSound("eagle.mp3");
            mFiveSeven = loadSound("fiveseven.mp3");
            mG17 = loadSound("g17.mp3");
            mM1911 = loadSound("m1911.mp3");
            mP99 = loadSound("p99walther.mp3");
            mPM = loadSound("pm.mp3");
            mTT = loadSound("tt.mp3");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            buttonSingle.setEnabled(true);
        }
    }
}
