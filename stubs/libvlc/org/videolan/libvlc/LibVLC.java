// Stand-in for LibVLC, which is native Android code: it takes the player's options and decodes nothing.
package org.videolan.libvlc;

import java.util.List;

public class LibVLC {
    public LibVLC(List<String> options) {
    }
}
