/*
 * Shows one submachine gun at a time and plays its single-shot or automatic-fire sound from the
 * app's assets through a SoundPool. Slider clicks set the picture and the short name text. The
 * button handlers and the info handler then read that text, by substring match, to pick a sound id
 * or a description. The single button plays one shot per click. The auto button plays the
 * automatic clip on press and the single clip on release, and stops the last stream on cancel.
 * Each onResume starts a LoadTask that builds a fresh pool on a worker thread and loads ten clips,
 * with both buttons disabled until it finishes. onPause waits for that task and then releases the
 * pool.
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

public class Submachine_gunsActivity extends AppCompatActivity {
    /**
     * Replaced on every onResume; onPause blocks on the most recent one.
     */
    LoadTask loadTask;

    private ImageView imageAction;
    private AdView mAdView;
    private SoundPool mSoundPool;
    private AssetManager mAssetManager;
    /**
     * Stream id from the last successful play call. The touch listener stops this stream on
     * cancel.
     */
    private int mStreamID;

    /**
     * Sound ids from loadSound, paired per gun as single shot and automatic fire. A value of -1
     * means the asset could not be opened, and 0 means no load has finished yet; playSound skips
     * both.
     */
    private int mMP5_single;
    private int mMP5_auto;
    private int mP90_single;
    private int mP90_auto;
    private int mUMP_single;
    private int mUMP_auto;
    private int mUZI_single;
    private int mUZI_auto;
    private int mVector_single;
    private int mVector_auto;

    TextView gunNameShort;
    TextView gunNameLong;
    TextView gunDescription;

    Button buttonSingle;
    Button buttonAuto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submachine_guns);

        imageAction = (ImageView) findViewById(R.id.imageAction);
        gunNameShort = (TextView) findViewById(R.id.gunNameShort);
        gunNameLong = (TextView) findViewById(R.id.gunNameLong);
        gunDescription = (TextView) findViewById(R.id.gunDescription);

        buttonSingle = (Button) findViewById(R.id.buttonSingle);
        buttonAuto = (Button) findViewById(R.id.buttonAuto);
        buttonSingle.setOnClickListener(onClickListener);
        // The auto button uses a touch listener rather than a click listener so press and release
        // can be handled separately.
        buttonAuto.setOnTouchListener(onTouchListener);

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
            // These are separate ifs, so every fragment found in the short name plays, and
            // mStreamID keeps the last match. Each fragment must appear exactly, including the FN
            // and HK prefixes. Text that matches none of them plays nothing.
            if (gunNameShort.getText().toString().contains("MP5"))
                mStreamID = playSound(mMP5_single);
            if (gunNameShort.getText().toString().contains("FN P90"))
                mStreamID = playSound(mP90_single);
            if (gunNameShort.getText().toString().contains("HK UMP"))
                mStreamID = playSound(mUMP_single);
            if (gunNameShort.getText().toString().contains("UZI"))
                mStreamID = playSound(mUZI_single);
            if (gunNameShort.getText().toString().contains("Vector"))
                mStreamID = playSound(mVector_single);
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The raw action is compared to ACTION_UP, ACTION_DOWN and ACTION_CANCEL below, and
            // each event matches at most one of them.
            int action = event.getAction();
            // On release the single-shot clip of the current gun plays after the automatic clip
            // started on press.
            if (action == MotionEvent.ACTION_UP) {
                if (gunNameShort.getText().toString().contains("MP5"))
                    mStreamID = playSound(mMP5_single);
                if (gunNameShort.getText().toString().contains("FN P90"))
                    mStreamID = playSound(mP90_single);
                if (gunNameShort.getText().toString().contains("HK UMP"))
                    mStreamID = playSound(mUMP_single);
                if (gunNameShort.getText().toString().contains("UZI"))
                    mStreamID = playSound(mUZI_single);
                if (gunNameShort.getText().toString().contains("Vector"))
                    mStreamID = playSound(mVector_single);
            }
            // On press the automatic clip starts, and playSound stores its stream in mStreamID so
            // a later cancel can stop it.
            if (action == MotionEvent.ACTION_DOWN) {
                if (gunNameShort.getText().toString().contains("MP5"))
                    mStreamID = playSound(mMP5_auto);
                if (gunNameShort.getText().toString().contains("FN P90"))
                    mStreamID = playSound(mP90_auto);
                if (gunNameShort.getText().toString().contains("HK UMP"))
                    mStreamID = playSound(mUMP_auto);
                if (gunNameShort.getText().toString().contains("UZI"))
                    mStreamID = playSound(mUZI_auto);
                if (gunNameShort.getText().toString().contains("Vector"))
                    mStreamID = playSound(mVector_auto);
            }
            // A cancelled gesture gets no release sound; only the stream recorded in mStreamID is
            // stopped.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mSoundPool.stop(mStreamID);
            }
            // Returning true consumes the gesture, so the button keeps receiving the UP or CANCEL
            // that follows an accepted DOWN, and its own touch handling, including click
            // detection, is not run.
            return true;
        }
    };


    /**
     * Switches on the id of the clicked slider. An id not listed leaves the picture and name
     * unchanged, though the description has already been cleared.
     */
    public void OnSliderClick(View view) {
        // Cleared first so the description shown for the previous gun does not stay under the new
        // name.
        gunDescription.setText("");
        switch (view.getId()) {
            case R.id.sliderMP5:
                imageAction.setImageResource(R.drawable.mp5);
                gunNameShort.setText(R.string.name_short_MP5);
                break;
            case R.id.sliderP90:
                imageAction.setImageResource(R.drawable.p90);
                gunNameShort.setText(R.string.name_short_P90);
                break;
            case R.id.sliderUMP:
                imageAction.setImageResource(R.drawable.ump);
                gunNameShort.setText(R.string.name_short_UMP);
                break;
            case R.id.sliderUZI:
                imageAction.setImageResource(R.drawable.uzi);
                gunNameShort.setText(R.string.name_short_UZI);
                break;
            case R.id.sliderVector:
                imageAction.setImageResource(R.drawable.vector);
                gunNameShort.setText(R.string.name_short_Vector);
                break;
            default:
                break;
        }
    }


    /**
     * Uses the same substring tests as the buttons. If none match, the description is left as it
     * is.
     */
    public void OnInfoClick(View view) {
        if (gunNameShort.getText().toString().contains("MP5"))
            gunDescription.setText(R.string.description_MP5);
        if (gunNameShort.getText().toString().contains("FN P90"))
            gunDescription.setText(R.string.description_P90);
        if (gunNameShort.getText().toString().contains("HK UMP"))
            gunDescription.setText(R.string.description_UMP);
        if (gunNameShort.getText().toString().contains("UZI"))
            gunDescription.setText(R.string.description_UZI);
        if (gunNameShort.getText().toString().contains("Vector"))
            gunDescription.setText(R.string.description_Vector);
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
     * (normal speed). A sound of 0 or -1 is skipped and the previous stream id is returned, so a
     * cancel would then stop that older stream.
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
            // Both buttons are disabled on the UI thread before doInBackground, so neither
            // listener can reach playSound or stop while the pool is null or still being built.
            buttonSingle.setEnabled(false);
            buttonAuto.setEnabled(false);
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
            // Each gun loads its single clip, then its automatic clip, into the matching pair of
            // fields.
            mMP5_single = loadSound("mp5_single.mp3");
            mMP5_auto = loadSound("mp5_auto.mp3");
            mP90_single = loadSound("p90_single.mp3");
            mP90_auto = loadSound("p90_auto.mp3");
            mUMP_single = loadSound("ump_single.mp3");
            mUMP_auto = loadSound("ump_auto.mp3");
            mUZI_single = loadSound("uzi_single.mp3");
            mUZI_auto = loadSound("uzi_auto.mp3");
            mVector_single = loadSound("vector_single.mp3");
            mVector_auto = loadSound("vector_auto.mp3");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread only after all ten load calls have returned.
            buttonSingle.setEnabled(true);
            buttonAuto.setEnabled(true);
        }
    }


}
