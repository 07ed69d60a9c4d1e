package jog.photo.mixer;

/**
 * Number of images placed in the current grid collage; secondActivity compares it with the
 * slot count before saving.
 */
public class CommanUtil {
    public static int count;
}
