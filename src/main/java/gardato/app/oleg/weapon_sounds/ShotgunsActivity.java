/*
 * Shows one shotgun at a time and plays its sounds from a SoundPool. A single-shot button works
 * for every gun, and an automatic-fire button is enabled only by the AA12 and Saiga12 sliders. The
 * short name text is the only record of the selection: both buttons and the info button search it
 * for a substring. Pressing the auto button plays the automatic sound, and releasing it plays the
 * single sound. Each onResume starts a LoadTask that builds a fresh pool and loads every asset on
 * a worker thread with both buttons disabled, and onPause waits for that task and then releases
 * the pool.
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
import android.view.MotionEvent;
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

public class ShotgunsActivity extends AppCompatActivity {

    // ! object for SoundPool !
    private SoundPool mSoundPool;
    /**
     * Assigned in doInBackground before loadSound first reads assets through it.
     */
    private AssetManager mAssetManager;

    Button buttonSingle, buttonAuto;

    /**
     * Sound IDs from loadSound: 0 before loading, -1 for an asset that could not be opened. The
     * _single/_auto pairs belong to the guns that have an auto button.
     */
    private int mAA12_single, mAA12_auto;
    private int mM88;
    private int mProtecta;
    private int mSaiga12_single, mSaiga12_auto;
    private int mSPAS12;
    private int mTOZ34;

    /**
     * Stream ID of the most recent play. The touch listener stops this stream on ACTION_CANCEL, so
     * it must hold the latest auto or single stream.
     */
    private int mStreamID;
    private ImageView imageAction;
    TextView gunNameShort, gunNameLong, gunDescription;

    LoadTask loadTask;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shotguns);

        imageAction = (ImageView) findViewById(R.id.imageAction);
        gunNameShort = (TextView) findViewById(R.id.gunNameShort);
        gunNameLong = (TextView) findViewById(R.id.gunNameLong);
        gunDescription = (TextView) findViewById(R.id.gunDescription);
        buttonSingle = (Button) findViewById(R.id.buttonSingle);
        buttonAuto = (Button) findViewById(R.id.buttonAuto);
        // Single shots use a click. The auto button needs a touch listener so it can react to
        // press and release separately.
        buttonSingle.setOnClickListener(onClickListener);
        buttonAuto.setOnTouchListener(onTouchListener);

        // Advertisement
        mAdView = (AdView) findViewById(R.id.adView);
        // Reused by both listener callbacks below, hence final.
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
     * Plays the single-shot sound of the selected gun. The checks are independent, so a name
     * matching several substrings plays each match, and the last one sets mStreamID.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (gunNameShort.getText().toString().contains("AA12")) {
                mStreamID = playSound(mAA12_single);
            }

            if (gunNameShort.getText().toString().contains("M88")) {
                mStreamID = playSound(mM88);
            }

            if (gunNameShort.getText().toString().contains("Protecta")) {
                mStreamID = playSound(mProtecta);
            }

            if (gunNameShort.getText().toString().contains("Saiga12")) {
                mStreamID = playSound(mSaiga12_single);
            }

            if (gunNameShort.getText().toString().contains("SPAS12")) {
                mStreamID = playSound(mSPAS12);
            }

            if (gunNameShort.getText().toString().contains("TOZ34")) {
                mStreamID = playSound(mTOZ34);
            }
        }
    };

    /**
     * Names other than AA12 and Saiga12 match no check here, so for those guns only a cancel has
     * any effect.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();

            // Example: pressing and releasing on Saiga12 plays mSaiga12_auto and then
            // mSaiga12_single. mStreamID ends as the single shot's stream.
            if (action == MotionEvent.ACTION_UP) {

                if (gunNameShort.getText().toString().contains("AA12")) {
                    mStreamID = playSound(mAA12_single);
                }

                if (gunNameShort.getText().toString().contains("Saiga12")) {
                    mStreamID = playSound(mSaiga12_single);
                }
            }

            if (action == MotionEvent.ACTION_DOWN) {

                if (gunNameShort.getText().toString().contains("AA12")) {
                    mStreamID = playSound(mAA12_auto);
                }

                if (gunNameShort.getText().toString().contains("Saiga12")) {
                    mStreamID = playSound(mSaiga12_auto);
                }
            }

            // A cancelled gesture stops whichever stream was started last.
            if (event.getAction()==MotionEvent.ACTION_CANCEL) {
                mSoundPool.stop(mStreamID);
            }

            // Returning true consumes ACTION_DOWN, so the view keeps receiving the later UP or
            // CANCEL events of the same gesture.
            return true;
        }
    };

    /**
     * Selects a gun by the tapped view's id, clears the old description, and enables buttonAuto
     * only for AA12 and Saiga12. An unknown id changes nothing but the cleared description.
     */
    public void OnSliderClick(View view) {

        gunDescription.setText("");

        switch (view.getId()) {
            case R.id.sliderAA12:
                imageAction.setImageResource(R.drawable.aa12);
                gunNameShort.setText(R.string.name_short_AA12);
                buttonAuto.setEnabled(true);
                break;

            case R.id.sliderM88:
                imageAction.setImageResource(R.drawable.m88);
                gunNameShort.setText(R.string.name_short_M88);
                buttonAuto.setEnabled(false);
                break;

            case R.id.sliderProtecta:
                imageAction.setImageResource(R.drawable.protecta);
                gunNameShort.setText(R.string.name_short_Protecta);
                buttonAuto.setEnabled(false);
                break;

            case R.id.sliderSaiga12:
                imageAction.setImageResource(R.drawable.saiga12);
                gunNameShort.setText(R.string.name_short_Saiga12);
                buttonAuto.setEnabled(true);
                break;

            case R.id.sliderSPAS12:
                imageAction.setImageResource(R.drawable.spas12);
                gunNameShort.setText(R.string.name_short_SPAS12);
                buttonAuto.setEnabled(false);
                break;

            case R.id.sliderTOZ34:
                imageAction.setImageResource(R.drawable.toz34);
                gunNameShort.setText(R.string.name_short_TOZ34);
                buttonAuto.setEnabled(false);
                break;
        }
    }

    /**
     * Sets the description from the short name with the same substring checks as the buttons. If
     * several match, the last one's text remains. If none match, the old text stays.
     */
    public void OnInfoClick(View view) {

        if (gunNameShort.getText().toString().contains("AA12")) {
            gunDescription.setText(R.string.description_AA12);
        }

        if (gunNameShort.getText().toString().contains("M88")) {
            gunDescription.setText(R.string.description_M88);
        }

        if (gunNameShort.getText().toString().contains("Protecta")) {
            gunDescription.setText(R.string.description_Protecta);
        }

        if (gunNameShort.getText().toString().contains("Saiga12")) {
            gunDescription.setText(R.string.description_Saiga12);
        }

        if (gunNameShort.getText().toString().contains("SPAS12")) {
            gunDescription.setText(R.string.description_SPAS12);
        }

        if (gunNameShort.getText().toString().contains("TOZ34")) {
            gunDescription.setText(R.string.description_TOZ34);
        }
    }

    // ! Sound !

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool() {
        // Called only on API 21 and later. The attributes tag the sounds as game sound effects.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    private void createOldSoundPool() {
        // Older API path: one stream at a time on the music stream, with the default quality 0.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    // played sound
    // volumeLeft — the left volume (from 0.0 to 1.0)
    // volumeRight — the right volume (from 0.0 to 1.0)
    // priority — priority (priority 0 is low)
    // loop — loop (0 — no loop, -1 — infinite loop)
    // rate — playback rate (1.0 — normal playback, range 0.5 — 2.0)
    private int playSound(int sound) {
        // A sound ID of 0 or -1 plays nothing and returns the previous mStreamID unchanged.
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
            // The toast names the failing asset, and the -1 returned below makes playSound skip
            // that sound.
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
        // This pool sound ID is what playSound compares against 0.
        return soundID;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An AsyncTask runs only once, so each resume needs a new task, which also rebuilds the
        // pool released in onPause.
        loadTask = new LoadTask();
        loadTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The load task builds and fills the pool on a worker thread, so it must finish before
        // the pool is released.
        try {
            // get() blocks the UI thread until loading ends. Errors are logged, and the release
            // below still runs.
            loadTask.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        //  Release the sound pool from memory.
        mSoundPool.release();
        // Cleared so the released pool is not used again until the next task replaces it.
        mSoundPool = null;
    }

    /**
     * Creates the pool and loads all shotgun sounds on a worker thread, while the UI-thread
     * callbacks keep both buttons disabled until loading is done.
     */
    class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both buttons stay off while the pool is being built, since playing or stopping would
            // otherwise reach a pool that does not exist yet.
            buttonSingle.setEnabled(false);
            buttonAuto.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // load sound
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                createOldSoundPool();
            } else {
                createNewSoundPool();
            }

            // Needed by every loadSound call below.
            mAssetManager = getAssets();

            // load sound in memory
            mAA12_single = loadSound("aa12_single.mp3");
            mAA12_auto = loadSound("aa12_auto.mp3");

            mM88 = loadSound("m88.mp3");
            mProtecta = loadSound("protecta.mp3");

            mSaiga12_single = loadSound("saiga12_single.mp3");
            mSaiga12_auto = loadSound("saiga12_auto.mp3");

            mSPAS12 = loadSound("spas12.mp3");
            mTOZ34 = loadSound("toz34.mp3");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            buttonSingle.setEnabled(true);
            // Both buttons come back on whichever gun is selected. buttonAuto follows the
            // selection again only on the next OnSliderClick.
            buttonAuto.setEnabled(true);
        }
    }
}
