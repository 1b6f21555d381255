/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves and which
 * plays through native FFmpeg: playback as in AbstractMediaPlayer. The options that setOption is given tune
 * native decoding, which MediaPlayer does not have, so they are taken and not kept.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer extends AbstractMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }
}
