/*
 * Stand-in for ijkplayer's ExoPlayer module (tv.danmaku.ijk.media.exo), which no registry serves and which
 * renders video through ExoPlayer: playback as in AbstractMediaPlayer.
 */
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

public class IjkExoMediaPlayer extends AbstractMediaPlayer {

    /**
     * This stub ignores the context; the library builds its ExoPlayer from it.
     */
    public IjkExoMediaPlayer(Context context) {
        super();
    }
}
