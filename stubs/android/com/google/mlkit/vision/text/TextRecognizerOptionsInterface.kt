// Stand-in for com.google.mlkit.vision.text.TextRecognizerOptionsInterface (ML Kit text
// recognition): the options a recognizer is built with (which script it reads).
package com.google.mlkit.vision.text

interface TextRecognizerOptionsInterface
