// Stand-in for LibVLC, which is native Android code: it takes the player's options, decodes nothing and is released once done.
package org.videolan.libvlc;

import java.util.List;

public class LibVLC {
    private boolean released;

    public LibVLC(List<String> options) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
