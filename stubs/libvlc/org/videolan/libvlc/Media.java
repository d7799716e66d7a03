// Stand-in for LibVLC's Media: the stream's address; it opens no connection.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void addOption(String option) {
    }

    public Uri getUri() {
        return uri;
    }
}
