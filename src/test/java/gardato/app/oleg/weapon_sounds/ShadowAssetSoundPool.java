package gardato.app.oleg.weapon_sounds;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's SoundPool for the tests. Robolectric's own shadow answers 0 to
 * load(AssetFileDescriptor, int), so the activities would play nothing: this one finds the asset
 * that the descriptor points into and loads it by name, so that wasPathPlayed("ak47_single.mp3")
 * tells what played. It also records the streams that were stopped.
 */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
    private static final Map<Long, String> assetsByOffset = new HashMap<>();

    final List<Integer> stopped = new ArrayList<>();

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) throws IOException {
        return load(assetName(afd), priority);
    }

    @Implementation
    protected void stop(int streamID) {
        stopped.add(streamID);
    }

    private static synchronized String assetName(AssetFileDescriptor afd) throws IOException {
        if (assetsByOffset.isEmpty()) {
            AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
            for (String name : assets.list("")) {
                if (name.endsWith(".mp3")) {
                    try (AssetFileDescriptor asset = assets.openFd(name)) {
                        assetsByOffset.put(asset.getStartOffset(), name);
                    }
                }
            }
        }
        return assetsByOffset.get(afd.getStartOffset());
    }
}
