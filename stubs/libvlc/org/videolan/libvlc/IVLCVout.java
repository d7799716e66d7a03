// Stand-in for LibVLC's video output: the view it would draw on and the callbacks it would tell of sizes.
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {
    interface Callback {
        void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);

        void onSurfacesCreated(IVLCVout vout);

        void onSurfacesDestroyed(IVLCVout vout);
    }

    void setVideoView(SurfaceView videoView);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void attachViews();

    void detachViews();
}
