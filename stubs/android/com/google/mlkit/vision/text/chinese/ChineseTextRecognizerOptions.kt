// Stand-in for com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions (ML Kit
// text-recognition-chinese, which reads Chinese and Latin script).
package com.google.mlkit.vision.text.chinese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class ChineseTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    class Builder {
        fun build(): ChineseTextRecognizerOptions = ChineseTextRecognizerOptions()
    }
}
