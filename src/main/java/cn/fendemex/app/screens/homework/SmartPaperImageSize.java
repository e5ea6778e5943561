/*
 * Holds a width and height as floats, used by the PDF writer as an image's computed draw size,
 * with value-based equality.
 */
package cn.fendemex.app.screens.homework;


public final class SmartPaperImageSize {
   public final float width;
   public final float height;

   public SmartPaperImageSize(float width, float height) {
      this.width = width;
      this.height = height;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SmartPaperImageSize)) {
         return false;
      } else {
         SmartPaperImageSize that = (SmartPaperImageSize)other;
         // Float.compare treats two NaN values as equal and ranks 0.0 above -0.0, unlike ==.
         if (Float.compare(this.width, that.width) != 0) {
            return false;
         } else {
            return Float.compare(this.height, that.height) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      int hash = Float.hashCode(this.width);
      // Combines the two hashes with multiplier 31. Float.hashCode follows the same NaN and
      // signed-zero rules as Float.compare, so equal sizes hash equally.
      return hash * 31 + Float.hashCode(this.height);
   }

   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder("SmartPaperImageSize(width=")).append(this.width).append(", height=");
      return builder.append(this.height).append(')').toString();
   }
}
