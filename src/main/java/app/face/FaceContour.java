/*
 * Holds a contour's integer type and its list of points, with a toString built through e0_2.
 */
package app.face;

import com.google.android.gms.internal.mlkit_vision_face.e0_2;

import java.util.ArrayList;

public final class FaceContour {
  public final int type;
  public final ArrayList points;

  public FaceContour(ArrayList points, int type) {
    this.type = type;
    this.points = points;
  }

  @Override
  public final String toString() {
    e0_2 stringHelper = new e0_2("FaceContour");
    stringHelper.b(type, "type");
    // The points are passed to the helper as an array copy of the list.
    stringHelper.c(points.toArray(), "points");
    return stringHelper.toString();
  }
}
