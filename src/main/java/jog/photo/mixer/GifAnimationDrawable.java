package jog.photo.mixer;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.InputStream;

/**
 * An AnimationDrawable whose frames and per-frame delays are decoded from a GIF stream.
 */
public class GifAnimationDrawable extends AnimationDrawable {

    @SuppressWarnings("deprecation")
    public GifAnimationDrawable(InputStream stream) {
        StandardGifDecoder decoder = new StandardGifDecoder(new FrameProvider());
        decoder.read(stream, 0);
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            addFrame(new BitmapDrawable(decoder.getNextFrame()), decoder.getDelay(i));
        }
    }

    /** Shown with restart, the animation runs from its first frame. */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible && restart) {
            start();
        }
        return changed;
    }

    /** Gives the decoder new buffers; each frame keeps its own bitmap. */
    private static class FrameProvider implements GifDecoder.BitmapProvider {
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        public void release(Bitmap bitmap) {
        }

        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        public void release(byte[] bytes) {
        }

        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        public void release(int[] array) {
        }
    }
}
