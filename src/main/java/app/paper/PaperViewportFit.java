package app.paper;

import cn.fendemex.app.ui.study.paper.PaperViewport;

/**
 * Fits content of the given pixel size into the view, keeping its aspect ratio and centering it.
 */
public final class PaperViewportFit {
    public static PaperViewport fitViewport(float viewWidth, float viewHeight, int contentWidth, int contentHeight) {
        if (!(viewWidth <= 0.0f) && !(viewHeight <= 0.0f) && contentWidth > 0 && contentHeight > 0) {
            float width = contentWidth;
            float height = contentHeight;
            // Example: a 1000x500 view and 200x200 content give scale 2.5, a 500x500 result and
            // offsets 250, 0.
            float scale = Math.min(viewWidth / width, viewHeight / height);
            float width2 = width * scale;
            float height2 = height * scale;
            return new PaperViewport((viewWidth - width2) / 2.0f, (viewHeight - height2) / 2.0f, width2, height2);
        }
        // Any zero or negative size gives an all-zero viewport.
        return new PaperViewport(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
