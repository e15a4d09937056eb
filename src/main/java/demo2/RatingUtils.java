/*
 * Wraps the platform Rating factories and getters behind Object-typed signatures. Callers hold
 * ratings as plain Object values, and each getter casts its argument back to Rating.
 */
package demo2;

import android.media.Rating;

/** Utility class for the android.media Rating API */
public class RatingUtils {
  RatingUtils() {}

  // Creation methods

  public static Object createUnratedRating(int ratingStyle) {
    return Rating.newUnratedRating(ratingStyle);
  }

  public static Object createHeartRating(boolean hasHeart) {
    return Rating.newHeartRating(hasHeart);
  }

  public static Object createThumbRating(boolean isThumbUp) {
    return Rating.newThumbRating(isThumbUp);
  }

  /**
   * The platform factory returns null when the value does not fit the style, and that null is
   * passed straight back.
   */
  public static Object createStarRating(int starRatingStyle, float starRating) {
    return Rating.newStarRating(starRatingStyle, starRating);
  }

  public static Object createPercentageRating(float percent) {
    return Rating.newPercentageRating(percent);
  }

  // Instance getters.

  public static boolean isRated(Object object) {
    return ((Rating) object).isRated();
  }

  public static int getRatingStyle(Object object) {
    return ((Rating) object).getRatingStyle();
  }

  public static boolean hasHeart(Object object) {
    return ((Rating) object).hasHeart();
  }

  public static boolean isThumbUp(Object object) {
    return ((Rating) object).isThumbUp();
  }

  public static float getStarRating(Object object) {
    return ((Rating) object).getStarRating();
  }

  public static float getPercentRating(Object object) {
    return ((Rating) object).getPercentRating();
  }
}
