/*
 * Shows one grenade launcher at a time and plays its firing sample. A slider tap sets the picture
 * and the short name text. The info tap and the single-shot button then search that text for a
 * token such as "M79" to pick the description or sample. Each onResume starts a LoadTask that
 * builds a new SoundPool on a worker thread and fills the four sample id fields, and the button
 * stays disabled until it ends. onPause waits for that task and then releases the pool, so the
 * pool lives only between those two calls.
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

public class Grenade_launchersActivity extends AppCompatActivity {

    Button buttonAuto, buttonSingle;

    TextView gunNameShort, gunNameLong, gunDescription;

    private AssetManager mAssetManager;

    /**
     * Sample ids from loadSound: -1 when the asset could not be opened, and 0 before the first
     * load. playSound treats both as nothing to play.
     */
    private int mBazooka, mM79, mRG6, mRPG7;

    private SoundPool mSoundPool;

    /**
     * Stream id of the last sound started; it is left unchanged when playSound skips a play.
     */
    private int mStreamID;

    LoadTask loadTask;

    private AdView mAdView;

    private ImageView imageAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grenade_launchers);

        imageAction = (ImageView) findViewById(R.id.imageAction);

        gunNameShort = (TextView) findViewById(R.id.gunNameShort);
        gunNameLong = (TextView) findViewById(R.id.gunNameLong);

        gunDescription = (TextView) findViewById(R.id.gunDescription);

        buttonSingle = (Button)findViewById(R.id.buttonSingle);
        buttonSingle.setOnClickListener(onClickListener);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // If a load fails, or the user leaves the app through the ad, the same AdRequest is sent
        // again, so the banner keeps retrying with no delay or limit.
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
            case R.id.sliderBazooka:
                imageAction.setImageResource(R.drawable.bazzoka);
                gunNameShort.setText(R.string.name_short_Bazooka);
                break;

            case R.id.sliderM79:
                imageAction.setImageResource(R.drawable.m79);
                gunNameShort.setText(R.string.name_short_M79);
                break;

            case R.id.sliderRG6:
                imageAction.setImageResource(R.drawable.rg6);
                gunNameShort.setText(R.string.name_short_RG6);
                break;

            case R.id.sliderRPG7:
                imageAction.setImageResource(R.drawable.rpg7);
                gunNameShort.setText(R.string.name_short_RPG7);
                break;

            default:
                break;
        }

    }

    /**
     * The choice depends only on the text OnSliderClick put in gunNameShort. Every test runs, so
     * if several tokens matched, the last one would win; if none matches, the description keeps
     * its current text.
     */
    public void OnInfoClick(View view){

        if(gunNameShort.getText().toString().contains("Bazooka")) gunDescription.setText(R.string.description_Bazooka);
        if(gunNameShort.getText().toString().contains("M79")) gunDescription.setText(R.string.description_M79);
        if(gunNameShort.getText().toString().contains("RG6")) gunDescription.setText(R.string.description_RG6);
        if(gunNameShort.getText().toString().contains("RPG7")) gunDescription.setText(R.string.description_RPG7);

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // If the name text contains "M79", only the second test passes and playSound(mM79)
            // starts that sample. The button is enabled only after LoadTask ends, so the ids are
            // set by the time this runs.
            if(gunNameShort.getText().toString().contains("Bazooka"))mStreamID = playSound(mBazooka);
            if(gunNameShort.getText().toString().contains("M79"))mStreamID = playSound(mM79);
            if(gunNameShort.getText().toString().contains("RG6"))mStreamID = playSound(mRG6);
            if(gunNameShort.getText().toString().contains("RPG7"))mStreamID = playSound(mRPG7);

        }
    };

    /**
     * Path for API 21 and up: builds the pool through SoundPool.Builder with game and sonification
     * attributes. doInBackground picks this method or the older constructor by SDK level.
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
     * Plays at full left and right volume, priority 1, loop 0 (play once) and rate 1f (normal
     * speed). An id of 0 or -1 skips the play, and the method then returns the previous stream id.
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
        // SoundPool loads asynchronously. The id comes back at once, but the sample may not be
        // playable for a short while after.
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
        // A new task is needed each time because an AsyncTask can run only once. It also builds a
        // new pool, because onPause released the last one.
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
            // Runs on the UI thread before doInBackground starts, so the button cannot be pressed
            // while ids are still being assigned.
            buttonSingle.setEnabled(false);

        }

        @Override
        protected Void doInBackground(Void... params) {
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                createOldSoundPool();
            }else{
                createNewSoundPool();
            }
            // Must be set before the loadSound calls below, which read it.
            mAssetManager = getAssets();
            mBazooka = loadSound("bazooka.mp3");
            mM79 = loadSound("m79.mp3");
            mRG6 = loadSound("rg6.mp3");
            mRPG7 = loadSound("rpg7.mp3");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            buttonSingle.setEnabled(true);

        }
    }
}
