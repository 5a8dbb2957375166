/*
 * Shows one sniper rifle at a time and plays its shot sound from the app's assets through a
 * SoundPool. Slider clicks set the picture and the short name text. The shot button and the info
 * handler then read only that text, by substring match, to pick a sound id or a description. Each
 * onResume starts a LoadTask that builds a fresh pool on a worker thread and loads seven clips
 * into the id fields, with the shot button disabled until it finishes. onPause waits for that task
 * and then releases the pool.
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

public class Sniper_riflesActivity extends AppCompatActivity {
    /**
     * Replaced on every onResume; onPause blocks on the most recent one.
     */
    LoadTask loadTask;

    private ImageView imageAction;
    private AdView mAdView;
    private SoundPool mSoundPool;
    private AssetManager mAssetManager;
    /**
     * Stream id from the last successful play call; playSound leaves it unchanged when given an id
     * that is not positive.
     */
    private int mStreamID;

    /**
     * Sound ids from loadSound, or -1 when the asset could not be opened. They stay 0 until the
     * first load finishes and are reassigned on every later load.
     */
    private int mAWP;
    private int mBarrett;
    private int mKar98k;
    private int mM21;
    private int mSKS;
    private int mSVD;
    private int mSVU;

    TextView gunNameShort;
    TextView gunNameLong;
    TextView gunDescription;

    Button buttonSingle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sniper_rifles);

        imageAction = (ImageView) findViewById(R.id.imageAction);
        gunNameShort = (TextView) findViewById(R.id.gunNameShort);
        gunNameLong = (TextView) findViewById(R.id.gunNameLong);
        gunDescription = (TextView) findViewById(R.id.gunDescription);

        buttonSingle = (Button) findViewById(R.id.buttonSingle);
        buttonSingle.setOnClickListener(onClickListener);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // On a failed load, and when the user leaves the app through the ad, the same request is
        // sent again so the banner keeps trying to fill.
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


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These are separate ifs rather than else-if, so every name fragment found in the
            // short name plays its sound, and mStreamID keeps the stream of the last match. Text
            // that matches none of them plays nothing.
            if (gunNameShort.getText().toString().contains("AWM"))
                mStreamID = playSound(mAWP);
            if (gunNameShort.getText().toString().contains("Barrett"))
                mStreamID = playSound(mBarrett);
            if (gunNameShort.getText().toString().contains("Kar98k"))
                mStreamID = playSound(mKar98k);
            if (gunNameShort.getText().toString().contains("M21"))
                mStreamID = playSound(mM21);
            if (gunNameShort.getText().toString().contains("SKS"))
                mStreamID = playSound(mSKS);
            if (gunNameShort.getText().toString().contains("SVD"))
                mStreamID = playSound(mSVD);
            if (gunNameShort.getText().toString().contains("SVU"))
                mStreamID = playSound(mSVU);
        }
    };


    /**
     * Switches on the id of the clicked slider. An id not listed leaves the picture and name
     * unchanged, though the description has already been cleared.
     */
    public void OnSliderClick(View view) {
        // Cleared first so the description shown for the previous rifle does not stay under the
        // new name.
        gunDescription.setText("");
        switch (view.getId()) {
            case R.id.sliderAWM:
                imageAction.setImageResource(R.drawable.awp);
                gunNameShort.setText(R.string.name_short_AWM);
                break;
            case R.id.sliderBarrett:
                imageAction.setImageResource(R.drawable.barrett);
                gunNameShort.setText(R.string.name_short_Barrett);
                break;
            case R.id.sliderKar98k:
                imageAction.setImageResource(R.drawable.kar98k);
                gunNameShort.setText(R.string.name_short_Kar98k);
                break;
            case R.id.sliderM21:
                imageAction.setImageResource(R.drawable.m21);
                gunNameShort.setText(R.string.name_short_m21);
                break;
            case R.id.sliderSKS:
                imageAction.setImageResource(R.drawable.sks);
                gunNameShort.setText(R.string.name_short_SKS);
                break;
            case R.id.sliderSVD:
                imageAction.setImageResource(R.drawable.svd);
                gunNameShort.setText(R.string.name_short_SVD);
                break;
            case R.id.sliderSVU:
                imageAction.setImageResource(R.drawable.svu);
                gunNameShort.setText(R.string.name_short_SVU);
                break;
            default:
                break;
        }
    }


    /**
     * Uses the same substring tests as the shot button. If none match, the description is left as
     * it is.
     */
    public void OnInfoClick(View view) {
        if (gunNameShort.getText().toString().contains("AWM"))
            gunDescription.setText(R.string.description_AWM);
        if (gunNameShort.getText().toString().contains("Barrett"))
            gunDescription.setText(R.string.description_Barrett);
        if (gunNameShort.getText().toString().contains("Kar98k"))
            gunDescription.setText(R.string.description_Kar98k);
        if (gunNameShort.getText().toString().contains("M21"))
            gunDescription.setText(R.string.description_m21);
        if (gunNameShort.getText().toString().contains("SKS"))
            gunDescription.setText(R.string.description_SKS);
        if (gunNameShort.getText().toString().contains("SVD"))
            gunDescription.setText(R.string.description_SVD);
        if (gunNameShort.getText().toString().contains("SVU"))
            gunDescription.setText(R.string.description_SVU);
    }


    /**
     * Used from API 21 on; the pool gets game-usage, sonification audio attributes instead of a
     * stream type.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool(){
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    @SuppressWarnings("deprecation")
    private void createOldSoundPool(){
        // Pre-Lollipop constructor with at most one stream at a time, on the music stream, with
        // sample-rate quality 0.
        mSoundPool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
    }

    /**
     * Plays once at full left and right volume, with priority 1, loop 0 (play once) and rate 1
     * (normal speed). A sound of 0 (never loaded) or -1 (failed asset) is skipped, and the
     * previous stream id is returned.
     */
    private int playSound(int sound) {
        if (sound > 0) {
            mStreamID = mSoundPool.play(sound, 1, 1, 1, 0, 1);
        }
        return mStreamID;
    }

    /**
     * Opens the named asset and hands it to the pool with priority 1, returning the pool's sound
     * id. If the open fails, it logs the error, shows a short Toast with the file name and returns
     * -1, which playSound skips.
     */
    private int loadSound(String fileName) {
        AssetFileDescriptor afd;
        try {
            afd = mAssetManager.openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            // loadSound runs on the load task's worker thread, which cannot show a Toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Не могу загрузить файл " + fileName, Toast.LENGTH_SHORT).show();
                }
            });
            return -1;
        }
        // The pool keeps its own copy of the descriptor, so this one is closed.
        int soundID = mSoundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return soundID;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A new task is needed each time because an AsyncTask runs only once, and onPause released
        // the previous pool.
        loadTask = new LoadTask();
        loadTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The load task builds and fills the pool on a worker thread, so it must finish before
        // the pool is released.
        try {
            // get() blocks the UI thread until doInBackground has returned.
            loadTask.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        mSoundPool.release();
        // The next onResume builds a new pool in its place.
        mSoundPool = null;
    }


    class LoadTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the button cannot reach playSound
            // while the pool is null or still being built.
            buttonSingle.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // SoundPool.Builder and AudioAttributes exist only from Lollipop on, so the API level
            // picks the constructor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                createOldSoundPool();
            } else {
                createNewSoundPool();
            }

            // Must be set before the loadSound calls, which read it.
            mAssetManager = getAssets();
            mAWP = loadSound("awp.mp3");
            mBarrett = loadSound("barrett.mp3");
            mKar98k = loadSound("kar98k.mp3");
            mM21 = loadSound("m21.mp3");
            mSKS = loadSound("sks.mp3");
            mSVD = loadSound("svd.mp3");
            mSVU = loadSound("svu.mp3");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread only after all seven load calls have returned.
            buttonSingle.setEnabled(true);
        }
    }


}
