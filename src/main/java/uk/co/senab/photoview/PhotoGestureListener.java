/*
 * Handles tap and double-tap gestures for a PhotoViewAttacher, which supplies the image view, its
 * display rectangle, scale levels and tap listeners. A confirmed single tap inside the drawn image
 * reports its position as fractions of the image's size. Any other single tap goes to the view-tap
 * listener as raw coordinates. A double tap steps the scale through medium, then maximum, then
 * back to minimum, centred on the tap point.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoGestureListener implements GestureDetector.OnDoubleTapListener{
    private PhotoViewAttacher attacher;

    public PhotoGestureListener(PhotoViewAttacher attacher){
        setAttacher(attacher);
    }

    public void setAttacher(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no attacher set, single taps are reported as unhandled.
        if (attacher == null) return false;
        ImageView imageView = attacher.getImageView();
        if (attacher.getOnPhotoTapListener() != null) {
            RectF displayRect = attacher.getDisplayRect();
            if (null != displayRect) {
                final float x = e.getX(), y = e.getY();
                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {
                    // Normalised to 0–1 across the drawn image: a tap at x 300 on a rect with left
                    // 100 and width 400 gives (300 − 100) / 400 = 0.5.
                    float xResult = (x - displayRect.left)
                            / displayRect.width();
                    float yResult = (y - displayRect.top)
                            / displayRect.height();
                    attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                    return true;
                }
            }
        }
        // Reached when there is no photo listener, the rect is null, or the tap falls outside the
        // image; the method returns false even after notifying this listener.
        if (attacher.getOnViewTapListener() != null)
            attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (attacher == null) return false;
        try {
            float scale = attacher.getScale();
            float x = e.getX();
            float y = e.getY();
            // Steps by current scale: with min 1, medium 1.75 and max 3, a scale of 1 goes to
            // 1.75, 1.75 goes to 3, and 3 or above returns to 1.
            if (scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y,true);
            } else if (scale >= attacher.getMediumScale()
                    && scale < attacher.getMaximumScale()) {
                attacher.setScale(attacher.getMaximumScale(), x, y,true);
            } else {
                attacher.setScale(attacher.getMinimumScale(), x, y,true);
            }
        } catch (ArrayIndexOutOfBoundsException e1) {
            // Ignored
        }
        // Consumes the double tap even when the scale change threw.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Intermediate double-tap events are left unhandled.
        return false;
    }
}
