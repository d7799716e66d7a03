// Stand-in for LibVLC's MediaPlayer: it keeps the media it was given, whether it plays and whether it was released; no video is decoded.
package org.videolan.libvlc;

import android.view.SurfaceView;

public class MediaPlayer {
    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int EndReached = 1;
        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    private final VLCVout vout = new VLCVout();
    private Media media;
    private boolean playing;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    /**
     * The listener is ignored, so this stub never delivers events such as EndReached, unlike
     * LibVLC, which calls it as playback changes.
     */
    public void setEventListener(EventListener listener) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        playing = media != null;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    private static class VLCVout implements IVLCVout {
        public void setVideoView(SurfaceView videoView) {
        }

        public void addCallback(Callback callback) {
        }

        public void removeCallback(Callback callback) {
        }

        public void attachViews() {
        }

        public void detachViews() {
        }
    }
}
