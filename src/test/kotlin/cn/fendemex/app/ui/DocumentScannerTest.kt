package cn.fendemex.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import cn.fendemex.app.screens.document.DocumentScannerActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The A4 document scanner: a photo picked from the gallery is searched for the sheet and rectified. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentScannerTest : AppScreenTest() {
    private lateinit var scanner: DocumentScannerActivity

    @Test
    fun aPickedPhotoOfASheetGivesItsCornersAndARectifiedA4Page() = ActivityScenario.launch(DocumentScannerActivity::class.java).use { scenario ->
        scenario.onActivity { scanner = it }
        waitForText("请选择图片或打开相机")
        click("选择图片")
        // The gallery answers the screen's own pick with the photo
        val pick = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))
        waitForText("图片已载入：800×600")
        click("识别")
        waitForText("已找到纸张", substring = true)
        assertTrue(compose.onAllNodesWithText("A4 比例", substring = true).fetchSemanticsNodes().isNotEmpty())
        click("裁剪")
        waitForText("透视裁剪完成：1240×1754")
        // The marks printed near the sheet's corners sit where they do on the sheet: the corners
        // found are the sheet's own, in order
        val page = shownPage()
        for ((color, at) in MARKS) {
            val (x, y) = centreOf(page, color)
            assertEquals("x of the mark ${Integer.toHexString(color)}", at.first, x, 0.02f)
            assertEquals("y of the mark ${Integer.toHexString(color)}", at.second, y, 0.02f)
        }
    }

    /**
     * An 800x600 photo: a light A4 sheet (320x452), turned by 8 degrees, on a dark table, with a
     * red, a green and a blue mark near its top-left, top-right and bottom-right corners.
     */
    private fun photo(): Uri {
        val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(60, 58, 64))
        canvas.translate(400f - SHEET_W / 2f, 300f - SHEET_H / 2f)
        canvas.rotate(8f, SHEET_W / 2f, SHEET_H / 2f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(238, 236, 228)
        canvas.drawPath(Path().apply { addRect(0f, 0f, SHEET_W, SHEET_H, Path.Direction.CW) }, paint)
        for ((color, at) in MARKS) {
            paint.color = color
            canvas.drawCircle(at.first * SHEET_W, at.second * SHEET_H, 12f, paint)
        }
        val file = File(scanner.cacheDir, "sheet.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** The rectified page as the screen draws it, cut to the page within its fit-centred frame. */
    private fun shownPage(): Bitmap {
        val view = scanner.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        val bounds = compose.onNodeWithContentDescription("透视裁剪结果").fetchSemanticsNode().boundsInWindow
        val scale = minOf(bounds.width / 1240f, bounds.height / 1754f)
        val left = bounds.left + (bounds.width - 1240f * scale) / 2f
        val top = bounds.top + (bounds.height - 1754f * scale) / 2f
        return Bitmap.createBitmap(screen, left.toInt(), top.toInt(), (1240f * scale).toInt(), (1754f * scale).toInt())
    }

    /** Centre of the pixels of [color]'s hue on [page], as fractions of its width and height. */
    private fun centreOf(page: Bitmap, color: Int): Pair<Float, Float> {
        var sx = 0f; var sy = 0f; var n = 0
        for (x in 0 until page.width) for (y in 0 until page.height) {
            val c = page.getPixel(x, y)
            val channels = intArrayOf(Color.red(c), Color.green(c), Color.blue(c))
            val wanted = intArrayOf(Color.red(color), Color.green(color), Color.blue(color))
            if ((0..2).all { if (wanted[it] > 128) channels[it] > 150 else channels[it] < 100 }) {
                sx += x; sy += y; n++
            }
        }
        assertTrue("the mark ${Integer.toHexString(color)} on the page", n > 0)
        return (sx / n + 0.5f) / page.width to (sy / n + 0.5f) / page.height
    }

    private companion object {
        const val SHEET_W = 320f
        const val SHEET_H = 452f

        /** Each mark's colour and its centre on the sheet, as fractions of the sheet's width and height. */
        val MARKS = listOf(
            Color.RED to (0.12f to 0.1f),
            Color.GREEN to (0.85f to 0.12f),
            Color.BLUE to (0.8f to 0.9f),
        )
    }
}
