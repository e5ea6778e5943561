package com.google.android.gms.internal.mlkit_vision_common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.paper.PaperViewportFit

/** Fits a bitmap into a new width x height bitmap, keeping its aspect ratio, centred on white like the paper board frames. */
object g7_2 {
    @JvmStatic
    fun a(source: Bitmap, width: Int, height: Int): Bitmap {
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawColor(Color.WHITE)
        val viewport = PaperViewportFit.fitViewport(width.toFloat(), height.toFloat(), source.width, source.height)
        val target = RectF(viewport.left, viewport.top, viewport.left + viewport.width, viewport.top + viewport.height)
        canvas.drawBitmap(source, null, target, Paint(Paint.FILTER_BITMAP_FLAG))
        return output
    }
}
