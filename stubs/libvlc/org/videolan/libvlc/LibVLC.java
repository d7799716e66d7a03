// Stand-in for LibVLC, which is native Android code: it holds the options the player was made with and decodes nothing.
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    private final List<String> options;

    public LibVLC(List<String> options) {
        this.options = new ArrayList<>(options);
    }
}
