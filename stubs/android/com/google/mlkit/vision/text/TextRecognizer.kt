// Stand-in for com.google.mlkit.vision.text.TextRecognizer (ML Kit text recognition).
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

interface TextRecognizer : Closeable {
    fun process(image: InputImage): Task<Text>

    override fun close()
}
