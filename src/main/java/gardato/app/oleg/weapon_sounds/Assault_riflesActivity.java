/*
 * Plays firing sounds for a set of assault rifles and shows each rifle's picture, short name and
 * description. Choosing a rifle in OnSliderClick only rewrites the short-name text, and the click
 * listener, the touch listener and OnInfoClick all read that text back and match substrings to
 * pick a sound ID or string resource. Each onResume starts a LoadTask that builds a fresh
 * SoundPool on a worker thread and fills the sound-ID fields, with both fire buttons disabled
 * until it finishes. onPause waits for that task and then releases the pool, so the pool is
 * created after each resume and released at each pause. A banner ad is requested in onCreate and
 * requested again by its listener.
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

/**
 * The sound-ID fields are written by LoadTask's worker thread and read by the UI-thread listeners;
 * the buttons stay disabled during loading, and a disabled view delivers neither clicks nor
 * touches to its listeners.
 */
public class Assault_riflesActivity extends AppCompatActivity {
    TextView gunNameShort;
    TextView gunNameLong;
    TextView gunDescription;
    Button buttonSingle;
    Button buttonAuto;

    LoadTask loadTask;

    /**
     * Stream ID from the most recent play call; it is the only stream the touch listener can stop
     * on ACTION_CANCEL, and playSound returns it unchanged when asked to play an unloaded sound.
     */
    private int mStreamID;
    private ImageView imageAction;
    /**
     * Recreated by LoadTask on every resume, then released and set to null in onPause, so it can
     * only be used between those two callbacks.
     */
    private SoundPool mSoundPool;
    /**
     * Set inside doInBackground before the first loadSound call, which opens every file through
     * it.
     */
    private AssetManager mAssetManager;
    /**
     * Each sound field holds the ID that SoundPool.load returned, -1 when the asset could not be
     * opened, or 0 before the first load has run; playSound ignores values that are not positive,
     * so both of those cases play nothing.
     */
    private int mAK12_single;
    private int mAK12_auto;
    private int mAK47_single;
    private int mAK47_auto;
    private int mAKSu_single;
    private int mAKSu_auto;
    private int mAUG_single;
    private int mAUG_auto;
    private int mF2000_single;
    private int mF2000_auto;
    private int mFAMAS_single;
    private int mFAMAS_auto;
    /**
     * FN FAL has one sound only: the click path and the touch listener's release branch use it,
     * the press branch has no FN FAL case, and OnSliderClick turns the auto button off for it.
     */
    private int mFNFAL;
    private int mG11_single;
    private int mG11_auto;
    private int mG36_single;
    private int mG36_auto;
    private int mL85_single;
    private int mL85_auto;
    private int mLR300_single;
    private int mLR300_auto;
    private int mM16A1_single;
    private int mM16A1_auto;
    private int mM4A1_single;
    private int mM4A1_auto;
    private int mOC14_single;
    private int mOC14_auto;
    private int mSCAR_single;
    private int mSCAR_auto;
    private int mSIG550_single;
    private int mSIG550_auto;
    private int mVintorez_single;
    private int mVintorez_auto;
    private int mASVal_single;
    private int mASVal_auto;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because findViewById searches the view tree it inflates.
        setContentView(R.layout.activity_assault_rifles);
        imageAction = (ImageView) findViewById(R.id.imageAction);
        gunNameShort = (TextView) findViewById(R.id.gunNameShort);
        gunNameLong = (TextView) findViewById(R.id.gunNameLong);
        gunDescription = (TextView) findViewById(R.id.gunDescription);

        //Определяем кнопки и присваиваем обработчики слушателя нажатий
        buttonSingle = (Button) findViewById(R.id.buttonSingle);
        buttonAuto = (Button) findViewById(R.id.buttonAuto);
        // The single button reacts only to completed clicks, while the auto button gets a raw
        // touch listener so it can start a sound on press and act again on release and on cancel.
        buttonSingle.setOnClickListener(onClickListener);
        buttonAuto.setOnTouchListener(onTouchListener);

        // AdMob
        mAdView = (AdView) findViewById(R.id.adView);                               //Запускаем рекламу
        final AdRequest adRequest = new AdRequest.Builder().build();    //Добавляем к ней вспомогательную инфу (пока что пустую)
        mAdView.loadAd(adRequest);
        // Every retry reuses the same request object: a failed load and a user leaving the app
        // through the ad both trigger a new loadAd right away, each time it happens.
        mAdView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                mAdView.loadAd(adRequest);
            }

            public void onAdLeftApplication() {
                mAdView.loadAd(adRequest);
            }
        });
    }
    /*
    Слушатели нажатий
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        // Each key is tested with its own if rather than else-if, so a name containing more than
        // one key plays every matching sound, and mStreamID ends up with the stream of the last
        // match in this order. Example: text containing only "G36" fails every other test and
        // plays mG36_single.
        public void onClick(View v) {
            if (gunNameShort.getText().toString().contains("AK-12"))
                mStreamID = playSound(mAK12_single);
            if (gunNameShort.getText().toString().contains("AK-47"))
                mStreamID = playSound(mAK47_single);
            if (gunNameShort.getText().toString().contains("AKS-74U"))
                mStreamID = playSound(mAKSu_single);
            if (gunNameShort.getText().toString().contains("M16"))
                mStreamID = playSound(mM16A1_single);
            if (gunNameShort.getText().toString().contains("Steyr AUG"))
                mStreamID = playSound(mAUG_single);
            if (gunNameShort.getText().toString().contains("FN F2000"))
                mStreamID = playSound(mF2000_single);
            if (gunNameShort.getText().toString().contains("FAMAS"))
                mStreamID = playSound(mFAMAS_single);
            if (gunNameShort.getText().toString().contains("FN FAL"))
                mStreamID = playSound(mFNFAL);
            if (gunNameShort.getText().toString().contains("G11"))
                mStreamID = playSound(mG11_single);
            if (gunNameShort.getText().toString().contains("G36"))
                mStreamID = playSound(mG36_single);
            if (gunNameShort.getText().toString().contains("L85"))
                mStreamID = playSound(mL85_single);
            if (gunNameShort.getText().toString().contains("LR-300"))
                mStreamID = playSound(mLR300_single);
            if (gunNameShort.getText().toString().contains("M4A1"))
                mStreamID = playSound(mM4A1_single);
            if (gunNameShort.getText().toString().contains("OTs-14"))
                mStreamID = playSound(mOC14_single);
            if (gunNameShort.getText().toString().contains("SCAR"))
                mStreamID = playSound(mSCAR_single);
            if (gunNameShort.getText().toString().contains("SIG SG 550"))
                mStreamID = playSound(mSIG550_single);
            if (gunNameShort.getText().toString().contains("VSS Vintorez"))
                mStreamID = playSound(mVintorez_single);
            if (gunNameShort.getText().toString().contains("AS Val"))
                mStreamID = playSound(mASVal_single);
        }
    };

    /**
     * Registered only on the auto button. It returns true for every event, so the view treats the
     * whole gesture as consumed and keeps sending its later events, and the button's own click
     * handling never runs.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // For a one-finger touch the sequence is DOWN, a run of MOVEs, then UP or CANCEL; MOVE
            // matches none of the branches below and does nothing.
            int action = event.getAction();
            // Release plays the current rifle's single-shot sound as a new stream; the auto stream
            // started on press is not stopped here. Example: press and release on AK-12 plays
            // mAK12_auto, then mAK12_single, and mStreamID ends on the second stream.
            if (action == MotionEvent.ACTION_UP) {
                if (gunNameShort.getText().toString().contains("AK-12"))
                    mStreamID = playSound(mAK12_single);
                if (gunNameShort.getText().toString().contains("AK-47"))
                    mStreamID = playSound(mAK47_single);
                if (gunNameShort.getText().toString().contains("AKS-74U"))
                    mStreamID = playSound(mAKSu_single);
                if (gunNameShort.getText().toString().contains("M16"))
                    mStreamID = playSound(mM16A1_single);
                if (gunNameShort.getText().toString().contains("Steyr AUG"))
                    mStreamID = playSound(mAUG_single);
                if (gunNameShort.getText().toString().contains("FN F2000"))
                    mStreamID = playSound(mF2000_single);
                if (gunNameShort.getText().toString().contains("FAMAS"))
                    mStreamID = playSound(mFAMAS_single);
                if (gunNameShort.getText().toString().contains("FN FAL"))
                    mStreamID = playSound(mFNFAL);
                if (gunNameShort.getText().toString().contains("G11"))
                    mStreamID = playSound(mG11_single);
                if (gunNameShort.getText().toString().contains("G36"))
                    mStreamID = playSound(mG36_single);
                if (gunNameShort.getText().toString().contains("L85"))
                    mStreamID = playSound(mL85_single);
                if (gunNameShort.getText().toString().contains("LR-300"))
                    mStreamID = playSound(mLR300_single);
                if (gunNameShort.getText().toString().contains("M4A1"))
                    mStreamID = playSound(mM4A1_single);
                if (gunNameShort.getText().toString().contains("OTs-14"))
                    mStreamID = playSound(mOC14_single);
                if (gunNameShort.getText().toString().contains("SCAR"))
                    mStreamID = playSound(mSCAR_single);
                if (gunNameShort.getText().toString().contains("SIG SG 550"))
                    mStreamID = playSound(mSIG550_single);
                if (gunNameShort.getText().toString().contains("VSS Vintorez"))
                    mStreamID = playSound(mVintorez_single);
                if (gunNameShort.getText().toString().contains("AS Val"))
                    mStreamID = playSound(mASVal_single);
            }
            // Press starts the rifle's auto sound. This chain mirrors the release branch except
            // that it has no FN FAL case, so a press while FN FAL is chosen plays nothing and
            // leaves mStreamID as it was.
            if (action == MotionEvent.ACTION_DOWN) {
                if (gunNameShort.getText().toString().contains("AK-12"))
                    mStreamID = playSound(mAK12_auto);
                if (gunNameShort.getText().toString().contains("AK-47"))
                    mStreamID = playSound(mAK47_auto);
                if (gunNameShort.getText().toString().contains("AKS-74U"))
                    mStreamID = playSound(mAKSu_auto);
                if (gunNameShort.getText().toString().contains("M16"))
                    mStreamID = playSound(mM16A1_auto);
                if (gunNameShort.getText().toString().contains("Steyr AUG"))
                    mStreamID = playSound(mAUG_auto);
                if (gunNameShort.getText().toString().contains("FN F2000"))
                    mStreamID = playSound(mF2000_auto);
                if (gunNameShort.getText().toString().contains("FAMAS"))
                    mStreamID = playSound(mFAMAS_auto);
                if (gunNameShort.getText().toString().contains("G11"))
                    mStreamID = playSound(mG11_auto);
                if (gunNameShort.getText().toString().contains("G36"))
                    mStreamID = playSound(mG36_auto);
                if (gunNameShort.getText().toString().contains("L85"))
                    mStreamID = playSound(mL85_auto);
                if (gunNameShort.getText().toString().contains("LR-300"))
                    mStreamID = playSound(mLR300_auto);
                if (gunNameShort.getText().toString().contains("M4A1"))
                    mStreamID = playSound(mM4A1_auto);
                if (gunNameShort.getText().toString().contains("OTs-14"))
                    mStreamID = playSound(mOC14_auto);
                if (gunNameShort.getText().toString().contains("SCAR"))
                    mStreamID = playSound(mSCAR_auto);
                if (gunNameShort.getText().toString().contains("SIG SG 550"))
                    mStreamID = playSound(mSIG550_auto);
                if (gunNameShort.getText().toString().contains("VSS Vintorez"))
                    mStreamID = playSound(mVintorez_auto);
                if (gunNameShort.getText().toString().contains("AS Val"))
                    mStreamID = playSound(mASVal_auto);
            }
            // Only the most recently started stream can be stopped, because mStreamID holds a
            // single ID.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mSoundPool.stop(mStreamID);
            }
            return true;
        }

    };

    /*
     * Создаём новые SoundPool в зависимости от версии операционки
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool() {
        // Game usage with sonification content marks these as short effect sounds for the audio
        // system; no maximum stream count is set on the builder.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // SoundPool.Builder exists only from Lollipop on, which is why this method carries
        // TargetApi and doInBackground calls it only on those versions.
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    @SuppressWarnings("deprecation")
    private void createOldSoundPool() {
        // Pre-Lollipop constructor: at most one stream plays at a time, on the music stream type,
        // with 0 passed as the source-quality argument.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    /*
     * Проигрываем файл
     */
    private int playSound(int sound) {
        // A value of 0 means the field was never filled and -1 means loadSound failed, so both are
        // skipped. The play arguments are full left and right volume, priority 1, loop 0 for a
        // single play-through and normal rate 1f.
        if (sound > 0) {
            mStreamID = mSoundPool.play(sound, 1, 1, 1, 0, 1f);
        }
        // The field is returned, not a local, so for a skipped sound the caller gets back the
        // previous stream ID and its assignment leaves mStreamID unchanged.
        return mStreamID;
    }

    /*
     * Загружаем фаил
     */
    private int loadSound(String fileName) {
        AssetFileDescriptor afd;
        try {
            // File names are relative to the assets folder; any IOException from opening, a
            // missing file included, ends this load with -1.
            afd = mAssetManager.openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            // loadSound runs on the load task's worker thread, which cannot show a Toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Runnable can capture fileName because the parameter is never reassigned,
                    // which makes it effectively final.
                    Toast.makeText(getApplicationContext(), "Не могу загрузить файл " + fileName, Toast.LENGTH_SHORT).show();
                }
            });
            // The -1 goes into the caller's sound field, where playSound's positive check turns it
            // into a silent no-op.
            return -1;
        }
        // The pool keeps its own copy of the descriptor, so this one is closed.
        int soundID = mSoundPool.load(afd, 1);
        // A failure to close is only logged; the ID from load is returned either way.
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
        // A new task is needed every time, because an AsyncTask instance can be executed only
        // once. onPause has already released the previous pool, so each resume rebuilds the pool
        // and loads every sound again.
        loadTask = new LoadTask();
        loadTask.execute();
    }

    /**
     * An inner class so its callbacks can reach the activity's buttons, pool and fields;
     * onPreExecute and onPostExecute run on the UI thread, before and after doInBackground runs on
     * a worker thread.
     */
    class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Turning both buttons off before the worker starts keeps them from playing while the
            // sound fields are still 0.
            buttonSingle.setEnabled(false);
            buttonAuto.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Для старой версии Андроид
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                createOldSoundPool();
            // Для поздней версии андроид
            else
                createNewSoundPool();

            // The pool is created above and the asset manager is fetched here, both before the
            // first loadSound call, because loadSound uses both.
            mAssetManager = getAssets();

            // Thirty-five files in all: a single and an auto sound for seventeen rifles plus the
            // one FN FAL sound. Each call returns its ID before the next one is made, and a file
            // that fails to open does not stop the rest.
            mAK12_single = loadSound("ak12_single.mp3");
            mAK12_auto = loadSound("ak12_auto.mp3");
            mAK47_single = loadSound("ak47_single.mp3");
            mAK47_auto = loadSound("ak47_auto.mp3");
            mAKSu_single = loadSound("aks74u_single.mp3");
            mAKSu_auto = loadSound("aks74u_auto.mp3");
            mAUG_single = loadSound("aug_single.mp3");
            mAUG_auto = loadSound("aug_auto.mp3");
            mF2000_single = loadSound("f2000_single.mp3");
            mF2000_auto = loadSound("f2000_auto.mp3");
            mFAMAS_single = loadSound("famas_single.mp3");
            mFAMAS_auto = loadSound("famas_auto.mp3");
            mFNFAL = loadSound("fnfal.mp3");
            mG11_single = loadSound("g11_single.mp3");
            mG11_auto = loadSound("g11_auto.mp3");
            mG36_single = loadSound("g36_single.mp3");
            mG36_auto = loadSound("g36_auto.mp3");
            mL85_single = loadSound("l85_single.mp3");
            mL85_auto = loadSound("l85_auto.mp3");
            mLR300_single = loadSound("lr300_single.mp3");
            mLR300_auto = loadSound("lr300_auto.mp3");
            mM4A1_single = loadSound("m4a1_single.mp3");
            mM4A1_auto = loadSound("m4a1_auto.mp3");
            // The M16A1 fields load files named ar15_*, while the name matching elsewhere picks
            // this rifle by the key "M16".
            mM16A1_single = loadSound("ar15_single.mp3");
            mM16A1_auto = loadSound("ar15_auto.mp3");
            mOC14_single = loadSound("oc14_single.mp3");
            mOC14_auto = loadSound("oc14_auto.mp3");
            mSCAR_single = loadSound("scar_single.mp3");
            mSCAR_auto = loadSound("scar_auto.mp3");
            mSIG550_single = loadSound("sig550_single.mp3");
            mSIG550_auto = loadSound("sig550_auto.mp3");
            mVintorez_single = loadSound("vintorez_single.mp3");
            mVintorez_auto = loadSound("vintorez_auto.mp3");
            mASVal_single = loadSound("vssval_single.mp3");
            mASVal_auto = loadSound("vssval_auto.mp3");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both buttons are turned on whatever rifle is shown; OnSliderClick is the only place
            // that turns the auto button off for FN FAL.
            buttonSingle.setEnabled(true);
            buttonAuto.setEnabled(true);
        }
    }

    /*
     * Закрываем мультимедийный SoundPool
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The load task builds and fills the pool on a worker thread, so it must finish before
        // the pool is released.
        try {
            // get blocks the UI thread until doInBackground returns; an interrupt or an exception
            // thrown inside the task is only logged, and release still follows.
            loadTask.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // Releasing drops every loaded sound, which is why onResume has to load them all again.
        mSoundPool.release();
        // Stays null until the next LoadTask creates a pool.
        mSoundPool = null;
    }

    /*
     * Нажатие на кнопки слайдера
     */
    public void OnSliderClick(View v) {
        // Clears the description left from the previous rifle, since OnInfoClick fills it only
        // when asked.
        gunDescription.setText("");
        // Each slider ID sets the picture and the short name. The short name is the state that the
        // sound listeners and OnInfoClick read back, so setting it selects the rifle for all of
        // them. An ID with no case only clears the description.
        switch (v.getId()) {
            case R.id.sliderAK12:
                imageAction.setImageResource(R.drawable.ak12);
                gunNameShort.setText(R.string.name_short_AK12);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderAK47:
                imageAction.setImageResource(R.drawable.ak47);
                gunNameShort.setText(R.string.name_short_AK47);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderAKSu:
                imageAction.setImageResource(R.drawable.aks74u);
                gunNameShort.setText(R.string.name_short_AKSu);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderASVAL:
                imageAction.setImageResource(R.drawable.vssval);
                gunNameShort.setText(R.string.name_short_ASVAL);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderAUG:
                imageAction.setImageResource(R.drawable.aug);
                gunNameShort.setText(R.string.name_short_AUG);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderF2000:
                imageAction.setImageResource(R.drawable.f2000);
                gunNameShort.setText(R.string.name_short_F2000);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderFAMAS:
                imageAction.setImageResource(R.drawable.famas);
                gunNameShort.setText(R.string.name_short_FAMAS);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderFNFFAL:
                imageAction.setImageResource(R.drawable.fnfal);
                gunNameShort.setText(R.string.name_short_FNFAL);
                // FN FAL has only a single-shot sound, so the auto button is turned off here and
                // turned back on by every other case.
                buttonAuto.setEnabled(false);
                break;
            case R.id.sliderG11:
                imageAction.setImageResource(R.drawable.g11);
                gunNameShort.setText(R.string.name_short_G11);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderG36:
                imageAction.setImageResource(R.drawable.g36);
                gunNameShort.setText(R.string.name_short_G36);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderL85:
                imageAction.setImageResource(R.drawable.l85);
                gunNameShort.setText(R.string.name_short_L85);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderLR300:
                imageAction.setImageResource(R.drawable.lr300);
                gunNameShort.setText(R.string.name_short_LR300);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderM16A1:
                imageAction.setImageResource(R.drawable.m16a1);
                gunNameShort.setText(R.string.name_short_M16A1);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderM4A1:
                imageAction.setImageResource(R.drawable.m4a1);
                gunNameShort.setText(R.string.name_short_M4A1);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderOC14:
                imageAction.setImageResource(R.drawable.oc14);
                gunNameShort.setText(R.string.name_short_OC14);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderSCAR:
                imageAction.setImageResource(R.drawable.scar);
                gunNameShort.setText(R.string.name_short_SCAR);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderSIG550:
                imageAction.setImageResource(R.drawable.sig550);
                gunNameShort.setText(R.string.name_short_SIG550);
                buttonAuto.setEnabled(true);
                break;
            case R.id.sliderVintorez:
                imageAction.setImageResource(R.drawable.vintorez);
                gunNameShort.setText(R.string.name_short_Vintorez);
                buttonAuto.setEnabled(true);
                break;
        }
    }

    /*
    Рассказываем подробнее об оружии
     */
    public void OnInfoClick(View v) {
        // Uses the same independent substring tests as the sound listeners, so when several keys
        // match, the last matching setText wins. With no match the description stays as it was,
        // which is empty right after a slider click.
        if (gunNameShort.getText().toString().contains("AK-12"))
            gunDescription.setText(R.string.description_AK12);
        if (gunNameShort.getText().toString().contains("AK-47"))
            gunDescription.setText(R.string.description_AK47);
        if (gunNameShort.getText().toString().contains("AKS-74U"))
            gunDescription.setText(R.string.description_AKSu);
        if (gunNameShort.getText().toString().contains("M16"))
            gunDescription.setText(R.string.description_M16A1);
        if (gunNameShort.getText().toString().contains("Steyr AUG"))
            gunDescription.setText(R.string.description_AUG);
        if (gunNameShort.getText().toString().contains("FN F2000"))
            gunDescription.setText(R.string.description_F2000);
        if (gunNameShort.getText().toString().contains("FAMAS"))
            gunDescription.setText(R.string.description_FAMAS);
        if (gunNameShort.getText().toString().contains("FN FAL"))
            gunDescription.setText(R.string.description_FNFAL);
        if (gunNameShort.getText().toString().contains("G11"))
            gunDescription.setText(R.string.description_G11);
        if (gunNameShort.getText().toString().contains("G36"))
            gunDescription.setText(R.string.description_G36);
        if (gunNameShort.getText().toString().contains("L85"))
            gunDescription.setText(R.string.description_L85);
        if (gunNameShort.getText().toString().contains("LR-300"))
            gunDescription.setText(R.string.description_LR300);
        if (gunNameShort.getText().toString().contains("M4A1"))
            gunDescription.setText(R.string.description_M4A1);
        if (gunNameShort.getText().toString().contains("OTs-14"))
            gunDescription.setText(R.string.description_OC14);
        if (gunNameShort.getText().toString().contains("SCAR"))
            gunDescription.setText(R.string.description_SCAR);
        if (gunNameShort.getText().toString().contains("SIG SG 550"))
            gunDescription.setText(R.string.description_SIG550);
        if (gunNameShort.getText().toString().contains("VSS Vintorez"))
            gunDescription.setText(R.string.description_Vintorez);
        if (gunNameShort.getText().toString().contains("AS Val"))
            gunDescription.setText(R.string.description_ASVAL);

    }
}
