/*
 * Holds a landmark's integer type and PointF position, with a toString built through e0_2.
 */
package app.face;

import android.graphics.PointF;

import com.google.android.gms.internal.mlkit_vision_face.e0_2;

public final class FaceLandmark {

  public final int type;
  public final PointF position;

  public FaceLandmark(int type, PointF position) {
    this.type = type;
    this.position = position;
  }

  @Override
  public final String toString() {
    e0_2 stringHelper = new e0_2("FaceLandmark");
    stringHelper.b(type, "type");
    stringHelper.c(position, "position");
    return stringHelper.toString();
  }
}
