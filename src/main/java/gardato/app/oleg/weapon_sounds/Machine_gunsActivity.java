/*
 * Shows one machine gun at a time and plays its firing sounds, with a single sample and an
 * automatic sample for each weapon. A slider tap sets the picture and the short name text. The
 * info tap, the single button and the auto button's touch handler then pick a description or
 * sample by searching that text for a token such as "PKM". Each onResume starts a LoadTask that
 * builds a new SoundPool on a worker thread and loads twelve samples while both buttons are
 * disabled. onPause waits for that task and then releases the pool.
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

public class Machine_gunsActivity extends AppCompatActivity {

    Button buttonAuto, buttonSingle;

    TextView gunNameShort, gunNameLong, gunDescription;

    private AssetManager mAssetManager;

    /**
     * Sample ids filled by LoadTask. The single ids are used by both buttons; the auto ids are
     * used only when the auto button is pressed. A value of -1 means the asset could not be
     * opened.
     */
    private int mM240_single, mM249_single, mM60E4_single, mPKM_single, mRPD_single, mRPK_single;
    private int mM240_auto, mM249_auto, mM60E4_auto, mPKM_auto, mRPD_auto, mRPK_auto;

    private SoundPool mSoundPool;

    /**
     * Id of the stream started last. The touch handler stops this stream when a gesture is
     * cancelled.
     */
    private int mStreamID;

    LoadTask loadTask;

    private AdView mAdView;

    private ImageView imageAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_guns);

        imageAction = (ImageView) findViewById(R.id.imageAction);

        gunNameShort = (TextView) findViewById(R.id.gunNameShort);
        gunNameLong = (TextView) findViewById(R.id.gunNameLong);

        gunDescription = (TextView) findViewById(R.id.gunDescription);

        buttonSingle = (Button)findViewById(R.id.buttonSingle);
        buttonAuto = (Button)findViewById(R.id.buttonAuto);
        buttonSingle.setOnClickListener(onClickListener);
        // The auto button takes a touch listener rather than a click listener, so it can react to
        // press and release separately.
        buttonAuto.setOnTouchListener(onTouchListener);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // If a load fails, or the user leaves the app through the ad, the same AdRequest is sent
        // again, with no delay or limit.
        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdLeftApplication() {
                mAdView.loadAd(adRequest);

            }
            @Override
            public void onAdFailedToLoad(int i) {
                mAdView.loadAd(adRequest);
            }
        });

    }

    public void OnSliderClick(View view){

        // Cleared first so the previous weapon's description does not stay shown under the new
        // name.
        gunDescription.setText("");

        // A view id not listed here leaves the picture and name as they were.
        switch (view.getId()) {
            case R.id.sliderM240:
                imageAction.setImageResource(R.drawable.m240);
                gunNameShort.setText(R.string.name_short_M240);
                break;

            case R.id.sliderM249:
                imageAction.setImageResource(R.drawable.m249);
                gunNameShort.setText(R.string.name_short_M249);
                break;

            case R.id.sliderM60E4:
                imageAction.setImageResource(R.drawable.m60e4);
                gunNameShort.setText(R.string.name_short_M60E4);
                break;

            case R.id.sliderPKM:
                imageAction.setImageResource(R.drawable.pkm);
                gunNameShort.setText(R.string.name_short_PKM);
                break;

            case R.id.sliderRPD:
                imageAction.setImageResource(R.drawable.rpd);
                gunNameShort.setText(R.string.name_short_RPD);
                break;

            case R.id.sliderRPK:
                imageAction.setImageResource(R.drawable.rpk);
                gunNameShort.setText(R.string.name_short_RPK);
                break;

            default:
                break;
        }

    }

    /**
     * The choice depends only on the text OnSliderClick set. Every test runs, so if several tokens
     * matched, the last would win; if none matches, the description keeps its current text.
     */
    public void OnInfoClick(View view){
        if(gunNameShort.getText().toString().contains("M240")) gunDescription.setText(R.string.description_M240);
        if(gunNameShort.getText().toString().contains("M249")) gunDescription.setText(R.string.description_M249);
        if(gunNameShort.getText().toString().contains("M60E4")) gunDescription.setText(R.string.description_M60E4);
        if(gunNameShort.getText().toString().contains("PKM")) gunDescription.setText(R.string.description_PKM);
        if(gunNameShort.getText().toString().contains("RPD")) gunDescription.setText(R.string.description_RPD);
        if(gunNameShort.getText().toString().contains("RPK")) gunDescription.setText(R.string.description_RPK);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Single button: plays only the single sample of the weapon whose token is found in
            // the name text.
            if(gunNameShort.getText().toString().contains("M240"))mStreamID = playSound(mM240_single);
            if(gunNameShort.getText().toString().contains("M249"))mStreamID = playSound(mM249_single);
            if(gunNameShort.getText().toString().contains("M60E4"))mStreamID = playSound(mM60E4_single);
            if(gunNameShort.getText().toString().contains("PKM"))mStreamID = playSound(mPKM_single);
            if(gunNameShort.getText().toString().contains("RPD"))mStreamID = playSound(mRPD_single);
            if(gunNameShort.getText().toString().contains("RPK"))mStreamID = playSound(mRPK_single);

        }
    };


    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // When the finger is released, the single sample plays and mStreamID takes its id, so
            // a cancel after that would stop the single sample. The auto stream started on press
            // is not stopped here.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if(gunNameShort.getText().toString().contains("M240"))mStreamID = playSound(mM240_single);
                if(gunNameShort.getText().toString().contains("M249"))mStreamID = playSound(mM249_single);
                if(gunNameShort.getText().toString().contains("M60E4"))mStreamID = playSound(mM60E4_single);
                if(gunNameShort.getText().toString().contains("PKM"))mStreamID = playSound(mPKM_single);
                if(gunNameShort.getText().toString().contains("RPD"))mStreamID = playSound(mRPD_single);
                if(gunNameShort.getText().toString().contains("RPK"))mStreamID = playSound(mRPK_single);
            }
            // Pressing starts the auto sample. For example, with a name text containing "RPD", a
            // DOWN event plays mRPD_auto and the UP event that follows plays mRPD_single.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if(gunNameShort.getText().toString().contains("M240"))mStreamID = playSound(mM240_auto);
                if(gunNameShort.getText().toString().contains("M249"))mStreamID = playSound(mM249_auto);
                if(gunNameShort.getText().toString().contains("M60E4"))mStreamID = playSound(mM60E4_auto);
                if(gunNameShort.getText().toString().contains("PKM"))mStreamID = playSound(mPKM_auto);
                if(gunNameShort.getText().toString().contains("RPD"))mStreamID = playSound(mRPD_auto);
                if(gunNameShort.getText().toString().contains("RPK"))mStreamID = playSound(mRPK_auto);
            }

            // A cancelled gesture stops only the stream whose id is in mStreamID, which is the one
            // started last. If that play was skipped, it holds an older id.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mSoundPool.stop(mStreamID);
            }

            // Returning true consumes the DOWN event, so the view keeps receiving the rest of the
            // gesture, including UP and CANCEL.
            return true;
        }
    };

    /**
     * Path for API 21 and up: builds the pool with game and sonification attributes.
     * doInBackground picks this method or the older constructor by SDK level.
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

    /**
     * Path for earlier releases: at most one stream, played on the music stream, with a quality
     * argument of 0.
     */
    @SuppressWarnings("deprecation")
    private void createOldSoundPool(){
        mSoundPool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
    }

    /**
     * Plays at full left and right volume, priority 1, loop 0 and rate 1f. An id of 0 or -1 skips
     * the play and leaves mStreamID as it was.
     */
    private int playSound(int sound) {
        if (sound > 0) mStreamID = mSoundPool.play(sound, 1, 1, 1, 0, 1f);
        return mStreamID;
    }

    /**
     * Returns the SoundPool id for an asset file. When the file cannot be opened, it posts a short
     * message to the UI thread and returns -1.
     */
    private int loadSound(String fileName){
        AssetFileDescriptor afd;
        try{
            afd = mAssetManager.openFd(fileName);
        } catch(IOException e){
            e.printStackTrace();
            // loadSound runs on the load task's worker thread, which cannot show a Toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Не могу загрузить файл " + fileName,
                            Toast.LENGTH_SHORT).show();
                }
            });
            return -1;
        }
        // The id returns immediately, but the sample finishes loading later, so a play right after
        // enabling may be silent.
        // The pool keeps its own copy of the descriptor, so this one is closed.
        int soundID = mSoundPool.load(afd, 1);
        try{
            afd.close();
        } catch(IOException e){
            e.printStackTrace();
        }
        return soundID;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is needed each time because an AsyncTask can run only once. The pool from the
        // last visit was released in onPause.
        loadTask = new LoadTask();
        loadTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The load task builds and fills the pool on a worker thread, so it must finish before
        // the pool is released.
        try{
            loadTask.get();
        } catch(InterruptedException | ExecutionException e){
            e.printStackTrace();
        }
        // After release the field is set to null until the next onResume assigns a new pool.
        mSoundPool.release();
        mSoundPool = null;
    }

    class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            buttonSingle.setEnabled(false);
            buttonAuto.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                createOldSoundPool();
            }else{
                createNewSoundPool();
            }
            // Must be set before the twelve loadSound calls below, which read it.
            mAssetManager = getAssets();
            mM240_single = loadSound("m240_single.mp3");
            mM240_auto = loadSound("m240_auto.mp3");
            mM249_single = loadSound("m249_single.mp3");
            mM249_auto = loadSound("m249_auto.mp3");
            mM60E4_single = loadSound("m60e4_single.mp3");
            mM60E4_auto = loadSound("m60e4_auto.mp3");
            mPKM_single = loadSound("pkm_single.mp3");
            mPKM_auto = loadSound("pkm_auto.mp3");
            mRPD_single = loadSound("rpd_single.mp3");
            mRPD_auto = loadSound("rpd_auto.mp3");
            mRPK_single = loadSound("rpk_single.mp3");
            mRPK_auto = loadSound("rpk_auto.mp3");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            buttonSingle.setEnabled(true);
            buttonAuto.setEnabled(true);
        }
    }

}
